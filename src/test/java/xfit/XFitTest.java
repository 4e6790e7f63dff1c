/*
 * Drives xFit through MicroEmulator's headless mode in JUnit tests. start builds the command line
 * and returns the running MIDlet. Helpers then poll the display until the expected screen is
 * current, send commands through the display access, and call keyPressed on a DeckCanvas directly.
 * Each test starts its own emulator, and end destroys any xFit still running; restart instead
 * starts again on the same store, so tests can check what was saved. The helpers keep no state of
 * their own and read everything back from the app's display, its public fields and DeckCanvas
 * records.
 */
package xfit;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import unnamed.DeckCanvas;
import unnamed.RecordStoreWrapper;
import unnamed.SplashCanvas;

/**
 * Drives xFit as the phone does: started by MicroEmulator's headless mode with a memory record
 * store, screens taken from the display, commands sent to the screens' own listeners and keys to
 * the canvases.
 */
public class XFitTest {

    /**
     * Entry count of the main menu; awaitList matches on size, so this tells the menu apart from
     * the 50-entry card list.
     */
    static final int MENU_SIZE = 8;

    // Starts xFit in the emulator's headless mode with a new memory record store.
    static xFit start(String... extra) {
        // Two leading options, then the caller's extra arguments, then the MIDlet class last; for
        // example extra {"--resizableDevice", "360", "480"} gives six entries with "xfit.xFit" at
        // index 5.
        String[] args = new String[extra.length + 3];
        args[0] = "--appclassloader";
        args[1] = "system";
        System.arraycopy(extra, 0, args, 2, extra.length);
        args[args.length - 1] = "xfit.xFit";
        // Screens may not be current yet when this returns, which is why callers always await a
        // screen before acting.
        Headless.main(args);
        return (xFit) MIDletBridge.getCurrentMIDlet();
    }

    // Ends the xFit a test leaves running, so that the next emulator starts on its own store.
    @After
    public void end() {
        // The instanceof check skips the call when a test has already ended xFit, for example
        // through Exit, and no xFit is current.
        if (MIDletBridge.getCurrentMIDlet() instanceof xFit)
            MIDletBridge.getCurrentMIDlet().notifyDestroyed();
    }

    // Ends the running xFit as the phone would and starts it again on the same record store.
    static xFit restart() {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        return (xFit) MIDletBridge.getCurrentMIDlet();
    }

