/*
 * Loads level index 2 into a fresh GameScreen before each test. It fights that level's enemies,
 * found by serial number, by moving the player beside them and sending keys through the emulator.
 * An enemy counts as beaten once findEntity no longer returns it or its flag 0x20 is set. Some
 * tests remove other entities first, so only the player's blows or one sniper shot decide the
 * outcome.
 */
import static org.junit.Assert.assertEquals;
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
        // The actor is held from before the fight so its flags can still be read; after removal,
        // findEntity returns null.
        Actor enemy = GameScreen.findEntity(serial);
        // 300 rounds bound the fight. A round is one frame of walking, or two of Fire plus six
        // idle, so at most 2400 frames.
        for (int i = 0; i < 300; i++) {
            if (GameScreen.findEntity(serial) == null || (enemy.flags & 0x20) != 0) {
                return true;
            }
            closeInAndStrike(enemy);
        }
        return false;
    }

    private void closeInAndStrike(Actor enemy) {
        int dx = enemy.posX - GameScreen.player.posX;
        // Beyond 25 pixels the player steps one frame toward the enemy. For example, dx = 40 walks
        // right, while dx = -10 strikes.
        if (Math.abs(dx) > 25) {
            Emulator.hold(screen, screen.getKeyCode(dx > 0 ? Canvas.RIGHT : Canvas.LEFT), 1);
        } else {
            Emulator.hold(screen, screen.getKeyCode(Canvas.FIRE), 2);
            // Six more frames run before the next round measures the distance again.
            Emulator.frames(screen, 6);
        }
    }

    @Test
    public void theHeavyEnemyFallsToBlows() {
        GameScreen.player.posX = 330;
        Actor enemy = GameScreen.findEntity(12);
        assertTrue(beat(12));
        // Removal or flag 0x20 alone would satisfy beat, so health is checked too.
        assertTrue(enemy.health <= 0);
    }

    @Test
    public void theHazardIsDestroyedByBlows() {
        GameScreen.player.posX = 470;
        assertTrue(beat(13));
        assertNull(GameScreen.findEntity(13));
    }

    @Test
    public void theTakedownFromBehindEndsTheHazardAsItCountsIt() {
        // With entity 12 gone, one Fire press facing right from x 415 must add one to counters[3]
        // within twenty frames and remove entity 13.
        GameScreen.removeEntity(GameScreen.findEntity(12));
        GameScreen.player.posX = 415;
        GameScreen.player.facingLeft = false;
        Emulator.hold(screen, screen.getKeyCode(Canvas.FIRE), 1);
        Emulator.frames(screen, 20);
        assertEquals(1, GameScreen.counters[3]);
        assertNull(GameScreen.findEntity(13));
    }

    @Test
    public void theGunnerIsDestroyedByBlows() {
        GameScreen.player.posX = 550;
        assertTrue(beat(14));
        assertNull(GameScreen.findEntity(14));
    }

    @Test
    public void theGuardStaggersUnderBlowsFromBehindAndFallsToTheCounter() {
        // the sniper's shots would fell it
        GameScreen.removeEntity(GameScreen.findEntity(29));
        GameScreen.player.posX = 575;
        Actor guard = GameScreen.findEntity(15);
        // Strikes go on until params[0] of the guard reads 3. Health still above zero then shows
        // the blows alone did not fell it.
        for (int i = 0; i < 300 && guard.params[0] != 3; i++) {
            closeInAndStrike(guard);
        }
        assertTrue(guard.health > 0);
        // staggered, it charges: Up held facing it counters the charge, and Fire over and over throws it
        screen.keyPressed(screen.getKeyCode(Canvas.UP));
        for (int i = 0; i < 300 && (guard.flags & 0x20) == 0; i++) {
            // True when the guard is on the left and the player faces right, or the reverse: the
            // player faces away.
            if ((guard.posX < GameScreen.player.posX) != GameScreen.player.facingLeft) {
                Emulator.hold(screen, screen.getKeyCode(guard.posX < GameScreen.player.posX ? Canvas.LEFT : Canvas.RIGHT), 1);
            }
            Emulator.hold(screen, screen.getKeyCode(Canvas.FIRE), 1);
            Emulator.frames(screen, 1);
        }
        assertTrue(guard.health <= 0);
        assertTrue((guard.flags & 0x20) != 0);
    }

    @Test
    public void aShotOfTheSniperFellsTheGunnerOutOfPlay() {
        // With 13 and 15 removed and the player idle at x 540, only shots can lower the gunner's
        // health.
        GameScreen.removeEntity(GameScreen.findEntity(13));
        GameScreen.removeEntity(GameScreen.findEntity(15));
        GameScreen.player.posX = 540;
        Actor gunner = GameScreen.findEntity(14);
        for (int i = 0; i < 200 && gunner.health > 0; i++) {
            Emulator.frames(screen, 1);
        }
        assertTrue(gunner.health <= 0);
        // Thirty more frames must be enough for the felled gunner to leave the entity list.
        Emulator.frames(screen, 30);
        assertNull(GameScreen.findEntity(14));
    }
}
