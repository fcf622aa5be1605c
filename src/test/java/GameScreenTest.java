import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameScreenTest {

    @Test
    public void theRightKeyWalksThePlayerAlongTheGroundOfTheFirstLevel() {
        Emulator.start();
        GameScreen screen = new GameScreen();
        Player2 player = GameScreen.player;
        assertEquals(0, GameScreen.currentLevel);
        int startX = player.posX;
        int ground = player.posY;

        screen.keyPressed(screen.getKeyCode(GameScreen.RIGHT));
        for (int i = 0; i < 10; i++) {
            GameScreen.step();
        }
        screen.keyReleased(screen.getKeyCode(GameScreen.RIGHT));
        for (int i = 0; i < 10; i++) {
            GameScreen.step();
        }

        assertTrue(player.posX > startX + 40);
        assertEquals(ground, player.posY);
        assertTrue(player.onGround);
        assertEquals(20, GameScreen.getTile(player.posX / 20, (player.posY + 1) / 20));
        assertTrue(GameScreen.cameraX > 0);
    }
}
