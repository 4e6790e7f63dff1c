package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import xfit.xFit;

// ===================================================================
// Canvas: SplashCanvas
//
// Displays splash image while application loads
// 
// Attributes:
//   app : xFit : <xFit> instance of top-level MIDlet 
//
// ===================================================================

public final class SplashCanvas extends GameCanvas implements Runnable {
    // Instance variables 
    private volatile Thread worker;
    
    
    /**
     * Static, so each new SplashCanvas replaces the reference used by all instances.
     */
    private static xFit app;
    
    private static final Font defaultFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    
    // ======================================================= 
    
    // Constructor: set up a full-screen canvas
    public SplashCanvas(xFit parentApp) {
        // true suppresses game-action key events, since this canvas takes no input.
        super( true);
                
        app = parentApp;
        setFullScreenMode( true);
    }
    
    // ==========================================
    // Called whenever the canvas is displayed, used to spawn a thread
    // that draws the splash screen
    public final void showNotify() {
        // A new draw thread starts each time the canvas is shown.
        worker = new Thread( this);
        worker.start();
    }
    
    // ==========================================
    // Called whenever the canvas is hidden, used to reset worker thread
    public final void hideNotify() {
      // Clearing worker ends the run loop within one 300 ms sleep.
      worker = null;
    }
    
    // Draws the splash screen and waits until the canvas is hidden
    public final void run() {
        Image splashImage;
        String splashFileName;
        int height;
        int width;
        int x;
        int y;

        // Fill the display with color
        Graphics g = getGraphics();
        width = getWidth();
        height = getHeight();
        
        // The fill shows around the splash image and stays alone if the image fails to load.
        g.setColor( 0x6BB7);
        g.fillRect( 0, 0, width, height);

        // Show the splash image
        splashFileName = "/res/splash.png";
        try {
            splashImage = Image.createImage( splashFileName);

            x = width/2;
            y = height/2;
            g .drawImage( splashImage, x, y, Graphics.VCENTER | Graphics.HCENTER);
        } catch( Exception ex) {
            ex.printStackTrace();
            app.showAlert( ex.getMessage());
        }      
        // The off-screen buffer reaches the display only here.
        flushGraphics();
        
        // Sleep until the canvas is hidden
        while( worker == Thread.currentThread()) {
            try {
                Thread.sleep( 300);
            } catch( InterruptedException ex) {
                // An interruption does not end the wait; only hiding the canvas does.
                app.showAlert( "Unable to sleep");
            }
        }    

    }  
    
}
