/*
 * Drives the game a frame at a time through Emulator and checks what each kind of actor does in
 * the levels as loaded. Each test gets a fresh Emulator.start and a new GameScreen, then picks
 * actors out of a level by serial with findEntity. Input goes in as key codes through keyPressed,
 * keyReleased and Emulator.hold, and results are read from public and static fields of GameScreen,
 * Player2 and Actor, or from pixels of a painted image.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** The routines of the actor kinds, as the shipped levels hold them. */
public class RoutineTest {

    private GameScreen screen;

    @Before
    public void start() {
        Emulator.start();
        screen = new GameScreen();
    }

    @Test
    public void theStoryCharacterRidesItsPlatformStandsATouchAndFallsToTheGroundAtAHit() {
        GameScreen.loadLevel(1);
        // Serials 3 and 4 of level 1 are the platform and the character that rides it.
        Actor platform = GameScreen.findEntity(3);
        Actor character = GameScreen.findEntity(4);
        int startX = character.posX;
        Emulator.frames(screen, 50);
        assertTrue(character.posX > startX + 50);
        // After 50 frames the character has moved more than 50 pixels and still has the platform's
        // x, so it travels with the platform.
        assertEquals(platform.posX, character.posX);

        Player2 player = GameScreen.player;
        player.posX = character.posX - 12;
        // The player stands 12 pixels off for three frames, and this contact alone must leave the
        // character's health above zero.
        Emulator.frames(screen, 3);
        assertTrue(character.health > 0);
        player.posX = character.posX - 20;
        player.facingLeft = false;
        // From 20 pixels to the left and facing right, four frames of Fire bring health to 0 and
        // the character into state 2 or 3.
        Emulator.hold(screen, screen.getKeyCode(Canvas.FIRE), 4);
        assertTrue(character.state == 2 || character.state == 3);
        assertEquals(0, character.health);
        // it lies where it fell, its feet on the ground
        Emulator.frames(screen, 40);
        assertTrue((character.flags & 0x20) != 0);
        // Tiles are 20 pixels and bounds[3] is the bottom edge. A bottom of 280 gives row 14,
        // which must be tile 20, while row 13 above it must be empty, 0.
        assertEquals(0, GameScreen.getTile(character.posX / 20, character.bounds[3] / 20 - 1));
        assertEquals(20, GameScreen.getTile(character.posX / 20, character.bounds[3] / 20));
    }

    @Test
    public void theAttackEffectShowsAtThePlayerDuringItsAttack() {
        // No level is loaded here, so this runs on the state that Emulator.start and the new
        // screen give. Flag 0x80 is set on the effect before the attack and must be cleared during
        // it.
        Actor effect = GameScreen.attackEffect;
        assertTrue((effect.flags & 0x80) != 0);
        screen.keyPressed(screen.getKeyCode(Canvas.FIRE));
        Emulator.frames(screen, 2);
        assertTrue(GameScreen.player.state >= 67 && GameScreen.player.state <= 69);
        assertEquals(0, effect.flags & 0x80);
        assertEquals(GameScreen.player.posX, effect.posX);
    }

    @Test
    public void theRopeSwingsWithThePlayerThrowsItOffAndIsDrawn() {
        GameScreen.loadLevel(1);
        Actor rope = GameScreen.findEntity(5);
        Emulator.hold(screen, screen.getKeyCode(Canvas.RIGHT), 8);
        Emulator.hold(screen, screen.getKeyCode(Canvas.UP), 1);
        Emulator.frames(screen, 4);
        // Eight frames of Right bring the player to the rope, and Up then puts it in state 326.
        assertEquals(326, GameScreen.player.state);
        int angle = rope.swingAngle;
        Emulator.frames(screen, 3);
        // Within three frames swingAngle must change, so the rope keeps moving while it is held.
        assertNotEquals(angle, rope.swingAngle);

        Image image = Image.createImage(240, 320);
        Graphics g = image.getGraphics();
        screen.paint(g);
        int[] pixel = new int[1];
        // The sample point is 10 pixels up and left of the rope's position, taken into screen
        // space by subtracting the camera. The mask drops alpha before the comparison, and the
        // pixel must differ from 0x203040 so the rope was drawn there.
        image.getRGB(pixel, 0, 1, rope.posX - 10 - GameScreen.cameraX, rope.posY - 10 - GameScreen.cameraY, 1, 1);
        assertNotEquals(0x203040, pixel[0] & 0xffffff);
        // at the swing's end the rope throws the player off, and it lands beyond
        Emulator.frames(screen, 30);
        assertTrue(GameScreen.player.onGround);
        // 30 frames later the player must be on the ground more than 100 pixels to the right of
        // the rope.
        assertTrue(GameScreen.player.posX > rope.posX + 100);
    }

