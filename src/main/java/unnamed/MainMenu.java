/*
 * Shows the main menu as an implicit list titled with the workout title, loads five bullet images,
 * and turns menu picks into workout actions. commandAction checks the command label first and
 * otherwise acts on the selected row; the three reordering rows wait for any save to finish,
 * reorder, start a new save and show the workout. The inner card list exists only after
 * initCardListScreen runs, which must happen before "Card List..." is picked. The app reference is
 * static and reached through getApp, so the most recently constructed MainMenu sets it for every
 * instance.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import xfit.xFit;

public final class MainMenu 
	implements CommandListener {
	private CardListScreen cardListScreen;
	private String[] menuItems;
	private List mainList;
	private static xFit app;
	public Image bullets[];
	
	public MainMenu(xFit app) {
		this.app = app;

		menuItems = new String[8];
		menuItems[0] = "Continue Workout";
		menuItems[1] = "  Shuffle Cards";
		menuItems[2] = "  Sort by Name";
		menuItems[3] = "  Group by Body Region";
		menuItems[4] = "Card List...";
		menuItems[5] = "Information";
		menuItems[6] = "Exit";
		menuItems[7] = "Register";

 		mainList = new List(app.workout.getTitle(), List.IMPLICIT, menuItems, null);
		mainList.addCommand(new Command("Exit", Command.BACK, 1));
		mainList.setCommandListener(this);

		// Indexed by Exercise.regionCode (0 to 4); a failed load leaves its slot null and only
		// raises an alert, so cards of that region show no image.
		bullets = new Image[5];
		try {
			bullets[0] = Image.createImage("/res/Bullet-Blue_12x12.png");
		} catch (Exception ex) {
			app.showAlert("Unable to read image " + ex.getMessage());
		}
		try {
			bullets[1] = Image.createImage("/res/Bullet-Green_12x12.png");
		} catch (Exception ex) {
			app.showAlert("Unable to read image " + ex.getMessage());
		}
		try {
			bullets[2] = Image.createImage("/res/Bullet-Orange_12x12.png");
		} catch (Exception ex) {
			app.showAlert("Unable to read image " + ex.getMessage());
		}
		try {
			bullets[3] = Image.createImage("/res/Bullet-Red_12x12.png");
		} catch (Exception ex) {
			app.showAlert("Unable to read image " + ex.getMessage());
		}
		try {
			bullets[4] = Image.createImage("/res/Bullet-Question_12x12.png");
		} catch (Exception ex) {
			app.showAlert("Unable to read image " + ex.getMessage());
		}
	}
	
	public final void removeRegisterItem() {
		// Assumes "Register" is still at index 7; a second call on the same menu throws
		// IndexOutOfBoundsException, and finishRegistration calls it on a freshly built menu.
		mainList.delete(7);
	}
	
	public final void showMainMenu() {
		mainList.setSelectedIndex(0, true);
		app.display.setCurrent(mainList);
	}
	
	public final void commandAction(Command c, Displayable d) {
		if (c.getLabel().equals("Back")) {	
			app.workout.show();
			
		} else if (c.getLabel().equals("Exit")) {
			app.destroyApp(false);
			app.notifyDestroyed();
			
		} else {
			// Reached for any command other than Back or Exit, including the list's implicit
			// select command, so the selected row picks the action.
			switch (mainList.getSelectedIndex()) {
			case 0:
				app.workout.show();
				break;
			case 1:
				// Polls once a second until the running save ends so the order is not changed
				// while being written; this blocks the thread that delivered the command.
				while (app.workout.isSaving()) {
					try {
						Thread.sleep(1000);
					} catch (Exception ex) {
					}
				}
				app.workout.shuffleOrder();
				app.workout.startSave();
				app.workout.show();
				break;
			case 2:
				while (app.workout.isSaving()) {
					try {
						Thread.sleep(1000);
					} catch (Exception ex) {
					}
				}
				app.workout.sortOrder(0);
				// restart execution
				app.workout.startSave();
				app.workout.show();
				break;
			case 3:
				while (app.workout.isSaving()) {
					try {
						Thread.sleep(1000);
					} catch (Exception ex) {
					}
				}
				app.workout.sortOrder(1);
				// restart execution
				app.workout.startSave();
				app.workout.show();
				break;
			case 4:
				// cardListScreen stays null until initCardListScreen runs, so picking this row
				// earlier throws NullPointerException.
				cardListScreen.show();
				break;
			case 5:
				app.infoSlides.show();
				break;
			case 6:
				app.destroyApp(false);
				app.notifyDestroyed();
				break;
			case 7:
				app.reg.showForm("");
				break;
			}
		}
	}

 	// reconstruct exercise list
	public final void initCardListScreen() {
    	cardListScreen = new CardListScreen();
	}

	private final class CardListScreen implements CommandListener {	
		private List list;
		private int selectedIndex;
	    public Command okCommand = new Command("OK", Command.OK, 1);
	    public Command backCommand = new Command("Back", Command.BACK, 2);
	    public String title;
		
		{
			// The instance initializer runs when initCardListScreen constructs the screen, so
			// title and starting selection are those of the workout at that moment.
			title = getApp().workout.getTitle();
			selectedIndex = getApp().workout.cardIndex;
 			buildList();
		}
		
		private void buildList () {
			// card names, each with the bullet image of its body region
			String cardNames[] = getApp().workout.getCardLabels();
			Image cardImages[] = new Image[getApp().workout.getCount()];
			for (int x = 0; x < getApp().workout.getCount(); x++) {
				cardImages[x] = bullets[getApp().workout.getCard(x).regionCode];
			}

			// The List constructor needs cardNames and cardImages of equal length, so
			// getCardLabels must return exactly getCount labels.
			list = new List(title, List.IMPLICIT, cardNames, cardImages);
			list.setSelectedIndex(selectedIndex, true);
			addCommands();
			list.setCommandListener(this);
		}
		
		private void addCommands() {
			list.addCommand(backCommand);
			list.addCommand(okCommand);
		}
		
		public final void show() {
			// Reselects the workout's current card on every show, so the highlight follows
			// progress made since the list was built.
			list.setSelectedIndex(getApp().workout.cardIndex, true);
			getApp().display.setCurrent(list);
		}
		
		public final void commandAction(Command c, Displayable d) {
			if ("Back".equals(c.getLabel())) {
				showMainMenu();
			} else {
				selectedIndex = list.getSelectedIndex();
                getApp().workout.showCard(selectedIndex);
			}
		  }
	}
	
	public static xFit getApp() {
		return app;
	}
}
