/*
 * Plays the scripted events of the level that Emulator.start loads, by placing the player on each
 * script's actor and checking the scripted actor, the speech bubble, the game state and the
 * caption that follow. The helper walkRight measures how far the player moves under Right, and
 * enter triggers a script by its actor's serial. Speech is read through reflection, because
 * bubbleText is a private field of Actor.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/** The scripts of the first level: the talker, the choice and the key prompt. */
public class ScriptTest {

    private GameScreen screen;

    @Before
    public void startTheFirstLevel() {
        Emulator.start();
        screen = new GameScreen();
    }

    /**
     * Presses Right for the given frames, releases it and returns the distance moved. A result of
     * 0 shows the player is held in place.
     */
    private int walkRight(int frames) {
        int x = GameScreen.player.posX;
        int key = screen.getKeyCode(Canvas.RIGHT);
        screen.keyPressed(key);
        Emulator.frames(screen, frames);
        screen.keyReleased(key);
        return GameScreen.player.posX - x;
    }

    private void enter(int serial) {
        // Standing 10 pixels past the actor's x for two frames starts its script.
        GameScreen.player.posX = GameScreen.findEntity(serial).posX + 10;
        Emulator.frames(screen, 2);
    }

    private static String bubbleText(Actor owner) throws Exception {
        Field f = Actor.class.getDeclaredField("bubbleText");
        f.setAccessible(true);
        return (String) f.get(owner);
    }

    @Test
    public void theTalkerShowsItsTwoPagesThenACaptionAndLetsThePlayerGo() throws Exception {
        Actor talker = GameScreen.findEntity(6);
        enter(6);
        assertSame(talker, GameScreen.scriptActor);
        // Each page shows as its string from getString followed by a newline.
        assertEquals(GameScreen.getString(1, 1) + "\n", bubbleText(talker));
        // While the talker speaks, Right moves the player 0 pixels.
        assertEquals(0, walkRight(10));
        Emulator.frames(screen, 60);
        assertEquals(GameScreen.getString(1, 2) + "\n", bubbleText(talker));
        Emulator.frames(screen, 70);
        // 130 frames in all bring the script to its end, clearing scriptActor and showing the
        // caption.
        assertNull(GameScreen.scriptActor);
        assertEquals("The old man waves you on.", GameScreen.captionText);
        assertTrue(walkRight(10) > 20);
    }

    @Test
    public void theChoiceGoesOnWithTheOptionThatTheKeysTake() {
        enter(7);
        // The choice switches the game into MESSAGE, so the following keys reach the options
        // rather than the player.
        assertEquals(GameScreen.MESSAGE, MathUtil.gameState);
        Emulator.hold(screen, screen.getKeyCode(Canvas.DOWN), 1);
        // Down moves to the second option, and KEY_NUM5 confirms it, returning the game to PLAY.
        Emulator.hold(screen, Canvas.KEY_NUM5, 1);
        assertEquals(GameScreen.PLAY, MathUtil.gameState);
        Emulator.frames(screen, 2);
        assertEquals("You keep to the low road.", GameScreen.captionText);
        // After the choice serial 7 is removed from the level.
        assertNull(GameScreen.findEntity(7));
    }

    @Test
    public void thePromptSucceedsOnItsKey() {
        enter(8);
        Emulator.frames(screen, 5);
        Emulator.hold(screen, screen.getKeyCode(Canvas.FIRE), 1);
        Emulator.frames(screen, 40);
        assertEquals("Well done: the trap is sprung in time.", GameScreen.captionText);
    }

    @Test
    public void thePromptFailsOnAWrongKey() {
        enter(8);
        Emulator.frames(screen, 5);
        // A wrong key before the right one fails the prompt, even though Fire follows.
        Emulator.hold(screen, Canvas.KEY_NUM2, 1);
        Emulator.hold(screen, screen.getKeyCode(Canvas.FIRE), 1);
        Emulator.frames(screen, 40);
        assertEquals("Too late: the trap is gone.", GameScreen.captionText);
    }
}
