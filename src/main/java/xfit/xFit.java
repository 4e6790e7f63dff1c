/*
 * Runs the lifecycle of a card-based workout application. startApp shows a splash canvas, builds
 * the information deck and starts a background thread. That thread's run method either loads the
 * workout deck from the record store named by XFIT_ORIGINAL, or creates the store, the welcome
 * deck and a deadline three days ahead in minutes. A stored, non-zero deadline or a new store
 * sends the user to RegisterScreen; otherwise the main menu is built and a deck is shown. The
 * define methods build the exercise, information and welcome card arrays, while shuffle, sort and
 * randomWilds reorder int index arrays in different ways.
 */
package xfit;

import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MainMenu;
import unnamed.RecordStoreWrapper;
import unnamed.RegisterScreen;
import unnamed.Exercise;
import unnamed.DeckCanvas;
import unnamed.SplashCanvas;

/**
 * Serves both as the MIDlet and as the Runnable for its own loader thread. The public deck and
 * screen fields that run fills in are the state shared with the screen objects, each of which
 * receives this instance in its constructor.
 */
public class xFit extends MIDlet implements Runnable {
    /**
     * Six entries, passed to workout.setOrder once the stored deadline has passed.
     */
    private int[] _timeOffsets = new int[]{0, 24, 48, 13, 44, 3};
    /**
     * Set true in run only when no record store exists yet. In the non-registering branch of run
     * it is cleared just before the welcome deck is shown.
     */
    public boolean firstTime = false;
    /**
     * Becomes true when the loaded deck reports a non-zero deadline, or when a new store has just
     * been created. In either case run opens RegisterScreen instead of the main menu.
     */
    public boolean _registering = false;
    /**
     * Set by pauseApp so that the next startApp returns at once, without rebuilding the screens or
     * starting a second loader thread.
     */
    private boolean _paused = false;
    /**
     * Obtained once when the object is built; every screen change in this class goes through it.
     */
    public Display display = Display.getDisplay(this);
    public MainMenu mainMenu;
    public DeckCanvas workout;
    public DeckCanvas welcomeSlides;
    public DeckCanvas infoSlides;
    public RegisterScreen reg;
    public static final int WORKOUT_RS_HEADER_SIZE = 3;
    /**
     * Used both as the record-store name that run tests for existence and as the store argument to
     * both DeckCanvas constructors for the workout deck, so the two must stay in step.
     */
    public static final String XFIT_ORIGINAL = "510";
    /**
     * Holds the loader thread started in startApp. It is volatile so that a write made on one
     * thread is seen by the others.
     */
    private volatile Thread _runner;

    /**
     * A count of minutes since the epoch. For an existing store it is read from
     * workout.pageOffset; for a new store it is computed as now plus 4320 minutes. Either way it
     * is then handed to RegisterScreen.
     */
    private int _registeredAt;
    /**
     * Decides whether destroyApp saves the card index. startApp clears it for a 360x480 canvas,
     * and run sets it back to true if the platform request throws.
     */
    private boolean _persistOnExit = true;

    /**
     * Runs on the thread started by startApp, so the slow record-store and deck loading never
     * blocks the lifecycle call. The 360x480 branch ends the MIDlet and returns after
     * notifyDestroyed, so the loading code below does not run.
     */
    public void run() {
        // Uses the same size test as startApp, so this branch pairs with the alert shown there.
        // infoSlides must already exist, which is why startApp builds it before starting this
        // thread.
        if (infoSlides.getWidth() == 360 && infoSlides.getHeight() == 480) {
            // Leaves the alert raised in startApp on screen for ten seconds before the platform
            // request. An interruption is swallowed and only shortens the wait.
            try {
                Thread.sleep(10000);
            } catch (Exception e) {
            }

            try {
                // platformRequest hands the URL to the device. If it throws, _persistOnExit
                // returns to true, and the destroyApp call below is then skipped.
                this.platformRequest("http://www.workoutcards.example/storm.jad");
            } catch (Exception e) {
                _persistOnExit = true;
            }

            // destroyApp runs only when the flag is still false, that is, when the request did not
            // throw. notifyDestroyed then tells the platform that the MIDlet has ended on both
            // paths.
            if (!_persistOnExit)
                this.destroyApp(false);
            this.notifyDestroyed();
            // On this path workout, mainMenu and reg are never assigned and stay null.
            return;
        }

        // rs is used here only for the existence test. Each deck built below receives the same
        // store name, so both must refer to the same store.
        RecordStoreWrapper rs = new RecordStoreWrapper(this, XFIT_ORIGINAL);
        if (rs.exists()) {
            // For an existing store, run treats workout.pageOffset as the stored deadline in
            // minutes. Zero means there is no deadline and registration is skipped.
            workout = new DeckCanvas(this, XFIT_ORIGINAL, defineSlides());

            _registeredAt = workout.pageOffset;
            // Only a non-zero deadline is compared with the clock, and only such a deadline turns
            // registration on.
            if (_registeredAt != 0) {
                _registering = true;
                Date now = new Date();
                // Dividing the long millisecond time by 60,000 before the cast keeps the result in
                // int range, while casting the millisecond count directly would overflow. The
                // division truncates: for example, 125,000 ms becomes 2 minutes.
                int rightNow = (int) (now.getTime() / (1000L * 60L));
                // The comparison is strict. With a deadline of 1000 and a current value of 1001
                // the reorder happens, but at exactly 1000 it does not. The reorder also needs
                // getCount to equal getTotalCount, and saveProgress then persists the new order.
                if (_registeredAt < rightNow && workout.getCount() == workout.getTotalCount()) {
                    workout.setOrder(_timeOffsets);
                    workout.saveProgress();
                }
            }
        } else {
            // With no store yet, this launch always sets _registering. As a result, the welcome
            // deck built here is not shown by run on this launch.
            _registering = true;
            welcomeSlides = new DeckCanvas(this, 0, "Welcome!", "", defineWelcomeSlides(), 0);
            firstTime = true;
            Date now = new Date();
            // Uses the same minute conversion as above. With a current value of 1,000,000 the
            // stored deadline becomes 1,004,320.
            _registeredAt = (int) (now.getTime() / (1000L * 60L));
            // three days, in minutes
            _registeredAt += (60 * 24 * 3);

            // The new workout deck receives the deadline as its last argument. saveProgress is
            // called at once so that later launches can take the existing-store branch above.
            workout = new DeckCanvas(this, 0, "FitDeck BODYWEIGHT", XFIT_ORIGINAL, defineSlides(), _registeredAt);
            workout.saveProgress();
        }

        // Keeps the splash canvas up for two more seconds after loading before the screen changes.
        // An interruption just ends the pause early.
        try {
            Thread.sleep(2000);
        } catch (Exception e) {
        }

        // Only one of reg and mainMenu is created on each pass, so the other one stays null.
        if (_registering) {
            reg = new RegisterScreen(this, _registeredAt);
            reg.showForm("");
        } else {
            mainMenu = new MainMenu(this);
            // initCardListScreen runs before any deck is shown. In this branch pageOffset is zero,
            // because a non-zero value would have set _registering above, so the register item is
            // removed.
            mainMenu.initCardListScreen();
            if (workout.pageOffset == 0)
                mainMenu.removeRegisterItem();

            if (firstTime) {
                // firstTime is cleared before showFromStart, so a later pass through this code
                // shows the workout deck instead of the welcome card.
                firstTime = false;
                welcomeSlides.showFromStart();
            } else
                workout.show();
        }
    }