    @Test
    public void aGrabOfTheStillSwingingRopeHoldsThePlayerBelowItsAnchor() {
        GameScreen.loadLevel(1);
        Actor rope = GameScreen.findEntity(5);
        Player2 player = GameScreen.player;
        int left = screen.getKeyCode(Canvas.LEFT);
        Emulator.hold(screen, screen.getKeyCode(Canvas.RIGHT), 11);
        Emulator.hold(screen, screen.getKeyCode(Canvas.UP), 1);
        // With 11 frames of Right and 31 more frames, the player is thrown off and has landed
        // before the way back begins.
        Emulator.frames(screen, 31);
        // thrown off and landed: back at it leftwards while it swings
        Emulator.hold(screen, left, 12);
        Emulator.frames(screen, 10);
        // Left is pressed again and kept down through the grab, then released after the loop.
        screen.keyPressed(left);
        Emulator.hold(screen, screen.getKeyCode(Canvas.UP), 1);
        boolean grabbed = false;
        for (int i = 0; i < 20; i++) {
            Emulator.frames(screen, 1);
            if (player.state == 326) {
                grabbed = true;
                // y grows downward, so posY >= rope.posY keeps the player at or below the anchor
                // on every frame in state 326. The test fails if that state never shows within the
                // 20 frames.
                assertTrue(player.posY >= rope.posY);
            }
        }
        screen.keyReleased(left);
        assertTrue(grabbed);
    }

    @Test
    public void aDoorTakesThePlayerThroughInTheDarkAndLetsGo() {
        GameScreen.loadLevel(1);
        Player2 player = GameScreen.player;
        player.posX = 40;
        Emulator.frames(screen, 1);
        Emulator.hold(screen, screen.getKeyCode(Canvas.UP), 1);
        // One tap of Up at x = 40 puts the player in state 284 and starts the fade in.
        assertEquals(284, player.state);
        assertTrue(GameScreen.fadeInActive);
        Emulator.frames(screen, 16);
        // After 16 frames the player stands at serial 7's x, and the fade out has begun.
        assertEquals(GameScreen.findEntity(7).posX, player.posX);
        assertTrue(GameScreen.fadeOutActive);
        Emulator.frames(screen, 16);
        assertTrue(!GameScreen.fadeInActive && !GameScreen.fadeOutActive);
        Emulator.hold(screen, screen.getKeyCode(Canvas.RIGHT), 5);
        // After a further 16 frames both fades are off, and the player can walk more than 20
        // pixels past serial 7.
        assertTrue(player.posX > GameScreen.findEntity(7).posX + 20);
    }

    @Test
    public void theTimerThatADefeatStartsCountsDownAndItsRunOutStartsTheLevelAgain() {
        GameScreen.loadLevel(1);
        Actor enemy = GameScreen.findEntity(2);
        GameScreen.player.posX = enemy.posX - 40;
        // Up to 60 rounds of three frames of Fire, stopping as soon as serial 2's health reaches
        // 0.
        for (int i = 0; i < 60 && enemy.health > 0; i++) {
            Emulator.hold(screen, screen.getKeyCode(Canvas.FIRE), 3);
        }
        Emulator.frames(screen, 1);
        // The defeat sets timerState to 1 on the next frame and to 2 within ten more.
        assertEquals(1, GameScreen.timerState);
        Emulator.frames(screen, 10);
        assertEquals(2, GameScreen.timerState);
        Emulator.frames(screen, 100);
        assertTrue(GameScreen.timerMillis >= 5000 && GameScreen.timeLimit == 10);
        Player2 player = GameScreen.player;
        Emulator.frames(screen, 102);
        // After the timer runs out a new Player2 object exists, and level 1 is back at its start:
        // the player at x = 60 and serial 2 at full health, 400.
        assertTrue(GameScreen.player != player);
        assertEquals(1, GameScreen.currentLevel);
        assertEquals(60, GameScreen.player.posX);
        assertEquals(400, GameScreen.findEntity(2).health);
    }

