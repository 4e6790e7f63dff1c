package xfit;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.SplashCanvas;

public class XFitTest {

    // Starts xFit in the emulator's headless mode with a new memory record store.
    static xFit start(String... extra) {
        String[] args = new String[extra.length + 3];
        args[0] = "--appclassloader";
        args[1] = "system";
        System.arraycopy(extra, 0, args, 2, extra.length);
        args[args.length - 1] = "xfit.xFit";
        Headless.main(args);
        return (xFit) MIDletBridge.getCurrentMIDlet();
    }

    // Waits for a screen of the given type to become current.
    static <T> T await(xFit app, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Displayable d = app.display.getCurrent();
            if (type.isInstance(d))
                return type.cast(d);
            Thread.sleep(50);
        }
        fail("no " + type.getSimpleName() + " but " + app.display.getCurrent());
        return null;
    }

    static String text(Form form) {
        return ((StringItem) form.get(0)).getText();
    }

    @Test
    public void startShowsSplashThenRegistrationForm() throws Exception {
        xFit app = start();
        await(app, SplashCanvas.class);
        Form form = await(app, Form.class);
        assertTrue(text(form), text(form).startsWith("Your free trial expires in "));
    }
}