    /**
     * The platform calls this on the first start and again after each pause. The _paused check
     * makes a resume return at once, which leaves the current screen and the loader thread's work
     * untouched.
     */
    public void startApp() {
        if (_paused) {
            _paused = false;
            return;
        }

        // The splash goes on screen first, so something is visible while infoSlides is built and
        // the loader thread runs.
        SplashCanvas canvas = new SplashCanvas(this);
        display.setCurrent(canvas);

        // infoSlides must be built here, before the thread starts, because both the size test
        // below and the matching test in run read its width and height.
        infoSlides = new DeckCanvas(this, 0, "Information Cards", "", defineInfoSlides(), 0);

        // Clearing _persistOnExit keeps destroyApp from calling saveCardIndex on this path, where
        // run returns before workout is ever created.
        if (infoSlides.getWidth() == 360 && infoSlides.getHeight() == 480) {
            //notify the user that is on a Storm
            _persistOnExit = false;
            final String message = "BlackBerry Storm Detected";
            final String body = "Good news! We have an enhanced version of FitDeck Mobile for your BlackBerry Storm. Download will begin shortly...";
            Alert errorMsg = new Alert(message, body, null, AlertType.INFO);
            // Alert.FOREVER keeps the alert up until the user dismisses it or another setCurrent
            // replaces it. This covers the ten-second wait in run.
            errorMsg.setTimeout(Alert.FOREVER);
            display.setCurrent(errorMsg);
        }

        // A new thread is created on every start that is not a resume, and _runner keeps the
        // reference.
        _runner = new Thread(this);
        _runner.start();
    }

    /**
     * Only records the pause. Nothing is released, so startApp can resume simply by clearing the
     * flag.
     */
    public void pauseApp() {
        _paused = true;
    }

    /**
     * Saves the card index through the workout deck unless _persistOnExit is false, and ignores
     * the unconditional argument. When the flag is true, workout must already be non-null.
     */
    public void destroyApp(boolean unconditional) {
        if (_persistOnExit)
            workout.saveCardIndex();
    }

    /**
     * Shuffles in place: each position j is swapped with a random index from 0 to j, so every order
     * is equally likely. The same array is returned. An empty array is returned unchanged, and a
     * one-element array only swaps with itself.
     */
    public int[] shuffle(int[] table) {
        Random rand = new Random();
        int index, temp;

        for (int j = 0; j < table.length; j++) {
            // nextInt(j + 1) yields 0 to j. For {7, 8, 9}: at j = 0 the element swaps with itself,
            // at j = 1 an index of 0 gives {8, 7, 9}, and at j = 2 an index of 1 then gives {8, 9,
            // 7}.
            index = rand.nextInt(j + 1);
            temp = table[j];
            table[j] = table[index];
            table[index] = temp;
        }
        return table;
    }

    /**
     * Bubble-sorts validSlides by the matching titles in ascending String.compareTo order, which
     * is case-sensitive, so uppercase letters sort before lowercase ones. Both arrays are swapped
     * together, so titles[i] keeps describing validSlides[i], and both are changed in place. If
     * the lengths differ, neither array is touched. Equal titles are never swapped, so they keep
     * their original relative order.
     */
    public int[] sort(int[] validSlides, String[] titles) {
        if (validSlides.length != titles.length)
            return validSlides;

        // After pass i, the largest i + 1 titles sit at the end, so each pass stops one position
        // earlier. For example, titles {"C", "A", "B"} become {"A", "B", "C"} in the first pass,
        // and validSlides is reordered the same way.
        for (int i = 0; i < validSlides.length - 1; i++)
            for (int j = 0; j < validSlides.length - i - 1; j++)
                if (titles[j].compareTo(titles[j + 1]) > 0) {
                    int swap1 = validSlides[j];
                    validSlides[j] = validSlides[j + 1];
                    validSlides[j + 1] = swap1;
                    String swap2 = titles[j];
                    titles[j] = titles[j + 1];
                    titles[j + 1] = swap2;
                }
        return validSlides;
    }

