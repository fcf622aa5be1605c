/*
 * Loads the shipped font under the headless emulator and measures a short line. It draws the line
 * centred into a white image, then checks from the pixels where the ink landed and how sparse it
 * is.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class BitmapFontTest {

    @Test
    public void drawsAndMeasuresALineOfTheShippedFont() {
        // Image and Graphics need the emulated device, so it is set up before the font loads.
        Emulator.start();
        BitmapFont font = new BitmapFont("font.bin");
        String text = "Hi, go!";
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            // Every character but the space must have a width, so the sum is the line's width in
            // pixels.
            assertTrue(text.charAt(i) == ' ' || font.getCharWidth(text.charAt(i)) > 0);
            width += font.getCharWidth(text.charAt(i));
        }
        assertEquals(3 * font.getLineHeight(), font.getLinesHeight(3));

        Image image = Image.createImage(100, 2 * font.getLineHeight());
        Graphics g = image.getGraphics();
        g.setColor(0xffffff);
        g.fillRect(0, 0, 100, image.getHeight());
        // In the short array passed to drawText, the first entry is the line count, 2. Then come
        // start and end pairs, as wrapText returns them: 0 to 4 for "skip", and 5 to 12 for the
        // text after the newline.
        font.setPalette(0);
        // the second line, centred on x = 50, on the first row of text
        font.drawText(g, "skip\n" + text, new short[] {2, 0, 4, 5, (short) (5 + text.length())}, 50, 0, 1, 1,
                Graphics.HCENTER | Graphics.TOP, -1);

        int[] argb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(argb, 0, 100, 0, 0, 100, image.getHeight());
        int left = 100, right = -1, lowest = -1, inked = 0;
        for (int i = 0; i < argb.length; i++) {
            if ((argb[i] & 0xffffff) != 0xffffff) {
                inked++;
                left = Math.min(left, i % 100);
                right = Math.max(right, i % 100);
                lowest = Math.max(lowest, i / 100);
            }
        }
        // If width were 40, the leftmost ink must be at x 30 to 32 and the rightmost at x 67 to
        // 70.
        assertTrue(left >= 50 - width / 2 && left < 50 - width / 2 + 3);
        assertTrue(right < 50 + width / 2 + 1 && right > 50 + width / 2 - 4);
        // No ink reaches the second row, so only one line was drawn.
        assertTrue(lowest < font.getLineHeight());
        // glyphs, not boxes: the paper shows between the strokes
        assertTrue(inked > 0 && inked < width * font.getLineHeight() / 3);
    }
}
