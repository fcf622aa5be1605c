/*
 * Loads a small sprite file and checks its counts, frame timings, offsets and rectangles. The
 * rectangles come as {x, y, width, height} in the mode given by the last argument, and the point
 * variants return corners instead.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SpriteTest {

    @Test
    public void readsAnimationsAndMirrorsTheirRectangles() throws Exception {
        Sprite sprite = new Sprite("/test.spr");
        assertEquals(3, sprite.getAnimCount());
        assertEquals(2, sprite.getFrameCount(0));
        assertEquals(3, sprite.getFrameCount(2));
        assertEquals(3, sprite.getFrameDuration(0, 1));
        // frameStart maps an animation to the index of its first frame, so +1 addresses frame 1 of
        // animation 0.
        assertEquals(2, sprite.getOffsetX(sprite.frameStart[0] + 1));
        assertEquals(-1, sprite.frameOffsetY(0, 1));

        int[] out = new int[4];
        sprite.getFrameRect(0, 1, 1, out, 0);
        assertArrayEquals(new int[] {4, -20, 16, 6}, out);
        sprite.getFrameRect(0, 1, 1, out, 1);
        // Mode 1 mirrors across x: -(4 + 16) = -20, while y, width and height are kept.
        assertArrayEquals(new int[] {-20, -20, 16, 6}, out);
        sprite.getFrameRect(0, 1, 1, out, 2);
        // Mode 2 mirrors across y: -(-20 + 6) = 14.
        assertArrayEquals(new int[] {4, 14, 16, 6}, out);
        sprite.getAnimRect(2, 1, out, 1);
        assertArrayEquals(new int[] {-12, -24, 12, 8}, out);

        // the covered area as corners, moved to (100, 50)
        sprite.getPointFrameRect(out, 1, 0, 100, 50, 1);
        // A 12 by 12 area centred on (100, 50) gives corners 94 and 106 across and 44 and 56 down.
        assertArrayEquals(new int[] {94, 44, 106, 56}, out);
        sprite.getPointRect(out, 0, 0, 0, 0);
        assertArrayEquals(new int[] {-8, -32, 8, 0}, out);
    }
}