    // Polls for up to 15 seconds until done holds.
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // 300 polls of 50 ms give the 15 seconds; the last check after the loop lets a late
        // success pass and otherwise fails with the message what.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++)
            Thread.sleep(50);
        assertTrue(what, done.getAsBoolean());
    }

    // Waits for a screen of the given type, other than not, to become current.
    static <T> T await(xFit app, Class<T> type, Object not) throws InterruptedException {
        // The not argument lets a caller wait for a second Form that replaces the first, as with
        // the invalid-keycode form; null accepts any instance of type.
        waitFor("no new " + type.getSimpleName(), () -> type.isInstance(app.display.getCurrent()) && app.display.getCurrent() != not);
        return type.cast(app.display.getCurrent());
    }

    /**
     * Waits on identity rather than type, so returning to the very same menu or deck can be
     * checked.
     */
    static void awaitCurrent(xFit app, Displayable screen) throws InterruptedException {
        waitFor("not current: " + screen, () -> app.display.getCurrent() == screen);
    }

    /**
     * Matching on size tells the MENU_SIZE menu apart from the 50-card list, since both are List
     * screens.
     */
    static List awaitList(xFit app, int size) throws InterruptedException {
        waitFor("no list of " + size, () -> app.display.getCurrent() instanceof List
                && ((List) app.display.getCurrent()).size() == size);
        return (List) app.display.getCurrent();
    }

    /**
     * Assumes item 0 of the form is a StringItem holding the message; any other item there throws
     * ClassCastException.
     */
    static String text(Form form) {
        return ((StringItem) form.get(0)).getText();
    }

    // Sends the current screen's own command with this label to its listener.
    static void command(xFit app, String label) {
        // Only commands attached to the current UI are searched, so a label that exists only on
        // another screen fails instead of firing.
        DisplayAccess access = MIDletBridge.getMIDletAccess(app).getDisplayAccess();
        Vector commands = access.getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command c = ((CommandUI) commands.elementAt(i)).getCommand();
            if (label.equals(c.getLabel())) {
                // The current displayable is passed as the source, as the listener would receive
                // it from a real key press.
                access.commandAction(c, app.display.getCurrent());
                return;
            }
        }
        // Reached only when no label matches, for example "Menu" sent while the list rather than
        // the deck is current.
        fail("no command " + label);
    }

    // Chooses an entry of the current implicit list.
    static void select(xFit app, List list, int index) {
        // The entry is selected first so that the listener sees index as the selection when it
        // handles SELECT_COMMAND.
        list.setSelectedIndex(index, true);
        MIDletBridge.getMIDletAccess(app).getDisplayAccess().commandAction(List.SELECT_COMMAND, list);
    }

    static void key(DeckCanvas deck, int gameAction) {
        // Maps the game action to this canvas's key code, so tests do not depend on the device's
        // key layout.
        deck.keyPressed(deck.getKeyCode(gameAction));
    }

    static int[] pixels(DeckCanvas deck) {
        // Paints into an offscreen image of the canvas size, without going through the display.
        Image image = Image.createImage(deck.getWidth(), deck.getHeight());
        deck.paint(image.getGraphics());
        int[] rgb = new int[deck.getWidth() * deck.getHeight()];
        image.getRGB(rgb, 0, deck.getWidth(), 0, 0, deck.getWidth(), deck.getHeight());
        // Masks off the alpha byte so that pixels compare as plain 0xRRGGBB, matching colours such
        // as 0xd60000 in shows.
        for (int i = 0; i < rgb.length; i++)
            rgb[i] &= 0xffffff;
        return rgb;
    }

    /**
     * Scans every pixel and returns true at the first exact match, so one pixel of the colour is
     * enough.
     */
    static boolean shows(DeckCanvas deck, int colour) {
        int[] rgb = pixels(deck);
        for (int i = 0; i < rgb.length; i++)
            if (rgb[i] == colour)
                return true;
        return false;
    }

    // First launch, Skip, and FIRE on the welcome card: the main menu.
    static List toMenu(xFit app) throws InterruptedException {
        // Waits at each step: the registration form, Skip, the welcome card, then FIRE, which
        // leads to the menu.
        await(app, Form.class, null);
        command(app, "Skip");
        awaitCurrent(app, app.welcomeSlides);
        key(app.welcomeSlides, Canvas.FIRE);
        return awaitList(app, MENU_SIZE);
    }

    // Shows card i of the workout, then goes back to the menu with FIRE.
    static void showCardThenMenu(xFit app, int i, List menu) throws InterruptedException {
        // Jumps straight to card i without pressing keys, so earlier cards are never shown.
        app.workout.showCard(i);
        awaitCurrent(app, app.workout);
        key(app.workout, Canvas.FIRE);
        awaitCurrent(app, menu);
    }

    static DeckCanvas load(xFit app) {
        // The loading constructor reads what was stored under XFIT_ORIGINAL, so comparing its
        // labels with the live deck shows that the save happened.
        return new DeckCanvas(app, xFit.XFIT_ORIGINAL, app.defineSlides());
    }

    static void awaitSaved(xFit app) throws InterruptedException {
        // Tests read saved labels only after this, because isSaving stays true while the menu
        // actions are still saving.
        waitFor("still saving", () -> !app.workout.isSaving());
    }

    static boolean isWild(String label) {
        // The label must match exactly apart from case, including its trailing space.
        return label.equalsIgnoreCase("Wild Card ");
    }

    // ---- one test a job -------------------------------------------------------------------

    @Test
    public void startShowsSplashThenRegistrationForm() throws Exception {
        xFit app = start();
        await(app, SplashCanvas.class, null);
        Form form = await(app, Form.class, null);
        assertTrue(text(form), text(form).startsWith("Your free trial expires in "));
    }

    @Test
    public void emptyKeyCodeBringsTheFormBackInvalid() throws Exception {
        xFit app = start();
        Form form = await(app, Form.class, null);
        command(app, "OK");
        Form again = await(app, Form.class, form);
        assertTrue(text(again), text(again).contains("INVALID KEYCODE"));
        assertNull(app.mainMenu);
        // The 50-card workout deck already exists even though registration failed and no menu was
        // built.
        assertEquals(50, app.workout.getCount());
    }

    @Test
    public void skipOnFirstLaunchShowsTheWelcomeCard() throws Exception {
        xFit app = start();
        await(app, Form.class, null);
        command(app, "Skip");
        awaitCurrent(app, app.welcomeSlides);
        // The welcome deck holds a single card, so one FIRE is enough to leave it.
        assertEquals(1, app.welcomeSlides.getCount());
    }

    @Test
    public void fireOnTheWelcomeCardOpensTheMainMenu() throws Exception {
        xFit app = start();
        List menu = toMenu(app);
        assertEquals("Continue Workout", menu.getString(0));
        assertEquals("Register", menu.getString(7));
    }

    @Test
    public void workoutCardsDrawStepScrollAndOpenTheMenu() throws Exception {
        xFit app = start();
        List menu = toMenu(app);
        select(app, menu, 0);
        DeckCanvas deck = app.workout;
        awaitCurrent(app, deck);
        assertTrue(shows(deck, 0xd60000)); // 8 COUNT BODY BUILDERS, FULL BODY
        key(deck, Canvas.RIGHT);
        assertEquals(1, deck.cardIndex);
        assertTrue(shows(deck, 0x08296b)); // ARM ROTATIONS, UPPER BODY
        int[] top = pixels(deck);
        key(deck, Canvas.DOWN);
        // DOWN must change the picture by scrolling the card, and UP must bring back exactly the
        // same pixels.
        assertFalse(Arrays.equals(top, pixels(deck)));
        key(deck, Canvas.UP);
        assertArrayEquals(top, pixels(deck));
        key(deck, Canvas.LEFT);
        assertEquals(0, deck.cardIndex);
        // LEFT on card 0 leaves the deck for the menu instead of wrapping.
        key(deck, Canvas.LEFT);
        awaitCurrent(app, menu);
        deck.showCard(49);
        awaitCurrent(app, deck);
        // RIGHT on the last card, index 49, goes back to the menu and resets the index to 0.
        key(deck, Canvas.RIGHT);
        awaitCurrent(app, menu);
        assertEquals(0, deck.cardIndex);
        deck.show();
        awaitCurrent(app, deck);
        command(app, "Menu");
        awaitCurrent(app, menu);
    }

    @Test
    public void continueWorkoutReturnsToTheCurrentCard() throws Exception {
        xFit app = start();
        List menu = toMenu(app);
        showCardThenMenu(app, 2, menu);
        select(app, menu, 0);
        awaitCurrent(app, app.workout);
        assertEquals(2, app.workout.cardIndex);
    }

    @Test
    public void shuffleSavesANewOrderAndRebuildsTheCardList() throws Exception {
        xFit app = start();
        List menu = toMenu(app);
        String[] before = app.workout.getCardLabels();
        select(app, menu, 1);
        awaitCurrent(app, app.workout);
        awaitSaved(app);
        String[] after = app.workout.getCardLabels();
        assertFalse(Arrays.equals(before, after));
        // The order read back through the loading constructor must equal the live one, proving
        // that the shuffle was saved.
        assertArrayEquals(after, load(app).getCardLabels());
        key(app.workout, Canvas.FIRE);
        awaitCurrent(app, menu);
        select(app, menu, 4);
        List cards = awaitList(app, 50);
        for (int i = 0; i < after.length; i++)
            assertEquals(after[i], cards.getString(i));
    }

    @Test
    public void sortByNameOrdersTheLabelsAndSavesThem() throws Exception {
        xFit app = start();
        List menu = toMenu(app);
        select(app, menu, 2);
        awaitCurrent(app, app.workout);
        awaitSaved(app);
        String[] labels = app.workout.getCardLabels();
        String last = "";
        int wilds = 0;
        for (int i = 0; i < labels.length; i++) {
            if (isWild(labels[i])) {
                wilds++;
                continue;
            }
            // Wild cards are skipped, and every other label must not sort before the one before
            // it; last starts empty, so the first label always passes.
            assertTrue(labels[i], last.compareTo(labels[i]) <= 0);
            last = labels[i];
        }
        // The sort must keep exactly four wild-card labels among the 50.
        assertEquals(4, wilds);
        assertArrayEquals(labels, load(app).getCardLabels());
    }

    @Test
    public void groupByBodyRegionOrdersTheRegionsAndSavesThem() throws Exception {
        xFit app = start();
        List menu = toMenu(app);
        select(app, menu, 3);
        awaitCurrent(app, app.workout);
        awaitSaved(app);
        String last = "";
        for (int i = 0; i < app.workout.getCount(); i++) {
            String region = app.workout.getCard(i).region;
            // Cards with an empty region are skipped, and the rest must appear in non-decreasing
            // region order.
            if (region.length() == 0)
                continue;
            assertTrue(region, last.compareTo(region) <= 0);
            last = region;
        }
        // After grouping, the last non-empty region must be "UPPER BODY".
        assertEquals("UPPER BODY", last);
        assertArrayEquals(app.workout.getCardLabels(), load(app).getCardLabels());
    }

    @Test
    public void cardListShowsEveryCardWithItsBulletAndOpensTheChosenOne() throws Exception {
        xFit app = start();
        List menu = toMenu(app);
        select(app, menu, 4);
        List cards = awaitList(app, 50);
        // The host's implicit lists drop their images, so the bullets are checked where they load.
        for (int i = 0; i < 50; i++)
            assertNotNull(app.mainMenu.bullets[app.workout.getCard(i).regionCode]);
        // The list entry at index 7 must carry the same label as card 7 of the deck.
        assertEquals(app.workout.getCardLabels()[7], cards.getString(7));
        select(app, cards, 7);
        awaitCurrent(app, app.workout);
        assertEquals(7, app.workout.cardIndex);
        key(app.workout, Canvas.FIRE);
        awaitCurrent(app, menu);
        select(app, menu, 4);
        // Opening the card list a second time shows the same List instance, not a new one.
        awaitCurrent(app, cards);
        command(app, "Back");
        awaitCurrent(app, menu);
    }

    @Test
    public void informationStepsThroughThirteenCards() throws Exception {
        xFit app = start();
        List menu = toMenu(app);
        select(app, menu, 5);
        DeckCanvas info = app.infoSlides;
        awaitCurrent(app, info);
        assertEquals(13, info.getCount());
        // RIGHT steps through indices 1 to 12, and the thirteenth press leaves for the menu.
        for (int i = 1; i < 13; i++) {
            key(info, Canvas.RIGHT);
            assertEquals(i, info.cardIndex);
        }
        key(info, Canvas.RIGHT);
        awaitCurrent(app, menu);
    }

    @Test
    public void registerItemOpensTheFormAgain() throws Exception {
        xFit app = start();
        List menu = toMenu(app);
        select(app, menu, 7);
        Form form = await(app, Form.class, null);
        assertTrue(text(form).startsWith("Your free trial expires in "));
    }

    @Test
    public void exitCommandSavesTheCardIndexAndEnds() throws Exception {
        xFit app = start();
        List menu = toMenu(app);
        showCardThenMenu(app, 4, menu);
        command(app, "Exit");
        assertNotSame(app, MIDletBridge.getCurrentMIDlet());
        // A new RecordStoreWrapper on the same store name reads record 1, which must hold the card
        // index 4 shown before Exit.
        assertEquals(4, new RecordStoreWrapper(app, xFit.XFIT_ORIGINAL).readInt(1));
    }

    @Test
    public void restartReloadsTheSavedDeckAndShowsTheFormAgain() throws Exception {
        xFit app = start();
        List menu = toMenu(app);
        select(app, menu, 2);
        awaitSaved(app);
        String[] labels = app.workout.getCardLabels();
        // pageOffset is read before exit and must come back unchanged after the restart.
        int deadline = app.workout.pageOffset;
        String title = app.workout.getTitle();
        showCardThenMenu(app, 5, menu);
        // Menu index 6 is Exit, so this leaves the app the same way the Exit command does.
        select(app, menu, 6); // Exit
        assertNotSame(app, MIDletBridge.getCurrentMIDlet());

        xFit next = restart();
        await(next, Form.class, null);
        assertArrayEquals(labels, next.workout.getCardLabels());
        assertEquals(title, next.workout.getTitle());
        assertEquals(deadline, next.workout.pageOffset);
        command(next, "Skip");
        awaitCurrent(next, next.workout);
        // After a restart, Skip opens the workout at the saved card 5 instead of showing the
        // welcome card.
        assertEquals(5, next.workout.cardIndex);
    }

    @Test
    public void anExpiredTrialCutsTheWholeDeckToSixCards() throws Exception {
        xFit app = start();
        await(app, Form.class, null);
        // A whole deck whose deadline, one minute after the epoch, has passed.
        new DeckCanvas(app, 0, app.workout.getTitle(), xFit.XFIT_ORIGINAL, app.defineSlides(), 1).saveProgress();

        xFit next = restart();
        Form form = await(next, Form.class, null);
        assertTrue(text(form), text(form).startsWith("Your free trial has expired."));
        String[] all = next.workout.getCardLabels();
        // With the deadline passed, the deck reloads cut to six cards, and the cut is saved as the
        // loading constructor shows.
        assertEquals(6, all.length);
        // The second of the six cards must be slide 24 of the full definition, labelled with its
        // name, a space and its description.
        assertEquals(next.defineSlides()[24].name + " " + next.defineSlides()[24].description, all[1]);
        assertArrayEquals(all, load(next).getCardLabels());
    }

    @Test
    public void resumeAfterPauseBuildsNothingAgain() throws Exception {
        xFit app = start();
        Form form = await(app, Form.class, null);
        DeckCanvas info = app.infoSlides;
        MIDletBridge.getMIDletAccess(app).pauseApp();
        MIDletBridge.getMIDletAccess(app).startApp();
        // The pause leaves time for any delayed work; the same infoSlides object and the same form
        // still current show that nothing was rebuilt.
        Thread.sleep(2500);
        assertSame(info, app.infoSlides);
        assertSame(form, app.display.getCurrent());
    }

    // ---- the rules the jobs rest on -------------------------------------------------------

    @Test
    public void aKeyCodeWithAWrongCheckDigitIsRefused() throws Exception {
        xFit app = start();
        Form form = await(app, Form.class, null);
        ((TextField) form.get(1)).setString("0000000000");
        command(app, "OK");
        // The new form is awaited as a different instance from the one the key code was typed
        // into.
        Form again = await(app, Form.class, form);
        assertTrue(text(again), text(again).contains("INVALID KEYCODE"));
        assertNull(app.mainMenu);
    }

    @Test
    public void sortMovesEachSlideWithItsTitle() throws Exception {
        xFit app = start();
        await(app, Form.class, null);
        String[] titles = {"c", "a", "b"};
        // sort orders the titles in place and returns the slides moved with them: titles c, a, b
        // pair with 5, 7, 9, so sorting gives a, b, c and the slides 7, 9, 5.
        assertArrayEquals(new int[]{7, 9, 5}, app.sort(new int[]{5, 7, 9}, titles));
        assertArrayEquals(new String[]{"a", "b", "c"}, titles);
        // Lengths that differ leave the slides as they are.
        assertArrayEquals(new int[]{5, 7}, app.sort(new int[]{5, 7}, new String[]{"b", "a", "c"}));
    }

    @Test
    public void randomWildsKeepsEveryCardOnceAndTheOthersInOrder() throws Exception {
        xFit app = start();
        await(app, Form.class, null);
        DeckCanvas deck = new DeckCanvas(app, 0, "t", "rw", app.defineSlides(), 0);
        int[] order = new int[50];
        for (int i = 0; i < 50; i++)
            order[i] = i;
        // Sorting the result and comparing it with 0 to 49 proves that each card appears exactly
        // once.
        int[] placed = app.randomWilds(order, deck.getCardLabels());
        int[] sorted = placed.clone();
        Arrays.sort(sorted);
        assertArrayEquals(order, sorted);
        int last = -1;
        for (int i = 0; i < 50; i++)
            if (placed[i] < 46) {
                assertTrue(placed[i] > last);
                last = placed[i];
            }
    }

    @Test
    public void saveProgressAndTheLoadingConstructorAgreeOnTheRecords() throws Exception {
        xFit app = start();
        await(app, Form.class, null);
        DeckCanvas deck = new DeckCanvas(app, 0, "Mine", "layout", app.defineSlides(), 77);
        // A custom three-card order makes the saved labels differ from the definition's own order.
        deck.setOrder(new int[]{9, 3, 41});
        deck.showCard(2);
        // saveProgress writes the card index, title, pageOffset and order that the loading
        // constructor reads back.
        deck.saveProgress();
        DeckCanvas loaded = new DeckCanvas(app, "layout", app.defineSlides());
        assertEquals(2, loaded.cardIndex);
        assertEquals("Mine", loaded.getTitle());
        assertEquals(77, loaded.pageOffset);
        assertArrayEquals(deck.getCardLabels(), loaded.getCardLabels());
        // saveCardIndex rewrites the index alone.
        deck.showCard(1);
        // Only the index changes here, so the title, pageOffset and labels read back must still
        // equal what saveProgress stored.
        deck.saveCardIndex();
        loaded = new DeckCanvas(app, "layout", app.defineSlides());
        assertEquals(1, loaded.cardIndex);
        assertEquals(77, loaded.pageOffset);
        assertArrayEquals(deck.getCardLabels(), loaded.getCardLabels());
    }
}
