/*
 * Loads level index 5 with keys cleared, then checks the flight stage. The craft has its own actor
 * type, and the level scrolls while the craft keeps its height. Gunner shots come from
 * GameScreen's shot pool and go back to it. A gunner flies to a fixed spot, and the craft's fire
 * wears down gunners and the boss parts. The boss's end returns the game to level 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/** The flight stage (the sixth level) as it ships: the craft, the gunners and their shots. */
public class FlightTest {

    private GameScreen screen;

    @Before
    public void start() {
        Emulator.start();
        screen = new GameScreen();
        // Key state is static, so keys left down by an earlier test are cleared first.
        GameScreen.clearKeys();
        GameScreen.loadLevel(5);
    }

    @Test
    public void theLevelComesDownWhileTheCraftKeepsToTheViewAndMovesWithTheKeys() {
        Player2 craft = GameScreen.player;
        Actor turret = GameScreen.findEntity(13);
        assertEquals(25, craft.typeId);
        int turretY = turret.posY;
        Emulator.frames(screen, 40);
        // Forty frames move entity 13 down by 120, which is 3 per frame, while the craft's y stays
        // the same over the next twenty.
        assertEquals(turretY + 120, turret.posY);
        int y = craft.posY;
        Emulator.frames(screen, 20);
        assertEquals(y, craft.posY);
        int x = craft.posX;
        Emulator.hold(screen, screen.getKeyCode(Canvas.LEFT), 10);
        // Ten frames of Left must move the craft more than 20 pixels, over 2 per frame.
        assertTrue(craft.posX < x - 20);
    }

    @Test
    public void aGunnersShotLeavesThePoolHurtsTheCraftAndGoesBack() {
        Actor gunner = GameScreen.findEntity(10);
        Actor shot = null;
        for (int f = 0; f < 100 && shot == null; f++) {
            Emulator.frames(screen, 1);
            // A shot in use has bit 0x80 clear. Each frame the last such shot among the first
            // shotCount entries is taken, for up to 100 frames.
            for (int i = 0; i < GameScreen.shotCount; i++) {
                if ((GameScreen.shots[i].flags & 0x80) == 0) shot = GameScreen.shots[i];
            }
        }
        assertNotNull(shot);
        assertEquals(gunner, shot.owner);
        // the first shot of a burst is aimed at the craft, below and to the side of the gunner
        Player2 craft = GameScreen.player;
        // A positive velY flies down. The product is positive when velX points to the craft's
        // side; for example, a craft 30 to the right and velX 2 give 60.
        assertTrue(shot.velY > 0 && (craft.posX - shot.posX) * shot.velX > 0);
        // the craft waits where the shot flies
        int health = Player2.healthBar[1];
        for (int f = 0; f < 60 && Player2.healthBar[1] == health; f++) {
            craft.posX = shot.posX;
            craft.posY = shot.posY + 10;
            Emulator.frames(screen, 1);
        }
        // The hit lowers healthBar[1] and sets 0x80 on the shot again.
        assertTrue(Player2.healthBar[1] < health);
        assertTrue((shot.flags & 0x80) != 0);
    }

    @Test
    public void aGunnerFliesItsPathFromWhereItStartsIntoTheView() {
        Actor gunner = GameScreen.findEntity(12);
        // Up to 400 frames for gunner 12 to reach (180, 420); that spot must then lie within the
        // 320-pixel view below cameraY.
        for (int f = 0; f < 400 && (gunner.posX != 180 || gunner.posY != 420); f++) {
            Emulator.frames(screen, 1);
        }
        assertEquals(180, gunner.posX);
        assertEquals(420, gunner.posY);
        assertTrue(gunner.posY > GameScreen.cameraY && gunner.posY < GameScreen.cameraY + 320);
    }

    @Test
    public void theCraftsShotsHurtTheGunners() {
        Player2 craft = GameScreen.player;
        Actor gunner = GameScreen.findEntity(12);
        screen.keyPressed(screen.getKeyCode(Canvas.FIRE));
        // 300 is the health gunner 12 starts with. The craft holds Fire and stays under the
        // gunner, 60 below it but never above y 480; a gunner at y 400 puts the craft at 480.
        for (int f = 0; f < 300 && gunner.health == 300; f++) {
            craft.posX = gunner.posX;
            craft.posY = Math.max(gunner.posY + 60, 480);
            Emulator.frames(screen, 1);
        }
        assertTrue(gunner.health < 300);
    }

    @Test
    public void theBossesPartsFallToTheCraftsShotsThenTheBossAndTheStageEnds() {
        Actor boss = GameScreen.findEntity(20);
        // The parts are attacked in this order, each until its health reaches zero.
        int[] parts = { 21, 22, 23, 25, 24 };
        screen.keyPressed(screen.getKeyCode(Canvas.FIRE));
        for (int f = 0; f < 3000 && GameScreen.currentLevel == 5; f++) {
            // the craft keeps its health, and waits under the first part that stands
            Player2.healthBar[1] = Player2.healthBar[0];
            // The search stops once boss.phase is 8 or the game leaves PLAY. While any part still
            // stands, the boss must not be in phase 7.
            for (int n = 0; n < parts.length && boss.phase != 8 && MathUtil.gameState == GameScreen.PLAY; n++) {
                Actor part = GameScreen.findEntity(parts[n]);
                if (part.health > 0) {
                    assertTrue(boss.phase != 7);
                    GameScreen.player.posX = part.posX;
                    GameScreen.player.posY = part.posY + 50;
                    break;
                }
            }
            Emulator.frames(screen, 1);
        }
        // Within 3000 frames the boss must reach phase 7 and the game move to level 0.
        assertEquals(7, boss.phase);
        assertEquals(0, GameScreen.currentLevel);
    }
}
