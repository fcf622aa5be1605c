/*
 * Runs the game: startApp builds a single GameScreen once, shows it and starts its loop thread,
 * while pausing or destroying stops that loop.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {

	private GameScreen screen;

	protected void startApp() {
		// A resume after pauseApp reuses the same screen, so the level and its state carry on
		// where they stopped.
		if(screen == null) {
			screen = new GameScreen();
		}
		Display.getDisplay(this).setCurrent(screen);
		screen.start();
	}

	protected void pauseApp() {
		screen.stop();
	}

	protected void destroyApp(boolean unconditional) {
		if(screen != null) screen.stop();
	}
}