    /**
     * Returns a new array rather than changing the inputs. Each slide whose title equals "Wild
     * Card " ignoring case goes to a random free position, and the other slides then fill the
     * remaining positions from left to right in their original order. Because -1 marks a free
     * slot, slide values are expected to be non-negative, and validSlides and titles are expected
     * to have the same length.
     */
    public int[] randomWilds(int[] validSlides, String[] titles) {
        Random rand = new Random();
        int[] temp = new int[titles.length];

        //first we dummy out the table
        for (int i = 0; i < validSlides.length; i++)
            temp[i] = -1;

        //second we randomly insert the Wildcard slides
        for (int i = 0; i < validSlides.length; i++)
            if (titles[i].equalsIgnoreCase("Wild Card ")) {
                while (true) {
                    // Keeps drawing random indices until it finds a free slot. When the two arrays
                    // are the same length a free slot always exists, because each slide placed so
                    // far has used exactly one slot.
                    int index = rand.nextInt(validSlides.length);
                    if (temp[index] == -1) {
                        temp[index] = validSlides[i];
                        break;
                    }
                }
            }

        //finally, we insert the rest of the slides in first available -1 placeholder
        for (int i = 0; i < validSlides.length; i++)
            if (!titles[i].equalsIgnoreCase("Wild Card ")) {
                // Scans from index 0 for the first free slot. For example, with slides {10, 11,
                // 12}, where 11 is the wild card and lands at index 0, the result is {11, 10, 12}.
                int j = 0;
                while (true) {
                    if (temp[j] == -1) {
                        temp[j] = validSlides[i];
                        break;
                    }
                    j++;
                }
            }

        return temp;
    }

    /**
     * Shows an error alert that stays up until dismissed and appends a contact line to msg.
     * Display.setCurrent with an Alert returns to the screen that was current once the alert is
     * dismissed.
     */
    public void showAlert(String msg) {
        Alert errorMsg = new Alert("Error.", msg + "\n\nPlease notify us at www.workoutcards.example", null, AlertType.ERROR);
        errorMsg.setTimeout(Alert.FOREVER);
        display.setCurrent(errorMsg);
    }

