/*
 * Gives the tests an emulated device with no window, so lcdui images, fonts and Graphics work
 * outside a phone. It drives a GameScreen frame by frame: each frame runs the static
 * GameScreen.step and then paints into an off-screen 240 by 320 image. A key can be held across a
 * given number of frames. start must run before any lcdui use; once a device exists, further calls
 * return at once.
 */
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/** Sets up MicroEmulator's device with no window, as org.microemu.app.Headless does, so that lcdui works in a test. */
final class Emulator {

    /**
     * Made on first use and kept for every later call, so the paints of all tests land in the same
     * image.
     */
    private static javax.microedition.lcdui.Graphics graphics;

    /** Frames as the game's loop runs them: each the update, then the paint. */
    static void frames(GameScreen screen, int n) {
        if (graphics == null) {
            graphics = javax.microedition.lcdui.Image.createImage(240, 320).getGraphics();
        }
        for (int i = 0; i < n; i++) {
            GameScreen.step();
            screen.paint(graphics);
        }
    }

    /** The key held down for that many frames, then let go. */
    static void hold(GameScreen screen, int key, int frames) {
        // The key is down for every frame run here, and the release comes only after the last
        // paint.
        screen.keyPressed(key);
        frames(screen, frames);
        screen.keyReleased(key);
    }

    static synchronized void start() {
        // A device installed by an earlier call means setup is done. The method is synchronized so
        // two callers cannot both install one.
        if (DeviceFactory.getDevice() != null) {
            return;
        }
        EmulatorContext context = new EmulatorContext() {
            // The no-window display component, J2SE input method, display and font manager are
            // what the device is built from.
            private final DisplayComponent displayComponent = new NoUiDisplayComponent();
            private final InputMethod inputMethod = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return displayComponent;
            }

            public InputMethod getDeviceInputMethod() {
                return inputMethod;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fontManager;
            }

            // Resources are looked up on the test classpath through this class.
            public InputStream getResourceAsStream(String name) {
                return Emulator.class.getResourceAsStream(name);
            }

            // Requests to open a URL are refused.
            public boolean platformRequest(String url) {
                return false;
            }
        };
        // "--rms memory" keeps record stores in memory rather than in files. Common builds a
        // J2SEDevice for the default device entry.
        new Common(context).initParams(new ArrayList<String>(Arrays.asList("--rms", "memory")),
                new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
    }
}
