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

    // a frame as the game's loop runs it: the update, then the paint
    private void frames(int n) {
        for (int i = 0; i < n; i++) {
            Emulator.frame(screen);
        }
    }

    private void tap(int key) {
        screen.keyPressed(key);
        frames(1);
        screen.keyReleased(key);
    }

    private int walkRight(int frames) {
        int x = GameScreen.player.posX;
        int key = screen.getKeyCode(Canvas.RIGHT);
        screen.keyPressed(key);
        frames(frames);
        screen.keyReleased(key);
        return GameScreen.player.posX - x;
    }

    private void enter(int serial) {
        GameScreen.player.posX = GameScreen.findEntity(serial).posX + 10;
        frames(2);
    }

    private static String bubbleText(Actor owner) throws Exception {
        Field f = Actor.class.getDeclaredField("label2");
        f.setAccessible(true);
        return (String) f.get(owner);
    }

    @Test
    public void theTalkerShowsItsTwoPagesThenACaptionAndLetsThePlayerGo() throws Exception {
        Actor talker = GameScreen.findEntity(6);
        enter(6);
        assertSame(talker, GameScreen.menuScreen);
        assertEquals(GameScreen.getString(1, 1) + "\n", bubbleText(talker));
        assertEquals(0, walkRight(10));
        frames(60);
        assertEquals(GameScreen.getString(1, 2) + "\n", bubbleText(talker));
        frames(70);
        assertNull(GameScreen.menuScreen);
        assertEquals("The old man waves you on.", GameScreen.captionText);
        assertTrue(walkRight(10) > 20);
    }

    @Test
    public void theChoiceGoesOnWithTheOptionThatTheKeysTake() {
        enter(7);
        assertEquals(GameScreen.MESSAGE, MathUtil.gameState);
        tap(screen.getKeyCode(Canvas.DOWN));
        tap(Canvas.KEY_NUM5);
        assertEquals(GameScreen.PLAY, MathUtil.gameState);
        frames(2);
        assertEquals("You keep to the low road.", GameScreen.captionText);
        assertNull(GameScreen.findEntity(7));
    }

    @Test
    public void thePromptSucceedsOnItsKey() {
        enter(8);
        frames(5);
        tap(screen.getKeyCode(Canvas.FIRE));
        frames(40);
        assertEquals("Well done: the trap is sprung in time.", GameScreen.captionText);
    }

    @Test
    public void thePromptFailsOnAWrongKey() {
        enter(8);
        frames(5);
        tap(Canvas.KEY_NUM2);
        tap(screen.getKeyCode(Canvas.FIRE));
        frames(40);
        assertEquals("Too late: the trap is gone.", GameScreen.captionText);
    }
}