    /**
     * Builds the 50 exercise cards, ordered by card name, followed by four wild cards at indices
     * 46 to 49. A new array and new Exercise objects are created on each call. Each card whose
     * text mentions allotted time carries its three values in the second group of three numbers,
     * with zeros in the first group. Every other exercise card carries its values in the first
     * group, with zeros in the second.
     */
    public Exercise[] defineSlides() {
        // The fixed length of 50 matches the indices filled below, so no entry is left null.
        Exercise[] slides = new Exercise[50];
        slides[0] = new Exercise(this, "8 COUNT BODY BUILDERS", "FULL BODY", 1, 1, 1, 4, 8, 12, 0, 0, 0,
                "8CountBodyBuilders.png", "\u2022 Drop to crouching position with palms on floor \n" +
                        " \u2022 Thrust legs out behind you \n" +
                        " \u2022 Lower chest to floor; push up \n" +
                        " \u2022 Spread legs; legs back together \n" +
                        " \u2022 Return to crouching position; stand up");
        // Cards with a variant, such as the six PUSH UPS entries, pass it as an extra string after
        // the name. This shifts every later argument one place to the right compared with cards
        // like slides[0].
        slides[1] = new Exercise(this, "ARM ROTATIONS", "Horizontal", "UPPER BODY", 1, 1, 1, 40, 60, 80, 0, 0, 0,
                "ArmRotations_Horizontal.png", "\u2022 Extend arms straight out to your side (parallel to floor) \n" +
                        " \u2022 Rotate arms in circles while keeping fists extended \n" +
                        " \u2022 Switch direction of circles halfway through set \n" +
                        " Option: Change size and speed of circles for added variety");
        slides[2] = new Exercise(this, "ARM ROTATIONS", "Vertical", "UPPER BODY", 1, 1, 1, 40, 60, 80, 0, 0, 0,
                "ArmRotations_Vertical.png", "\u2022 Extend arms above head \n" +
                        " \u2022 Rotate arms in circles while keeping fists extended \n" +
                        " \u2022 Switch direction of circles halfway through set \n" +
                        " Option: Change size and speed of circles for added variety");
        slides[3] = new Exercise(this, "BEAR CRAWL", "FULL BODY", 1, 1, 1, 0, 0, 0, 20, 30, 50,
                "BearCrawl.png", "\u2022 Begin in standard push up position \n" +
                        " \u2022 Crawl forward on hands and feet \n" +
                        " \u2022 Continue crawling for allotted time (in seconds)");
        slides[4] = new Exercise(this, "BELLY ANGELS", "UPPER BODY", 1, 1, 1, 8, 16, 30, 0, 0, 0,
                "BellyAngels.png", "\u2022 Lie down on stomach with arms outstretched above head \n" +
                        " \u2022 Bring arms to your sides and then back to starting position \n" +
                        " Tip: Touch hands above head with each repetition");
        slides[5] = new Exercise(this, "BICYCLE CRUNCHES", "MIDDLE BODY", 1, 1, 1, 10, 14, 24, 0, 0, 0,
                "BicycleCrunches.png", "\u2022 Lie on back with knees bent and calves parallel to floor \n" +
                        " \u2022 Cup ears loosely with hands \n" +
                        " \u2022 Move legs in bicycle motion while touching elbows to opposite knees (keep heels four inches off floor) \n" +
                        " \u2022 Every other knee touch equals one repetition \n" +
                        " Tip: Do not fully clasp hands behind head or pull neck forward");
        slides[6] = new Exercise(this, "BRIDGE", "MIDDLE BODY", 1, 1, 1, 0, 0, 0, 20, 30, 50,
                "Bridge.png", "\u2022 Begin in modified push up position (on knees) \n" +
                        " \u2022 Slowly drop down to elbows \n" +
                        " \u2022 Lift knees off floor and hold a tight body position \n" +
                        " \u2022 Hold for allotted time (in seconds) \n" +
                        " Option: Beginners may remain on knees to hold proper position");
        slides[7] = new Exercise(this, "CALF RAISES", "LOWER BODY", 1, 1, 1, 16, 24, 32, 0, 0, 0,
                "CalfRaises.png", "\u2022 Stand with feet together (place hand on wall for support) \n" +
                        " \u2022 Lift one foot up and rest it behind the other \n" +
                        " \u2022 Flex ankle of weight-bearing leg as if trying to stand on toe \n" +
                        " \u2022 Hold at top of extension; lower body down and repeat \n" +
                        " \u2022 Switch feet halfway through set");
        slides[8] = new Exercise(this, "CHASE THE RABBITS", "FULL BODY", 1, 1, 1, 10, 20, 30, 0, 0, 0,
                "ChaseTheRabbits.png", "\u2022 Begin in standard push up position \n" +
                        " \u2022 With upper body stationary, rapidly alternate bringing knees to chest \n" +
                        " \u2022 Legs should move as if running in place \n" +
                        " \u2022 Every other knee to chest equals on repetition \n" +
                        " Tip: Keep head aligned with back and look straight ahead");
        slides[9] = new Exercise(this, "CRAB CRAWL", "FULL BODY", 1, 1, 1, 0, 0, 0, 20, 30, 50,
                "CrabCrawl.png", "\u2022 Begin in a seated position on the floor \n" +
                        " \u2022 Use arms to lift buttocks off floor \n" +
                        " \u2022 Walk forward and backward on palms and heels \n" +
                        " \u2022 Continue crawling for allotted time (in seconds)");
        slides[10] = new Exercise(this, "CROSS COUNTRY", "FULL BODY", 1, 1, 1, 14, 24, 40, 0, 0, 0,
                "CrossCountries.png", "\u2022 Begin in a standing position with knees bent \n" +
                        " \u2022 Jump up and extend left foot forward and right foot backward \n" +
                        " \u2022 At the same time, swing arms in opposite direction of legs \n" +
                        " \u2022 While jumping back and forth, simulate motion of cross country skier with skis and poles \n" +
                        " \u2022 Every other arm/leg swing equals one repetition");
        slides[11] = new Exercise(this, "CRUNCHES", "MIDDLE BODY", 1, 1, 1, 10, 15, 20, 0, 0, 0,
                "Crunches.png", "\u2022 Lie on back with knees bent and calves parallel to floor \n" +
                        " \u2022 Cup ears loosely with hands \n" +
                        " \u2022 Curl upper body toward knees and pause while squeezing abdominals \n" +
                        " \u2022 Slowly return to starting position \n" +
                        " Tip: Do not fully clasp hands behind head or pull neck forward");
        slides[12] = new Exercise(this, "DIPS", "UPPER BODY", 1, 1, 1, 8, 12, 20, 0, 0, 0,
                "Dips.png", "\u2022 Place palms behind you on a chair or other flat surface \n" +
                        " \u2022 Lower upper body until triceps are parallel to floor \n" +
                        " \u2022 Return to starting position \n" +
                        " Option: If chair unavailable, place palms on floor (see 1a.)");
        slides[13] = new Exercise(this, "DUCK WALK", "LOWER BODY", 1, 1, 1, 8, 12, 20, 0, 0, 0,
                "DuckWalk.png", "\u2022 Begin by stepping into a lunge position \n" +
                        " \u2022 Step into another lunge position with opposite leg \n" +
                        " \u2022 You will be making forward progress in this exercise \n" +
                        " \u2022 Each new step is a repetition \n" +
                        " Tip: Do not allow knees to go forward of toes");
        slides[14] = new Exercise(this, "FIRE HYDRANTS", "LOWER BODY", 1, 1, 1, 8, 12, 16, 0, 0, 0,
                "FireHydrants.png", "\u2022 Begin on floor on all fours \n" +
                        " \u2022 Raise leg directly to the side until parallel to floor \n" +
                        " \u2022 Hold in raised position for three seconds and release \n" +
                        " \u2022 Switch legs halfway through set \n" +
                        " Tip: Keep head and back aligned. Do not arch back or neck.");
        slides[15] = new Exercise(this, "FLUTTER KICKS", "MIDDLE BODY", 1, 1, 1, 8, 14, 28, 0, 0, 0,
                "FlutterKicks.png", "\u2022 Lie down with hands under buttocks palms facing down \n" +
                        " \u2022 Scissor-kick legs 2-3 feet off the floor \n" +
                        " \u2022 Heels should not touch floor during exercise \n" +
                        " \u2022 Every other scissor-kick equals one repetition \n" +
                        " Tip: Keep slight bend in legs during exercise");
        slides[16] = new Exercise(this, "HALF JUMPING JACKS", "FULL BODY", 1, 1, 1, 30, 45, 60, 0, 0, 0,
                "HalfJumpingJacks.png", "\u2022 Begin in a standing position \n" +
                        " \u2022 Jump up, simultaneously spreading legs and raising arms \n" +
                        " \u2022 Arms and legs move half as far as standard jumping jacks \n" +
                        " \u2022 Return to starting position \n" +
                        " \u2022 Each time arms go up and down equals one repetition");
        slides[17] = new Exercise(this, "HALF SIT UPS", "MIDDLE BODY", 1, 1, 1, 8, 12, 16, 0, 0, 0,
                "HalfSitUps.png", "\u2022 Lie on back with knees bent \n" +
                        " \u2022 Cross arms at chest level with hands on opposite shoulders \n" +
                        " \u2022 Curl body up and stop when elbows get halfway to thighs \n" +
                        " \u2022 Slowly return to starting position \n" +
                        " Tip: Perform with slow and controlled movements");
        slides[18] = new Exercise(this, "JUMPING JACKS", "FULL BODY", 1, 1, 1, 20, 35, 50, 0, 0, 0,
                "JumpingJacks.png", "\u2022 Jump up, simultaneously spreading legs and touching hands over head \n" +
                        " \u2022 Jump again to return to starting position \n" +
                        " \u2022 Each time hands touch equals one repetition");
        slides[19] = new Exercise(this, "KICK BACKS", "LOWER BODY", 1, 1, 1, 8, 12, 16, 0, 0, 0,
                "KickBacks.png", "\u2022 Begin on floor on all fours \n" +
                        " \u2022 With leg bent at knee, raise heel to ceiling until thigh parallel to floor \n" +
                        " \u2022 Hold in raised position for three seconds and release \n" +
                        " \u2022 Switch halfway through set \n" +
                        " Tip: Keep head and back aligned. Do not arch back or neck.");
        slides[20] = new Exercise(this, "KNEE TAPS", "LOWER BODY", 1, 1, 1, 24, 40, 60, 0, 0, 0,
                "KneeTaps.png", "\u2022 Stand with forearms parallel to floor \n" +
                        " \u2022 Run in place with knees lifting high enough to touch palms \n" +
                        " \u2022 Every other knee tap equals one repetition \n" +
                        " Tip: Keep head straight and forearms parallel to floor");
        slides[21] = new Exercise(this, "LIZARDS", "MIDDLE BODY", 1, 1, 1, 8, 12, 16, 0, 0, 0,
                "Lizards.png", "\u2022 Lie on stomach with arms at sides, palms facing up \n" +
                        " \u2022 Gently raise head and upper torso about six inches \n" +
                        " \u2022 Hold for three seconds \n" +
                        " \u2022 Return to starting position \n" +
                        " Tip: Keep head in line with back. Do not arch neck.");
        slides[22] = new Exercise(this, "LUNGES", "LOWER BODY", 1, 1, 1, 6, 8, 12, 0, 0, 0,
                "Lunges.png", "\u2022 Stand with feet shoulder-width apart and hands on hips \n" +
                        " \u2022 Step forward and lower body until thigh is parallel to floor \n" +
                        " \u2022 Step backward with same leg and return to original position \n" +
                        " \u2022 Switch legs and repeat \n" +
                        " \u2022 Every other lunge equals one repetition \n" +
                        " Tip: Do not allow knee to go forward of toe");
        slides[23] = new Exercise(this, "LUNGES", "Stationary", "LOWER BODY", 1, 1, 1, 12, 20, 24, 0, 0, 0,
                "Lunges_Stationary.png", "\u2022 Step into lunge position until thigh is parallel with floor \n" +
                        " \u2022 With feet remaining stationary, move up and down slowly \n" +
                        " \u2022 Switch legs halfway through set \n" +
                        " Tip: Do not allow knee to go forward of toe");
        slides[24] = new Exercise(this, "OBLIQUE BRIDGE", "MIDDLE BODY", 1, 1, 1, 0, 0, 0, 20, 30, 50,
                "ObliqueBridge.png", "\u2022 Support body in a 30-degree angle using elbows and forearm \n" +
                        " \u2022 Tighten middle body to maintain well-aligned posture \n" +
                        " \u2022 Hold position for allotted time (in seconds) \n" +
                        " \u2022 Switch sides halfway through time \n" +
                        " Option: Beginners may hold position while on knees");
        slides[25] = new Exercise(this, "PUSH UPS", "Narrow", "UPPER BODY", 1, 1, 1, 6, 10, 16, 0, 0, 0,
                "PushUps_Narrow.png", "\u2022 Place hands narrower than shoulder-width apart \n" +
                        " \u2022 Keeping body straight, lower chest to floor \n" +
                        " \u2022 Elbows should be tucked against your body \n" +
                        " \u2022 Return to starting position \n" +
                        " Option: Perform exercise on knees if fatigued (see 1a.)");
        slides[26] = new Exercise(this, "PUSH UPS", "Negatives", "UPPER BODY", 1, 1, 1, 4, 8, 12, 0, 0, 0,
                "PushUps_Negatives.png", "\u2022 Place hands shoulder-width apart \n" +
                        " \u2022 Slowly count to five while lowering chest to floor \n" +
                        " \u2022 Return to starting position \n" +
                        " Option: Perform exercise on knees if fatigued (see 1a.)");
        slides[27] = new Exercise(this, "PUSH UPS", "Spades", "UPPER BODY", 1, 1, 1, 8, 12, 20, 0, 0, 0,
                "PushUps_Spades.png", "\u2022 Place hands under chest (pointer fingers and thumbs touching) \n" +
                        " \u2022 Spread legs apart behind you \n" +
                        " \u2022 Keeping body straight, lower chest to floor \n" +
                        " \u2022 Return to starting position \n" +
                        " Option: Perform exercise on knees if fatigued (see 1a.)");
        slides[28] = new Exercise(this, "PUSH UPS", "Staggered", "UPPER BODY", 1, 1, 1, 6, 12, 20, 0, 0, 0,
                "PushUps_Staggered.png", "\u2022 Place one hand in front of head, the other behind \n" +
                        " \u2022 Keeping body straight, lower chest to floor \n" +
                        " \u2022 Return to starting position \n" +
                        " \u2022 Alternate hand positions halfway through set \n" +
                        " Option: Perform exercise on knees if fatigued (see 1a.)");
        slides[29] = new Exercise(this, "PUSH UPS", "Standard", "UPPER BODY", 1, 1, 1, 8, 12, 20, 0, 0, 0,
                "PushUps_Standard.png", "\u2022 Place hands shoulder-width apart \n" +
                        " \u2022 Keeping body straight, lower chest to floor \n" +
                        " \u2022 Return to starting position \n" +
                        " Option: Perform exercise on knees if fatigued (see 1a.)");
        slides[30] = new Exercise(this, "PUSH UPS", "Wide", "UPPER BODY", 1, 1, 1, 8, 12, 20, 0, 0, 0,
                "PushUps_Wide.png", "\u2022 Place hands wider than shoulder-width apart \n" +
                        " \u2022 Keeping body straight, lower chest to floor \n" +
                        " \u2022 Return to starting position \n" +
                        " Option: Perform exercise on knees if fatigued (see 1a.)");
        slides[31] = new Exercise(this, "REACH THROUGHS", "MIDDLE BODY", 1, 1, 1, 10, 15, 20, 0, 0, 0,
                "ReachThroughs.png", "\u2022 Lie on back with knees slightly bent \n" +
                        " \u2022 Extend arms towards knees \n" +
                        " \u2022 Curl body up and reach hands between legs \n" +
                        " \u2022 Slowly return to starting position \n" +
                        " Tip: Do not swing arms to generate momentum");
        slides[32] = new Exercise(this, "REACH UPS", "MIDDLE BODY", 1, 1, 1, 8, 12, 20, 0, 0, 0,
                "ReachUps.png", "\u2022 Begin on back with legs and arms pointing to ceiling \n" +
                        " \u2022 Curl upper body and reach for toes with outstretched arms \n" +
                        " \u2022 Slowly return to starting position \n" +
                        " \u2022 Maintain slow and controlled movement \n" +
                        " Option: Reach for opposite toes for added variety");
        slides[33] = new Exercise(this, "REVERSE CURLS", "MIDDLE BODY", 1, 1, 1, 8, 12, 18, 0, 0, 0,
                "ReverseCurls.png", "\u2022 Lie on back and cup ears loosely with hands \n" +
                        " \u2022 Legs are outstretched and heels are four inches off the floor \n" +
                        " \u2022 Curl legs toward chest while keeping upper body stationary \n" +
                        " \u2022 Slowly return legs to outstretched position \n" +
                        " Option:  Place hands on floor for more support (see 1a.)");
        slides[34] = new Exercise(this, "SIDE CRUNCHES", "MIDDLE BODY", 1, 1, 1, 16, 20, 24, 0, 0, 0,
                "SideCrunches.png", "\u2022 Begin in sit up position with both knees bent \n" +
                        " \u2022 Drop legs to one side; cup ears loosely with hands \n" +
                        " \u2022 Lift torso from floor while keeping shoulders parallel to floor \n" +
                        " \u2022 Slowly drop torso back to floor (switch sides halfway through set) \n" +
                        " Tip: Keep eyes on ceiling to avoid bending neck forward");
        slides[35] = new Exercise(this, "SIDE LEG LIFTS", "Inner", "LOWER BODY", 1, 1, 1, 12, 16, 24, 0, 0, 0,
                "SideLegLifts_Inner.png", "\u2022 Lie down on side, rest head on hand, face shoulders forward \n" +
                        " \u2022 Bend top leg so knee points to ceiling; use this knee as support \n" +
                        " \u2022 Keep bottom leg straight and lift up and down in two foot range \n" +
                        " \u2022 Pause for three seconds at top of range \n" +
                        " \u2022 Switch sides and lift opposite leg halfway through set");
        slides[36] = new Exercise(this, "SIDE LEG LIFTS", "Outer", "LOWER BODY", 1, 1, 1, 12, 16, 24, 0, 0, 0,
                "SideLegLifts_Outer.png", "\u2022 Lie down on side, rest head on hand, face shoulders forward \n" +
                        " \u2022 Lift outer leg up and down in a two foot range \n" +
                        " \u2022 Pause for three seconds at top of range \n" +
                        " \u2022 Switch sides and lift opposite leg halfway through set");
        slides[37] = new Exercise(this, "SIT UPS", "MIDDLE BODY", 1, 1, 1, 10, 15, 20, 0, 0, 0,
                "SitUps.png", "\u2022 Lie on back with knees bent \n" +
                        " \u2022 Cross arms at chest level with hands on opposite shoulders \n" +
                        " \u2022 Curl body up, touching elbows to thighs \n" +
                        " \u2022 Slowly return to starting position \n" +
                        " Tip: Keep head and back aligned. Do not tuck neck into chest.");
        slides[38] = new Exercise(this, "SQUAT THRUSTS", "FULL BODY", 1, 1, 1, 5, 10, 15, 0, 0, 0,
                "SquatThrusts.png", "\u2022 Drop to a crouching position with hands on floor \n" +
                        " \u2022 Thrust legs out behind you \n" +
                        " \u2022 Return to a crouching position; stand up");
        slides[39] = new Exercise(this, "SQUATS", "LOWER BODY", 1, 1, 1, 10, 15, 20, 0, 0, 0,
                "Squats.png", "\u2022 Stand with feet parallel and shoulder-width apart \n" +
                        " \u2022 As you squat, raise arms straight out in front for balance \n" +
                        " \u2022 Continue to squat down until thighs are parallel to floor \n" +
                        " \u2022 Return to starting position \n" +
                        " Tip: Do not allow knees to go forward of toes");
        slides[40] = new Exercise(this, "SQUATS", "Wide", "LOWER BODY", 1, 1, 1, 12, 18, 24, 0, 0, 0,
                "Squats_Wide.png", "\u2022 Stand with feet wider than shoulder-width apart \n" +
                        " \u2022 As you squat, raise arms straight out in front for balance \n" +
                        " \u2022 Continue to squat down until thighs are parallel to floor \n" +
                        " \u2022 Return to starting position \n" +
                        " Tip: Do not allow knees to go forward of toes");
        slides[41] = new Exercise(this, "STAR JUMPERS", "FULL BODY", 1, 1, 1, 4, 8, 12, 0, 0, 0,
                "StarJumpers.png", "\u2022 Begin standing with knees slightly bent \n" +
                        " \u2022 Lower to a crouching position with thighs parallel to floor \n" +
                        " \u2022 Explode up into the air and extend hands to ceiling \n" +
                        " \u2022 Land in starting position with knees slightly bent");
        slides[42] = new Exercise(this, "SUPERMAN", "UPPER BODY", 1, 1, 1, 40, 60, 80, 0, 0, 0,
                "Superman.png", "\u2022 Lie down on stomach with one arm in front and one arm behind \n" +
                        " \u2022 Raise and lower arms eight inches off floor in rapid succession \n" +
                        " \u2022 Switch arm positions halfway through set \n" +
                        " Tip: Keep arms straight during the exercise");
        slides[43] = new Exercise(this, "SWIMMERS", "FULL BODY", 1, 1, 1, 10, 14, 24, 0, 0, 0,
                "Swimmers.png", "\u2022 Lie prone with legs together and arms extended in front \n" +
                        " \u2022 Alternate lifting opposite arm and leg six inches off floor \n" +
                        " \u2022 Move arms and legs smoothly during the exercise \n" +
                        " \u2022 Every other arm/leg movement equals one repetition \n" +
                        " Tip: Remember to breathe. Do not arch head or neck.");
        slides[44] = new Exercise(this, "THE TRIPOD HOLD", "UPPER BODY", 1, 1, 1, 0, 0, 0, 20, 30, 50,
                "Tripod.png", "\u2022 Begin in standard push up position with legs spread \n" +
                        " \u2022 Release one hand and rest it on lower back \n" +
                        " \u2022 Maintain tight body position for allotted time (in seconds) \n" +
                        " \u2022 Switch arms halfway through time \n" +
                        " Option: Perform exercise on knees if fatigued (see 1a.)");
        slides[45] = new Exercise(this, "WALL SITS", "LOWER BODY", 1, 1, 1, 0, 0, 0, 20, 30, 50,
                "WallSits.png", "\u2022 Lean back against wall with feet shoulder-width apart \n" +
                        " \u2022 Slowly slide down wall until thighs are parallel to floor \n" +
                        " \u2022 Maintain sitting position for allotted time \n" +
                        " Option: Stop halfway down wall if fatigued");
        // The wild cards use the short constructor: the name, an empty string, an image file name
        // and empty text. All four share the name WILD CARD and differ only in their image.
        slides[46] = new Exercise(this, "WILD CARD", "", "Wildcard_Repeat.png", "");
        slides[47] = new Exercise(this, "WILD CARD", "", "Wildcard_Skip.png", "");
        slides[48] = new Exercise(this, "WILD CARD", "", "Wildcard_Double.png", "");
        slides[49] = new Exercise(this, "WILD CARD", "", "Wildcard_WaterBreak.png", "");
        return slides;
    }

