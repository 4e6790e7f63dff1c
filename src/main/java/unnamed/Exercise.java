package unnamed;

import xfit.xFit;

public final class Exercise {
	public String name;
	public String description;
	public String region;
	private static int defaultValue = 0;
	public int[][] values = {
			{0, 0, 0}, 
			{0, 0, 0}, 
			{0, 0, 0}
	};
	public String equipment;
	public String instructions;
	public int regionCode; // 0: other, 1: 'M', 2: 'L', 3: 'F', 4: no region

	public Exercise(xFit app, String fName, String fRegion, int fStartRowsLo,
			int fStartRowsPerLo, int fStartRowsHi, int fClimbRowsLo,
			int fClimbIncrementLo, int fClimbRowsHi, int fDescendRowsLo,
			int fDescendIncrementLo, int fDescendRowsHi, String fEquipment,
			String fInstructions) {
		this(fName, "", fRegion, "", fStartRowsLo, fStartRowsPerLo,
				fStartRowsHi, fClimbRowsLo, fClimbIncrementLo, fClimbRowsHi,
				fDescendRowsLo, fDescendIncrementLo, fDescendRowsHi,
				fEquipment, "", fInstructions, "", "");
	}

	public Exercise(xFit app, String fName, String fDescrip, String fRegion,
			int fStartRowsLo, int fStartRowsPerLo, int fStartRowsHi,
			int fClimbRowsLo, int fClimbIncrementLo, int fClimbRowsHi,
			int fDescendRowsLo, int fDescendIncrementLo, int fDescendRowsHi,
			String fEquipment, String fInstructions) {
		this(fName, fDescrip, fRegion, "", fStartRowsLo, fStartRowsPerLo,
				fStartRowsHi, fClimbRowsLo, fClimbIncrementLo, fClimbRowsHi,
				fDescendRowsLo, fDescendIncrementLo, fDescendRowsHi,
				fEquipment, "", fInstructions, "", "");
	}

	public Exercise(xFit app, String name, String description, String equipment, String instructions) {
		this(name, description, "", "", defaultValue, defaultValue, defaultValue,
			defaultValue, defaultValue, defaultValue, defaultValue, defaultValue,
			defaultValue, equipment, "", instructions, "", "");
	}
	
	private Exercise(String fName, String fDescrip, String fRegion,
			String fImageName, int fStartRowsLo, int fStartRowsPerLo,
			int fStartRowsHi, int fClimbRowsLo, int fClimbIncrementLo,
			int fClimbRowsHi, int fDescendRowsLo, int fDescendIncrementLo,
			int fDescendRowsHi, String fEquipment, String fLevel,
			String fInstructions, String fSpecialWarning, String fNextStep) {
		name = fName.trim();
		description = fDescrip.trim();
		region = fRegion.trim();
		fImageName.trim();
		values[0][0] = fStartRowsLo;
		values[0][1] = fStartRowsPerLo;
		values[0][2] = fStartRowsHi;
		values[1][0] = fClimbRowsLo;
		values[1][1] = fClimbIncrementLo;
		values[1][2] = fClimbRowsHi;
		values[2][0] = fDescendRowsLo;
		values[2][1] = fDescendIncrementLo;
		values[2][2] = fDescendRowsHi;
		equipment = fEquipment.trim();
		fLevel.trim();
		instructions = fInstructions.trim();
		fSpecialWarning.trim();
		fNextStep.trim();
		computeRegionCode();
	}

	private void computeRegionCode() {
		regionCode = 0;
		if (region.length() != 0) {
			switch (region.charAt(0)) {
			case 'M':
				regionCode = 1;
				break;
			case 'L':
				regionCode = 2;
				break;
			case 'F':
				regionCode = 3;
				break;
			}
		} else {
			regionCode = 4;
		}
	}
}
