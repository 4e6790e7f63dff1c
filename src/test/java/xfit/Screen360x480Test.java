package xfit;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * A screen of 360x480 stays that size for the rest of the emulator's life, so this test runs in
 * a JVM of its own.
 */
public class Screen360x480Test {

    @Test
    public void a360x480ScreenAlertsRequestsTheOtherVersionAndEnds() throws Exception {
        final Vector messages = new Vector();
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                messages.addElement(text);
            }
        });
        xFit app = XFitTest.start("--resizableDevice", "360", "480");
        Alert alert = XFitTest.await(app, Alert.class, null);
        assertSame(AlertType.INFO, alert.getType());
        XFitTest.waitFor("still running", () -> app != MIDletBridge.getCurrentMIDlet());
        Thread.sleep(500);
        assertTrue(messages.toString(), messages.toString().contains(".jad"));
    }

}
