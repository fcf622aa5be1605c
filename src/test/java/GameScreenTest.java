/*
 * Starts the first level in a fresh GameScreen before each test and plays it through the emulator.
 * It covers walking and jumping on 20-pixel tiles, digit keys, items from the box and beating
 * enemy 2. It also covers restarts after the player dies, with and without a checkpoint, action
 * modes cycled by a soft key, level changes forced through LEVEL_CHANGE, the exit to level 1, and
 * text wrapping.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class GameScreenTest {

    private GameScreen screen;

    @Before
    public void startTheFirstLevel() {
        Emulator.start();
        screen = new GameScreen();
        // Each new GameScreen puts the game on level 0.
        assertEquals(0, GameScreen.currentLevel);
    }

    private int right() {
        // getKeyCode turns the game action into the device key code that keyPressed takes.
        return screen.getKeyCode(GameScreen.RIGHT);
    }

    @Test
    public void theRightKeyWalksThePlayerAlongTheGroundAndTheCameraFollows() {
        Player2 player = GameScreen.player;
        int startX = player.posX;
        int ground = player.posY;
        // Ten frames of Right, then ten standing. The player must have gone over 40 pixels without
        // leaving its ground y.
        Emulator.hold(screen, right(), 10);
        Emulator.frames(screen, 10);

        assertTrue(player.posX > startX + 40);
        assertEquals(ground, player.posY);
        assertTrue(player.onGround);
        // The tile one pixel below the feet, at 20 pixels per tile, must be tile 20; posY 199, for
        // example, looks at row 10.
        assertEquals(20, GameScreen.getTile(player.posX / 20, (player.posY + 1) / 20));
        assertTrue(GameScreen.cameraX > 0);
    }

    @Test
    public void theJumpKeyLiftsThePlayerAndItLandsOnTheGround() {
        Player2 player = GameScreen.player;
        int ground = player.posY;
        // One frame of Up starts the jump. The lowest y over 40 frames must be over 40 above the
        // ground, and by the end the player stands on it again.
        Emulator.hold(screen, screen.getKeyCode(GameScreen.UP), 1);
        int highest = ground;
        for (int i = 0; i < 40; i++) {
            Emulator.frames(screen, 1);
            highest = Math.min(highest, player.posY);
        }
        assertTrue(highest < ground - 40);
        assertEquals(ground, player.posY);
        assertTrue(player.onGround);
    }

    @Test
    public void aDigitKeyCountsAsItsDirection() {
        Player2 player = GameScreen.player;
        int startX = player.posX;
        // KEY_NUM6 goes in as a raw key code, not through getKeyCode, and still walks right.
        Emulator.hold(screen, Canvas.KEY_NUM6, 10);
        assertTrue(player.posX > startX + 40);
    }

    @Test
    public void walkingIntoTheBoxCollectsItsItems() {
        int items = GameScreen.counters[5];
        Emulator.hold(screen, right(), 30);
        Emulator.frames(screen, 20);
        // Thirty frames of Right reach the box, and counters[5] rises by three.
        assertEquals(items + 3, GameScreen.counters[5]);
    }

    @Test
    public void attacksDefeatTheEnemy() {
        Actor enemy = GameScreen.findEntity(2);
        Player2 player = GameScreen.player;
        player.posX = enemy.posX - 40;
        // Up to 60 rounds of Fire held for three frames each, stopping at zero health.
        for (int i = 0; i < 60 && enemy.health > 0; i++) {
            Emulator.hold(screen, screen.getKeyCode(GameScreen.FIRE), 3);
        }
        assertEquals(0, enemy.health);
        // the defeat leaves its dust once, then the enemy is out of play
        Emulator.frames(screen, 60);
        int actors = GameScreen.activeCount;
        Emulator.frames(screen, 500);
        assertTrue((enemy.flags & 0x20) != 0);
        // No actor is added or dropped over the 500 frames after the dust.
        assertEquals(actors, GameScreen.activeCount);
    }

    private void die() {
        Player2 player = GameScreen.player;
        // 999 damage empties the health. Frames then run until GameScreen.player is a new object,
        // which marks the restart.
        Player2.takeDamage(999);
        for (int i = 0; i < 300 && GameScreen.player == player; i++) {
            Emulator.frames(screen, 1);
        }
        assertNotSame(player, GameScreen.player);
    }

    @Test
    public void afterAFailureTheLevelStartsAgainAtTheCheckpointAsItWasSaved() {
        // Thirty frames of Right pass the box, and then enemy 2 is beaten. Moving to x 500 for two
        // frames saves the checkpoint state the restart must bring back.
        Emulator.hold(screen, right(), 30);
        Emulator.frames(screen, 20);
        Actor enemy = GameScreen.findEntity(2);
        GameScreen.player.posX = enemy.posX - 40;
        for (int i = 0; i < 60 && enemy.health > 0; i++) {
            Emulator.hold(screen, screen.getKeyCode(GameScreen.FIRE), 3);
        }
        int items = GameScreen.counters[5];
        int defeated = GameScreen.counters[3];
        GameScreen.player.posX = 500;
        Emulator.frames(screen, 2);
        // An item counted after the checkpoint must be lost, so counters[5] returns to the saved
        // value.
        GameScreen.incrementCounter(5);
        die();

        assertEquals(0, GameScreen.currentLevel);
        assertEquals(500, GameScreen.player.posX);
        assertNull(GameScreen.findEntity(2));
        assertNull(GameScreen.findEntity(3));
        assertNull(GameScreen.findEntity(12));
        assertEquals(items, GameScreen.counters[5]);
        assertEquals(defeated, GameScreen.counters[3]);
    }

    @Test
    public void aFailureBeforeAnyCheckpointStartsTheLevelAsItBegan() {
        int items = GameScreen.counters[5];
        Emulator.hold(screen, right(), 5);
        GameScreen.incrementCounter(5);
        die();
        // With no checkpoint, the player returns to x 60, the extra item is dropped and entity 3
        // is back.
        assertEquals(60, GameScreen.player.posX);
        assertEquals(items, GameScreen.counters[5]);
        assertTrue(GameScreen.findEntity(3) != null);
    }

    @Test
    public void theSoftKeyTakesTheNextOwnedModeAtEachPress() {
        // With modes 2 and 8 added, presses of key -6 give 2, 8, 1 and then 2 again, wrapping past
        // the highest.
        Player2.addInputFlag(2);
        Player2.addInputFlag(8);
        int[] modes = new int[4];
        for (int i = 0; i < 4; i++) {
            screen.keyPressed(-6);
            Emulator.frames(screen, 1);
            screen.keyReleased(-6);
            modes[i] = Player2.actionMode;
        }
        assertArrayEquals(new int[] {2, 8, 1, 2}, modes);
    }

    @Test
    public void aTimersRunOutStartsTheLevelAgainAtItsCheckpointAndTheBossesEndGoesOn() {
        Emulator.hold(screen, right(), 20);
        Emulator.frames(screen, 5);
        // With choiceIndex 2 and pendingLevel 60, level 0 restarts at its checkpoint, x 200, which
        // the twenty frames of Right passed. With nextLevel 1 and pendingLevel 59, the game moves
        // to level 1 in one frame.
        GameScreen.choiceIndex = 2;
        GameScreen.pendingLevel = 60;
        GameScreen.setMode(GameScreen.LEVEL_CHANGE);
        Emulator.frames(screen, 2);
        assertEquals(0, GameScreen.currentLevel);
        assertEquals(200, GameScreen.player.posX);

        GameScreen.nextLevel = 1;
        GameScreen.pendingLevel = 59;
        GameScreen.setMode(GameScreen.LEVEL_CHANGE);
        Emulator.frames(screen, 1);
        assertEquals(1, GameScreen.currentLevel);
    }

    @Test
    public void theExitLeadsToTheNextLevel() {
        Player2 player = GameScreen.player;
        // 54 * 20 = 1080, the start of tile column 54. Right stays held until the level changes,
        // for at most 100 frames.
        player.posX = 54 * 20;
        screen.keyPressed(right());
        for (int i = 0; i < 100 && GameScreen.currentLevel == 0; i++) {
            Emulator.frames(screen, 1);
        }
        assertEquals(1, GameScreen.currentLevel);
        assertNotSame(player, GameScreen.player);
    }

    @Test
    public void textIsWrappedAtSpacesWithinTheWidthAndClosingMarksStayOnTheirLine() {
        BitmapFont font = GameScreen.mainFont;
        String text = "Go on, then.\nYes";
        // The limit is four widths of G. wrapText returns the line count, then a start and end
        // index into the text for each line.
        short[] wrap = GameScreen.wrapText(font, text, font.getCharWidth('G') * 4);
        assertEquals(4, wrap[0]);
        assertEquals("Go", text.substring(wrap[1], wrap[2]));
        assertEquals("on,", text.substring(wrap[3], wrap[4]));
        assertEquals("then.", text.substring(wrap[5], wrap[6]));
        // Breaks fall at spaces and at the newline, and the comma and full stop stay with the word
        // before them.
        assertEquals("Yes", text.substring(wrap[7], wrap[8]));
    }
}
