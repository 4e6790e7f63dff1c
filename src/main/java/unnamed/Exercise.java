/*
 * Holds one exercise card: trimmed name, description, region, image file and instructions, plus a
 * 3x3 table of numbers, and a region code derived from the region text. The public constructors
 * delegate to the private one, which trims the strings, fills the table and then calls
 * computeRegionCode, so regionCode is set once construction finishes.
 */
package unnamed;

import xfit.xFit;

public final class Exercise {
	public String name;
	public String description;
	public String region;
	private static int defaultValue = 0;
	/**
	 * Row 0 holds the three StartRows arguments, row 1 the three Reps arguments and row 2 the
	 * three Seconds arguments, each in argument order (Lo, PerLo, Hi or Beg, Int, Adv).
	 */
	public int[][] values = {
			{0, 0, 0}, 
			{0, 0, 0}, 
			{0, 0, 0}
	};
	public String imageFile;
	public String instructions;
	public int regionCode; // 0: other, 1: 'M', 2: 'L', 3: 'F', 4: no region

	public Exercise(xFit app, String fName, String fRegion, int fStartRowsLo,
			int fStartRowsPerLo, int fStartRowsHi, int fRepsBeg,
			int fRepsInt, int fRepsAdv, int fSecondsBeg,
			int fSecondsInt, int fSecondsAdv, String fImageFile,
			String fInstructions) {
		this(fName, "", fRegion, "", fStartRowsLo, fStartRowsPerLo,
				fStartRowsHi, fRepsBeg, fRepsInt, fRepsAdv,
				fSecondsBeg, fSecondsInt, fSecondsAdv,
				fImageFile, "", fInstructions, "", "");
	}

	public Exercise(xFit app, String fName, String fDescrip, String fRegion,
			int fStartRowsLo, int fStartRowsPerLo, int fStartRowsHi,
			int fRepsBeg, int fRepsInt, int fRepsAdv,
			int fSecondsBeg, int fSecondsInt, int fSecondsAdv,
			String fImageFile, String fInstructions) {
		this(fName, fDescrip, fRegion, "", fStartRowsLo, fStartRowsPerLo,
				fStartRowsHi, fRepsBeg, fRepsInt, fRepsAdv,
				fSecondsBeg, fSecondsInt, fSecondsAdv,
				fImageFile, "", fInstructions, "", "");
	}

	/**
	 * Passes an empty region, so regionCode becomes 4, and sets all nine table values to
	 * defaultValue, 0.
	 */
	public Exercise(xFit app, String name, String description, String imageFile, String instructions) {
		this(name, description, "", "", defaultValue, defaultValue, defaultValue,
			defaultValue, defaultValue, defaultValue, defaultValue, defaultValue,
			defaultValue, imageFile, "", instructions, "", "");
	}
	
	private Exercise(String fName, String fDescrip, String fRegion,
			String fImageName, int fStartRowsLo, int fStartRowsPerLo,
			int fStartRowsHi, int fRepsBeg, int fRepsInt,
			int fRepsAdv, int fSecondsBeg, int fSecondsInt,
			int fSecondsAdv, String fImageFile, String fLevel,
			String fInstructions, String fSpecialWarning, String fNextStep) {
		// trim() throws NullPointerException on a null argument, so every string passed in must be
		// non-null.
		name = fName.trim();
		description = fDescrip.trim();
		region = fRegion.trim();
		fImageName.trim();
		values[0][0] = fStartRowsLo;
		values[0][1] = fStartRowsPerLo;
		values[0][2] = fStartRowsHi;
		values[1][0] = fRepsBeg;
		values[1][1] = fRepsInt;
		values[1][2] = fRepsAdv;
		values[2][0] = fSecondsBeg;
		values[2][1] = fSecondsInt;
		values[2][2] = fSecondsAdv;
		imageFile = fImageFile.trim();
		fLevel.trim();
		instructions = fInstructions.trim();
		fSpecialWarning.trim();
		fNextStep.trim();
		computeRegionCode();
	}

	/**
	 * Only the first character counts and case matters: a region starting "L" gives 2, an empty
	 * region gives 4, and one starting with any other character, such as 'm', stays 0. MainMenu
	 * indexes its five-element bullets array with this value.
	 */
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
