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

    private void steps(int frames) {
        for (int i = 0; i < frames; i++) {
            Emulator.frame(screen);
        }
    }

    private void hold(int key, int frames) {
        screen.keyPressed(key);
        steps(frames);
        screen.keyReleased(key);
    }

    @Test
    public void theStoryCharacterRidesItsPlatformAndFallsToAHit() {
        GameScreen.loadLevel(1);
        Actor platform = GameScreen.findEntity(3);
        Actor character = GameScreen.findEntity(4);
        int startX = character.posX;
        steps(50);
        assertTrue(character.posX > startX + 50);
        assertEquals(platform.posX, character.posX);

        Player2 player = GameScreen.player;
        player.posX = character.posX - 20;
        player.posY = character.posY;
        player.facingLeft = false;
        hold(screen.getKeyCode(Canvas.FIRE), 4);
        assertTrue(character.state == 2 || character.state == 3);
        assertEquals(0, character.health);
    }

    @Test
    public void theAttackEffectShowsAtThePlayerDuringItsAttack() {
        Actor effect = GameScreen.baseEntity;
        assertTrue((effect.flags & 0x80) != 0);
        screen.keyPressed(screen.getKeyCode(Canvas.FIRE));
        steps(2);
        assertTrue(GameScreen.player.state >= 67 && GameScreen.player.state <= 69);
        assertEquals(0, effect.flags & 0x80);
        assertEquals(GameScreen.player.posX, effect.posX);
    }

    @Test
    public void theRopeSwingsWithThePlayerAndIsDrawn() {
        GameScreen.loadLevel(1);
        Actor rope = GameScreen.findEntity(5);
        hold(screen.getKeyCode(Canvas.RIGHT), 8);
        hold(screen.getKeyCode(Canvas.UP), 1);
        steps(4);
        assertEquals(326, GameScreen.player.state);
        int angle = rope.swingAngle;
        steps(3);
        assertNotEquals(angle, rope.swingAngle);

        Image image = Image.createImage(240, 320);
        Graphics g = image.getGraphics();
        screen.paint(g);
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, rope.posX - 10 - GameScreen.cameraX, rope.posY - 10 - GameScreen.cameraY, 1, 1);
        assertNotEquals(0x203040, pixel[0] & 0xffffff);
    }

    @Test
    public void aDoorTakesThePlayerThroughInTheDarkAndLetsGo() {
        GameScreen.loadLevel(1);
        Player2 player = GameScreen.player;
        player.posX = 40;
        steps(1);
        hold(screen.getKeyCode(Canvas.UP), 1);
        assertEquals(284, player.state);
        assertTrue(GameScreen.fadeInActive);
        steps(16);
        assertEquals(GameScreen.findEntity(7).posX, player.posX);
        assertTrue(GameScreen.fadeOutActive);
        steps(16);
        assertTrue(!GameScreen.fadeInActive && !GameScreen.fadeOutActive);
        hold(screen.getKeyCode(Canvas.RIGHT), 5);
        assertTrue(player.posX > GameScreen.findEntity(7).posX + 20);
    }

    @Test
    public void theTimerThatADefeatStartsCountsDownAndItsRunOutStartsTheLevelAgain() {
        GameScreen.loadLevel(1);
        Actor enemy = GameScreen.findEntity(2);
        GameScreen.player.posX = enemy.posX - 40;
        for (int i = 0; i < 60 && enemy.health > 0; i++) {
            hold(screen.getKeyCode(Canvas.FIRE), 3);
        }
        steps(1);
        assertEquals(1, GameScreen.fadeState);
        steps(10);
        assertEquals(2, GameScreen.fadeState);
        steps(100);
        assertTrue(GameScreen.timerOffset >= 5000 && GameScreen.elapsedSeconds == 10);
        Player2 player = GameScreen.player;
        steps(102);
        assertTrue(GameScreen.player != player);
        assertEquals(1, GameScreen.currentLevel);
        assertEquals(60, GameScreen.player.posX);
        assertEquals(400, GameScreen.findEntity(2).health);
    }

    @Test
    public void theSnipersScopeShowsTheGroundAroundItsBodyOnItsSide() {
        GameScreen.loadLevel(2);
        GameScreen.player.posX = 1500;
        steps(3);
        Image scope = GameScreen.overlayImage;
        assertTrue(scope != null && GameScreen.overlayRight);
        Image image = Image.createImage(240, 320);
        screen.paint(image.getGraphics());
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, 236 - scope.getWidth(), 60, 1, 1);
        assertEquals(0xffff00, pixel[0] & 0xffffff);
        steps(100);
    }

    @Test
    public void theBossTakesHitsKneelsAtItsZoneAndFireThereFinishesIt() {
        MathUtil.random = new java.util.Random(4);
        GameScreen.loadLevel(4);
        Actor boss = GameScreen.bossEntity;
        int fire = screen.getKeyCode(Canvas.FIRE);
        for (int i = 0; i < 3000 && boss.state != 26; i++) {
            boss = GameScreen.bossEntity;
            if (boss.state != 13 && boss.state != 25) {
                GameScreen.player.posX = boss.posX - (GameScreen.player.facingLeft ? -30 : 30);
            }
            if (i % 6 == 0) screen.keyPressed(fire);
            if (i % 6 == 2) screen.keyReleased(fire);
            steps(1);
        }
        assertTrue(boss.health <= 300);
        assertEquals(GameScreen.findEntity(4).posX, boss.posX);
        GameScreen.player.posX = boss.posX - 20;
        hold(fire, 2);
        steps(5);
        assertEquals(null, GameScreen.findEntity(3));
        assertEquals("The beast falls!", GameScreen.captionText);
    }
}
