/*
 * Shows a registration form with the days left in the trial and a numeric key code field, and acts
 * on its OK and Skip commands. OK runs the entered code through validateKeyCode and either
 * finishes registration or rebuilds the form with the failure text as reason; Skip finishes
 * without registering. finishRegistration replaces app.mainMenu, adjusts and saves the workout for
 * a registered user, builds the card list, then shows the welcome slides on first run or the
 * workout otherwise.
 */
package unnamed;

import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import xfit.xFit;

public final class RegisterScreen 
	implements CommandListener {
	
	private StringItem messageItem;
	private Form form;
	private TextField keyCodeField;
	private boolean retried = false;
    private Command okCommand = new Command("OK", Command.OK, 2);
    private Command skipCommand = new Command("Skip", Command.CANCEL, 1);
    private final static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int expiresAt; // trial expiry time in minutes since the epoch
    
	private static xFit app;
	
	public RegisterScreen(xFit app, int expiryDate) {
		this.app = app;
		this.expiresAt = expiryDate;	
	}
	
	private void buildForm(String reason) {
		Date today;
		int minutes; // calculated in minutes, not days, like expiryDate, for comparison
		int minutesBeforeExpiry;
		String daysRemaining = "";
		form = new Form("Register PocketTrainer");
		today = new Date(); //system date time in millis
		// Minutes since the epoch, the unit of expiresAt; days use integer division, so 4320
		// minutes left shows 3 days and 1439 minutes shows 0 days.
		minutes = (int) (today.getTime() / (1000 * 60)); // convert to minutes
		if (minutes < expiresAt) {
			minutesBeforeExpiry = expiresAt - minutes;
			daysRemaining = "Your free trial expires in " 
				+ Integer.toString(minutesBeforeExpiry / (60 * 24)) + " days.";
		} else {
			daysRemaining = "Your free trial has expired.";
		}
		
		String enterCode = "";
		if (reason == "") { // no validation failure
			enterCode = " Enter KeyCode registration and select 'OK' from menu";
		} else {
			enterCode = " INVALID KEYCODE. Try again";
		}
		
		messageItem = new StringItem(null, daysRemaining + enterCode); 
		messageItem.setFont(font);
		form.append(messageItem);
		// Holds at most 20 characters; the NUMERIC constraint limits input to an integer, digits
		// with an optional minus sign.
		keyCodeField = new TextField(null, "", 20, TextField.NUMERIC);
		form.append(keyCodeField);

		messageItem = new StringItem(null, "or select 'Skip' from menu to continue trial. Visit pockettrainer.example to obtain a code"); 
		messageItem.setFont(font);
		form.append(messageItem);
		
		// attach commands from "Register" menu pick
		form.addCommand(okCommand);
		form.addCommand(skipCommand);
		form.setCommandListener(this);	

		app.display.setCurrent(form);
		// set cursor initially on text field
		app.display.setCurrentItem(keyCodeField);
	}
	
	public final void commandAction(Command c, Displayable d) {
		String validatedCardsStatus; 
		if (c.getLabel().equals("OK")) {
			String entered = keyCodeField.getString();
			validatedCardsStatus = validateKeyCode(entered, "MBDDMDVDDM", "1030220410");
			// Any other result, including every "Failed" message, goes back to showForm, and a
			// non-empty reason makes the form show the invalid-code text.
			if ("510".equals(validatedCardsStatus) || retried) {
				if (app.workout.getCount() < app.workout.getTotalCount()) {
					finishRegistration(1); // 1: valid registration, fewer cards than the limit
				}
				else {
					finishRegistration(2); // 2: valid registration, card limit reached
				}
			} else {
				showForm(validatedCardsStatus); // validation failed, invalid code entered
			}
		} else if (c.getLabel().equals("Skip")) {
			finishRegistration(0); // 0: not registered
		}
	}
	
	public final void showForm(String reason) {
		buildForm(reason);
	}

	private static void finishRegistration(int registrationStatus) {
		// A new MainMenu is built each time so the Register row is still at index 7 when
		// removeRegisterItem deletes it.
		app.mainMenu = new MainMenu(app);  
		if (registrationStatus > 0) {
			app.mainMenu.removeRegisterItem();
			if (registrationStatus == 1) {
				app.workout.initOrder(0);
			} else {
				app.workout.resetOffset();
			}
			// Saved only for a registered user, after initOrder or resetOffset has changed the
			// workout.
			app.workout.saveProgress();
		}
		// Must follow the workout changes above, because the card list copies the workout's title,
		// labels and current card when built.
		app.mainMenu.initCardListScreen();
		if (app.firstTime) { // this is the first execution of xFit
			// Cleared before the welcome slides are shown, so later calls go straight to the
			// workout.
			app.firstTime = false;
			app.welcomeSlides.show();
		}
		else {
			app.workout.show();
		}
	}
	
	// returns the code's M part when valid, else a failure message
	private static String validateKeyCode(String entered, String codeFormat, String codeLocation) {
		String cardsCodeStatus = "";
		String cardsCode = "";
		String dateCode = "";
		String validCode = "";
		String expiryDateCode = "";
		char[] cardsCodeChars;
		char[] dateCodeChars;
		char[] validCodeChars;
		char[] expiryDateCodeChars;
		// All three strings must be the same length, one codeFormat and codeLocation character per
		// entered digit; otherwise the length-mismatch message is returned.
		if (entered.length() == codeFormat.length()
				&& codeFormat.length() == codeLocation.length()) {
			// codeFormat.charAt(i) tells which part entered.charAt(i) belongs to
			// (M, D = day number, V = check digit, B), and codeLocation.charAt(i)
			// is that character's position within its part
			cardsCodeChars = new char[codeFormat.length()];
			dateCodeChars = new char[codeFormat.length()];
			validCodeChars = new char[codeFormat.length()];
			expiryDateCodeChars = new char[codeFormat.length()];
			int validCodeLocation = -1;		
			for (int i = 0; i < entered.length(); i++) {
				String x = "" + codeLocation.charAt(i);
				// Each location is one decimal digit, so a part can use positions 0 to 9; a
				// non-digit there throws NumberFormatException.
				int j = Integer.parseInt(x);
				switch (codeFormat.charAt(i)) {
				case 'M':
					cardsCodeChars[j] = entered.charAt(i);
					break;
				case 'V':
					validCodeChars[j] = entered.charAt(i);
					validCodeLocation = i;
					break;
				case 'D':
					dateCodeChars[j] = entered.charAt(i);
					break;
				case 'B':
					expiryDateCodeChars[j] = entered.charAt(i);
					break;
				}
			}
			cardsCode = new String(cardsCodeChars);
			dateCode = new String(dateCodeChars);
			validCode = new String(validCodeChars);
			expiryDateCode = new String(expiryDateCodeChars);
			
			cardsCode = cardsCode.trim();
			dateCode = dateCode.trim();
			validCode = validCode.trim();
			expiryDateCode = expiryDateCode.trim();

			// check digit is nine minus the rest of the code mod nine
			java.util.Date d = new java.util.Date();
			long currentTimeMs = d.getTime();
            long timeNow = currentTimeMs / (1000 * 60 * 60 * 24);
			long mod = 0;
			// Drops the check digit and reads the rest as a number: for remaining digits 20, 20 %
			// 9 is 2, so the check digit must be 7; a remainder of 0 needs a 9.
			String numericKeyCode = entered.substring(0, validCodeLocation)
					+ entered.substring(validCodeLocation + 1, entered.length());
			mod = Long.parseLong(numericKeyCode) % 9;
			// Long.parseLong and Integer.parseInt throw NumberFormatException, not caught here,
			// when a part holds no digits.
			long codeDay = Long.parseLong(dateCode);
			if (9 - mod == Integer.parseInt(validCode)) {
				// now test for future
				if (timeNow < (codeDay - 1)) {
					cardsCodeStatus = "Failed - code is from the future!";
				} else {
					// only 2 days from expiry
					if (timeNow > codeDay + 2) {
						cardsCodeStatus = "Failed - code is expired" + cardsCode
								+ dateCode + expiryDateCode + validCode + '&'
								+ timeNow + '+' + codeDay;
					} else {
						cardsCodeStatus = cardsCode;
					}
				}
            } else {
            	cardsCodeStatus = "Failed - not a valid code";
            }
        } else {
        	cardsCodeStatus = "Failed - string length mismatch";
		}
        return cardsCodeStatus;
	}
}
