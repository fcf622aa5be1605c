import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/** The third level's fighters, beaten with the walk and Fire keys. */
public class EnemyTest {

    private GameScreen screen;

    @Before
    public void start() {
        Emulator.start();
        screen = new GameScreen();
        GameScreen.loadLevel(2);
    }

    /** Walks up to the enemy and strikes until it is out of play or gone; true if it is. */
    private boolean beat(int serial) {
        Actor enemy = GameScreen.findEntity(serial);
        for (int i = 0; i < 300; i++) {
            if (GameScreen.findEntity(serial) == null || (enemy.flags & 0x20) != 0) {
                return true;
            }
            int dx = enemy.posX - GameScreen.player.posX;
            if (Math.abs(dx) > 25) {
                Emulator.hold(screen, screen.getKeyCode(dx > 0 ? Canvas.RIGHT : Canvas.LEFT), 1);
            } else {
                Emulator.hold(screen, screen.getKeyCode(Canvas.FIRE), 2);
                Emulator.frames(screen, 6);
            }
        }
        return false;
    }

    @Test
    public void theHeavyEnemyFallsToBlows() {
        GameScreen.player.posX = 330;
        Actor enemy = GameScreen.findEntity(12);
        assertTrue(beat(12));
        assertTrue(enemy.health <= 0);
    }

    @Test
    public void theHazardIsDestroyedByBlows() {
        GameScreen.player.posX = 410;
        assertTrue(beat(13));
        assertNull(GameScreen.findEntity(13));
    }

    @Test
    public void theGunnerIsDestroyedByBlows() {
        GameScreen.player.posX = 490;
        assertTrue(beat(14));
        assertNull(GameScreen.findEntity(14));
    }

    @Test
    public void theGuardIsHurtFromBehindAndFalls() {
        GameScreen.player.posX = 575;
        Actor guard = GameScreen.findEntity(15);
        assertTrue(beat(15));
        assertTrue(guard.health <= 0);
    }
}