    /**
     * Builds the 13 information cards for infoSlides. Entries 6, 11 and 12 are image-only and
     * have empty text.
     */
    public Exercise[] defineInfoSlides() {
        Exercise[] slides = new Exercise[13];
        // Each card here uses the four-string constructor. The first string is the title, the
        // second is the shared label "Information Card", and the third is an image file name or
        // empty for text-only cards. Within the text, lines of " - " separate the paragraphs.
        slides[0] = new Exercise(this, "FitDeck Mobile", "Information Card", "", "Before using FitDeck Mobile, please read the following Information Cards. \n - \n You can access these cards again later from the main menu. \n" +
                " - \n Press the center button or select 'Menu' at any time while using FitDeck Mobile to go to the main menu. \n" +
                " - \n Go RIGHT to continue.");
        slides[1] = new Exercise(this, "How to Use FitDeck Mobile", "Information Card", "", "Your FitDeck Mobile workout is arranged in a series of cards; each card describes an exercise, activity or general information. \n" +
                " - \n  The following are actions you can take while viewing a card: \n" +
                " \u2022 Scroll the card with the DOWN and UP arrow keys \n" +
                " \u2022 Go to the next and previous cards with the RIGHT and LEFT arrow keys \n" +
                " \u2022 View menu options by selecting 'Menu' or pressing the center button");
        slides[2] = new Exercise(this, "Before You Begin", "Information Card", "", "1. Before you begin using FitDeck Bodyweight, consult with your physician. This is especially important if you are over age 35 and/or are new to exercise. \n" +
                " - \n 2. If while using FitDeck Bodyweight, you feel faint, lightheaded or dizzy, experience undue stress or feel pain, stop exercising immediately and consult with your physician. \n" +
                " - \n 3. Review the 50 FitDeck Bodyweight Cards and ensure that you can safely and properly perform the suggested exercises. If you are uncomfortable with any exercise for any reason, skip it until you feel confident that you can perform the exercise safely. \n" +
                " - \n 4. Always choose the proper intensity level that best suits your physical strength and ability level. Know your limits and train within them. \n" +
                " - \n 5. Use common sense when exercising.");
        slides[3] = new Exercise(this, "FitDeck Philosophy", "Information Card", "", "FitDeck makes exercise more simple, convenient, and fun. \n" +
                " - \n Simple: FitDeck cards demonstrate hundreds of exercises, stretches, and movements in a user-friendly format. Clear illustrations and concise instructions eliminate non-essential information. \n" +
                " - \n Convenient: Choose a FitDeck that suits your specific needs, fitness level, and lifestyle - no equipment, with equipment, or a combination. \n" +
                " - \n Fun: Shuffle cards to create thousands of routines with unexpected combinations, sequences, and intensity levels.");
        slides[4] = new Exercise(this, "The FitDeck Bodyweight Workout", "Information Card", "", "Begin your FitDeck Bodyweight workout by shuffling the 50 Exercise Cards. As the name suggests, the cards contain 'bodyweight' exercises that do not require equipment or machines. No gym? No weights? No problem! \n" +
                " - \n Drawing and performing these exercises will deliver a full-body workout resulting in increased strength, flexibility, and aerobic endurance. \n" +
                " - \n Let your imagination be your guide when putting together your favorite FitDeck Bodyweight workouts. A simple workout may involve selecting four random cards to perform every morning when you wake up. A more ambitious plan may include performing a FitDeck card every 5 minutes during your walking or jogging workout. \n" +
                " - \n Always Warm Up, Cool Down and Stretch as recommended on the Information Cards.");
        slides[5] = new Exercise(this, "Using FitDeck Bodyweight Cards", "Information Card", "", "Review Information Cards \n" +
                " Warm Up and Stretch (see Stretching Cards) \n" +
                " - \n 1. SHUFFLE exercise cards \n" +
                " 2. PERFORM the exercise \n" +
                " 3. ADVANCE to next card \n" +
                " 4. PERFORM the exercise \n" +
                " 5. REPEAT as desired \n" +
                " Cool Down and Stretch \n" +
                " - \n Using 1 minute per card as a guide, complete the number of cards consistent with your fitness level and time available to workout: \n" +
                " - \n For example: 20 minutes = 20 cards");
        slides[6] = new Exercise(this, "FitDeck Mobile Cards", "Information Card", "Information_CardGuide.png", "");
        // The only information card that carries both an image and text.
        slides[7] = new Exercise(this, "FitDeck Bodyweight Categories", "Information Card", "Information_Categories.png", "Each FitDeck Bodyweight Card is categorized and color-coded by the body segment being engaged during a particular exercise or movement. \n" +
                " - \n Use color codes as a quick reference to create hundreds of unique workouts. \n" +
                " - \n Shuffle cards to create a random sequence of exercises. \n" +
                " - \n Group cards to build custom routines based on specific categories.");
        slides[8] = new Exercise(this, "Frequently Asked Questions", "Information Card", "", "1. How often should I use FitDeck Bodyweight Cards? \n" +
                " Experienced users may perform a sampling of these exercises daily. Beginners should allow more time for recovery (i.e. one day of rest between workouts). Proper rest, varying your routine, and changing intensity levels are the keys to not overtraining. \n" +
                " - \n 2. How many cards should I do at a time? \n" +
                " It depends on your current fitness level and goals. A beginner might start off slowly with 2-5 cards per workout. Experienced users can do 10, 20, or 30 cards per workout. Visit our website for fun game ideas for individuals, partners, and groups (www.workoutcards.example). \n" +
                " - \n 3. Does it matter what order I do the cards? \n" +
                " Not necessarily. Most people enjoy the variety and surprise of randomly choosing cards during their workout. This cuts down on boredom and surprises the muscles. Others prefer to focus on one body segment at a time (i.e. Upper Body).");
        slides[9] = new Exercise(this, "Warm Up, Cool Down & Stretching", "Information Card", "", "Warm Up \n" +
                " \u2022 Warm up before using FitDeck Bodyweight \n" +
                " \u2022 Warm up with 3-5 minutes of: jumping jacks, running in place, brisk walking / jogging, or stair climbing \n" +
                " \u2022 Warm up to prepare muscles for activity \n" +
                " - \n Cool Down \n" +
                " \u2022 Cool down after using FitDeck Bodyweight \n" +
                " \u2022 Cool down with a sampling of basic stretches \n" +
                " \u2022 Cool down to prevent delayed muscle stiffness \n" +
                " \u2022 Cool down to reduce risk of injury \n" +
                " - \n Stretching \n" +
                " \u2022 Stretch following Warm Up & Cool Down activities \n" +
                " \u2022 Stretch to promote recovery after a workout \n" +
                " \u2022 Stretch with slow and controlled movements \n" +
                " \u2022 Stretch in each position for 15-30 seconds \n" +
                " Note: See Stretching Card for upper and lower body stretches.");
        slides[10] = new Exercise(this, "FitDeck Games", "Information Card", "", "Perfect 10 - perform 10 repetitions of each exercise no matter what the exercise is. For a better cardio workout, do not rest between cards. \n" +
                " - \n Beg-Int-Adv - perform 1st card at Beginner level, 2nd card at Intermediate level, 3rd card at Advanced level (then repeat the cycle). \n" +
                " - \n Colors - focus your entire workout on one specific color (which corresponds to an upper, middle, lower, or full body workout). \n" +
                " - \n Double or nothing - guess the color of the next card - if correct, skip a card - if wrong, do it 2x. \n" +
                " - \n Intervals - take FitDeck on a power walk, jog, bike, or hike. Every 5 minutes, stop your activity, perform an exercise, and return to activity. \n" +
                " - \n Hour of Power - perform an exercise every hour during the day.");
        slides[11] = new Exercise(this, "Stretching - Upper Body", "Information Card", "StretchesUpper.png", "");
        slides[12] = new Exercise(this, "Stretching - Lower Body", "Information Card", "StretchesLower.png", "");
        return slides;
    }

    /**
     * The single card shown through welcomeSlides, which is only created on a first launch.
     */
    public Exercise[] defineWelcomeSlides() {
        Exercise[] slides = new Exercise[1];
        // The second and third arguments are empty, so this card has no label and no image, only
        // its text.
        slides[0] = new Exercise(this, "Welcome to FitDeck Mobile!", "", "", "Before using FitDeck Mobile, please read the Information Cards from the main menu. \n" +
                " - \n Press the center button or select 'Menu' at any time while using FitDeck Mobile to go to the main menu. \n" +
                " - \n Press the center button now to continue.");
        return slides;
    }
}
