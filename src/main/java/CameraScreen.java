/*
 * Shows a live camera preview in a Form and turns one snapshot into the profile photo. The
 * constructor builds the form, opens a Player on Core.cameraLocator, embeds its video Item and
 * makes the form the current screen. Any command on the form starts a thread that dispatches event
 * 24. handleEvent then reacts to 22 by opening the screen, to 24 by capturing and returning to
 * Game.canvas, and to 23 by stopping the player and restoring the game screen. All state is static
 * and shared with whichever object was built last, which is kept in instance.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public final class CameraScreen implements Runnable, CommandListener {
    private static VideoControl videoControl;
    private static Player player;
    private static CameraScreen instance;
    /**
     * Set when a snapshot starts. While it is true, captureSnapshot returns null and commandAction
     * and run do nothing. In this class only the constructor sets it back to false.
     */
    private static boolean capturing = false;
    private static Form form;
    private static Item videoItem;
    private static Command action;

    public CameraScreen() {
        capturing = false;
        form = new Form(Game.texts[240]);
        try {
            // Stored before the listener is set so that handleEvent's null check on event 22 sees
            // this screen as open.
            CameraScreen.instance = this;
            CameraScreen.action = new Command(Game.texts[241], Command.SCREEN, 0);
            CameraScreen.form.addCommand(CameraScreen.action);
            CameraScreen.form.setCommandListener(CameraScreen.instance);
            try {
                // A player left over from an earlier screen is closed here, because stopPlayer
                // only stops it. This frees the camera before a new Player is created on the same
                // locator.
                if (CameraScreen.player != null) {
                    CameraScreen.videoControl = null;
                    CameraScreen.player.close();
                }
                CameraScreen.player = Manager.createPlayer(Core.cameraLocator);
                CameraScreen.player.realize();
                CameraScreen.videoControl = (VideoControl)CameraScreen.player.getControl("VideoControl");
                // Mode 0 with a null argument asks VideoControl for a GUI Item, which is then
                // appended to the Form like any other item.
                CameraScreen.videoItem = (Item)CameraScreen.videoControl.initDisplayMode(0, null);
                CameraScreen.videoItem.setLayout(51);
                CameraScreen.form.append(CameraScreen.videoItem);
                CameraScreen.videoControl.setDisplayLocation(0, 0);
                CameraScreen.videoControl.setDisplaySize(160, 140);
                CameraScreen.videoControl.setVisible(true);
                CameraScreen.player.start();
                try {
                    // Gives the started preview half a second, then requests garbage collection;
                    // an interrupted sleep is ignored.
                    Thread.sleep(500L);
                    System.gc();
                }
                catch (Exception ex) {}
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when camera setup threw, so the form is still shown, possibly without a
            // preview item.
            Game.display.setCurrent(CameraScreen.form);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Events other than 22, 23 and 24 fall through the switch with no effect.
     */
    public static void handleEvent(final int event) {
        switch (event) {
            case 24: {
                // Becomes null when a capture is already under way, getSnapshot returns null or
                // the capture throws.
                Profile.photo = captureSnapshot();
                System.out.println("getImage Successful2");
                Game.display.setCurrent(Game.canvas);
                Game.busy = false;
                Game.state = 3;
                Game.resetInput();
                Game.subState = 5;
                Game.step = 1;
                break;
            }
            case 22: {
                // Only builds a screen when none is open, so a repeated event 22 does not create a
                // second Player; instance is cleared only by event 23.
                if (CameraScreen.instance == null) {
                    new CameraScreen();
                    Game.resetInput();
                    break;
                }
                break;
            }
            case 23: {
                Game.resetInput();
                System.out.println("getImage Successful4");
                try {
                    // Cleared before stopping, so a later event 22 can build a fresh screen even
                    // if stopping fails.
                    CameraScreen.instance = null;
                    stopPlayer();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                System.out.println("getImage Successful5");
                Game.restoreScreen();
                Game.canvas.resume();
                break;
            }
        }
    }

    /**
     * Returns null on any failure instead of throwing, so callers must accept a missing photo.
     */
    private static ImageSprite captureSnapshot() {
        try {
            if (CameraScreen.capturing) {
                return null;
            }
            CameraScreen.capturing = true;
            final byte[] imageData;
            // A null type asks the control for its default snapshot encoding.
            if ((imageData = CameraScreen.videoControl.getSnapshot(null)) == null) {
                return null;
            }
            System.out.println("getImage Successful");
            return new ImageSprite(imageData, true, 42, 42);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only stops the Player, which stays realized until the next CameraScreen closes it. Any
     * failure is printed and swallowed.
     */
    private static void stopPlayer() {
        try {
            try {
                CameraScreen.player.stop();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }
        catch (Exception e2) {
        }
    }

    /**
     * Reacts the same way to any command on the form. Capture is handed to a new thread, so the
     * snapshot is not taken on the thread that delivered the command.
     */
    public final void commandAction(final Command command, final Displayable displayable) {
        if (!CameraScreen.capturing) {
            new Thread(this).start();
            Game.busy = false;
        }
    }

    public final void run() {
        if (!CameraScreen.capturing) {
            try {
                Core.dispatch(24, null);
            }
            catch (Exception ex) {}
        }
    }
}