    @Test
    public void theSnipersScopeShowsTheGroundAroundItsBodyOnItsSide() {
        GameScreen.loadLevel(2);
        GameScreen.player.posX = 1500;
        Emulator.frames(screen, 3);
        Image scope = GameScreen.overlayImage;
        // Standing at x = 1500 for three frames must set the overlay image and put it on the
        // right.
        assertTrue(scope != null && GameScreen.overlayRight);
        Image image = Image.createImage(240, 320);
        screen.paint(image.getGraphics());
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, 236 - scope.getWidth(), 60, 1, 1);
        // The point sampled is the overlay's width in from x = 236, at y = 60, and it must be pure
        // yellow.
        assertEquals(0xffff00, pixel[0] & 0xffffff);
        // These 100 frames carry no assertion, so they pass only if the game runs them without
        // throwing.
        Emulator.frames(screen, 100);
    }

    @Test
    public void theBossBeatenWithTheKeysKneelsAtItsZoneAndFireThereFinishesIt() {
        // A fixed seed makes the boss's random choices the same on every run.
        MathUtil.random = new java.util.Random(4);
        GameScreen.loadLevel(4);
        // walk at it, strike, guard (Up also dodges its lunge), over and over
        int[] keys = { Canvas.RIGHT, Canvas.RIGHT, Canvas.RIGHT, Canvas.RIGHT, Canvas.FIRE, Canvas.FIRE, Canvas.FIRE,
                Canvas.UP, Canvas.UP, Canvas.UP, 0 };
        boolean knelt = false;
        for (int f = 0; f < 6000 && GameScreen.findEntity(3) != null; f++) {
            // The cycle has 11 entries, and 0 means no key. A key is released and the next pressed
            // only where the entry changes. At f = 0 the last entry is keys[10] = 0, so only Right
            // is pressed. At f = 4, Right is released and Fire pressed. At f = 1 nothing changes.
            int key = keys[f % keys.length], last = keys[(f + keys.length - 1) % keys.length];
            if (key != last && last != 0) screen.keyReleased(screen.getKeyCode(last));
            if (key != last && key != 0) screen.keyPressed(screen.getKeyCode(key));
            Emulator.frames(screen, 1);
            // State 26 counts if the boss enters it on any frame before serial 3 is gone.
            knelt |= GameScreen.bossEntity.state == 26;
        }
        assertTrue(knelt);
        assertEquals(4, GameScreen.currentLevel);
        // The boss must be finished on level 4 itself, with its caption shown.
        assertEquals("The beast falls!", GameScreen.captionText);
    }

    @Test
    public void theLauncherThrowsThePlayerClearAndTheBarrelLetsItLeapOutAtItsGuard() {
        GameScreen.loadLevel(3);
        Player2 player = GameScreen.player;
        player.posX = 1700;
        screen.keyPressed(screen.getKeyCode(Canvas.RIGHT));
        Emulator.frames(screen, 6);
        // Holding Right from x = 1700 puts the player in state 313 within six frames, and 20
        // frames later it is past x = 1760.
        assertEquals(313, player.state);
        Emulator.frames(screen, 20);
        assertTrue(player.posX > 1760);
        screen.keyReleased(screen.getKeyCode(Canvas.RIGHT));

        // hidden in the barrel, the player waits for its guard
        GameScreen.loadLevel(3);
        player = GameScreen.player;
        Actor barrel = GameScreen.findEntity(23);
        Actor guard = GameScreen.findEntity(48);
        player.posX = barrel.posX - 15;
        Emulator.frames(screen, 2);
        // Fifteen pixels left of the barrel, the player is in state 250 within two frames.
        assertEquals(250, player.state);
        for (int i = 0; i < 150 && guard.health > 0; i++) {
            Emulator.hold(screen, screen.getKeyCode(Canvas.FIRE), 1);
        }
        assertTrue(guard.health <= 0);
        // Fire is tapped up to 150 times until the guard's health is gone, and the player must
        // then be out of state 250.
        assertTrue(player.state != 250);
    }

    @Test
    public void theTrolleyCarriesThePlayerAlongItsLineAndLetsGoOnUp() {
        GameScreen.loadLevel(2);
        Player2 player = GameScreen.player;
        Actor trolley = GameScreen.findEntity(22);
        player.posX = trolley.posX - 10;
        Emulator.hold(screen, screen.getKeyCode(Canvas.UP), 1);
        Emulator.frames(screen, 20);
        // One tap of Up 10 pixels from the trolley puts the player in state 164, and after 20
        // frames the two share x beyond 1180.
        assertEquals(164, player.state);
        assertTrue(trolley.posX > 1180);
        assertEquals(trolley.posX, player.posX);
        Emulator.hold(screen, screen.getKeyCode(Canvas.UP), 1);
        Emulator.frames(screen, 30);
        assertTrue(player.onGround);
        // A second tap of Up lets go, and 30 frames later the player is on the ground more than 40
        // pixels past the trolley.
        assertTrue(player.posX > trolley.posX + 40);
    }

    @Test
    public void downLetsGoOfTheBarThatGivesWayAndThePlayerLands() {
        GameScreen.loadLevel(2);
        // Serial 29 is removed before the test begins.
        GameScreen.removeEntity(GameScreen.findEntity(29));
        Player2 player = GameScreen.player;
        player.posX = 1395;
        Emulator.frames(screen, 2);
        Emulator.hold(screen, screen.getKeyCode(Canvas.UP), 1);
        Emulator.frames(screen, 10);
        // At x = 1395, Up puts the player in state 258 within ten frames.
        assertEquals(258, player.state);
        Emulator.hold(screen, screen.getKeyCode(Canvas.DOWN), 1);
        Emulator.frames(screen, 6);
        assertTrue(player.onGround);
        // One tap of Down must bring the player onto the ground at y = 279 within six frames.
        assertEquals(279, player.posY);
    }

    @Test
    public void theBouldersCrushRunsOnWhenAnActorEarlierInTheListLeavesTheLevel() {
        GameScreen.loadLevel(2);
        Emulator.frames(screen, 20);
        GameScreen.player.posX = 640;
        Emulator.hold(screen, screen.getKeyCode(Canvas.RIGHT), 3);
        // At x = 640, three frames of Right put serial 16 into state 4.
        assertEquals(4, GameScreen.findEntity(16).state);
        GameScreen.removeEntity(GameScreen.findEntity(13));
        Emulator.frames(screen, 30);
        // With serial 13 removed while serial 16 is in state 4, serial 16 must still run on until
        // it leaves the level within 30 frames.
        assertEquals(null, GameScreen.findEntity(16));
    }

    @Test
    public void inTheLaddersShaftUpDoesNotJump() {
        GameScreen.loadLevel(3);
        Player2 player = GameScreen.player;
        player.posX = 2470;
        Emulator.frames(screen, 2);
        Emulator.hold(screen, screen.getKeyCode(Canvas.UP), 10);
        // At x = 2470, ten frames of Up leave the player at y = 279, so Up does not lift it there.
        assertEquals(279, player.posY);
        player.posX = 2440;
        Emulator.frames(screen, 2);
        Emulator.hold(screen, screen.getKeyCode(Canvas.UP), 6);
        // At x = 2440, six frames of Up must take the player above y = 260.
        assertTrue(player.posY < 260);
    }

    @Test
    public void aHoldOfTheSecondKindThatLostItsZoneLetsThePlayerDownToTheGround() {
        GameScreen.loadLevel(3);
        Player2 player = GameScreen.player;
        player.posX = 2300;
        player.posY = 150;
        Emulator.frames(screen, 2);
        // a zone of kind 46 that the player leaves takes the zone from the hold that a zone of kind 36 set
        Player2.pendingLedgeMode = 1;
        Player2.partner = null;
        Emulator.frames(screen, 30);
        assertEquals(2300, player.posX);
        // After 30 frames the player must not have moved sideways and must be on the ground.
        assertTrue(player.onGround);
    }
}
