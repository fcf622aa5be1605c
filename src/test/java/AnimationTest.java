/*
 * Drives an Animation over the sheet in /test.spr by hand, one 40 ms advance at a time. It reads
 * the shown frame and whether the animation reports finished. It covers a sequence played a set
 * number of times, one repeated without end, and one that stays on a single frame.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AnimationTest {

    @Test
    public void playsASequenceItsTimesThenFinishes() throws Exception {
        Animation animation = new Animation(new Sprite("/test.spr"), 0, 0);
        assertTrue(animation.isFinished());
        // frame 0 lasts 2 ticks, frame 1 lasts 3; a tick is 40 ms
        animation.setSequence(0, 2);
        assertEquals(2, animation.getFrameCount());
        int[] frames = new int[11];
        for (int i = 0; i < frames.length; i++) {
            assertFalse(animation.isFinished());
            animation.advance(40);
            frames[i] = animation.frame;
        }
        // Two plays of 2 + 3 ticks take ten advances. isFinished stays false through the tenth, so
        // the finish shows only after the eleventh, which leaves the last frame in place.
        assertEquals("[0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 1]", java.util.Arrays.toString(frames));
        assertTrue(animation.isFinished());

        // the same sequence again while it plays is no restart
        animation.setSequence(2, -1);
        animation.advance(40);
        animation.advance(40);
        animation.setSequence(2, -1);
        // Frame 1 is where the two advances left sequence 2; a restart would have brought it back
        // to frame 0.
        assertEquals(1, animation.frame);
    }

    @Test
    public void anEndlessSequenceNeverFinishesAndAHeldFrameStays() throws Exception {
        Animation animation = new Animation(new Sprite("/test.spr"), 0, 0);
        // A count of -1 repeats sequence 2 without end, so thirty advances never finish it.
        animation.setSequence(2, -1);
        for (int i = 0; i < 30; i++) {
            animation.advance(40);
        }
        assertFalse(animation.isFinished());

        // Sequence 1 with a count of 1 still reads frame 0 and is not finished after thirty
        // advances.
        animation.setSequence(1, 1);
        for (int i = 0; i < 30; i++) {
            animation.advance(40);
        }
        assertEquals(0, animation.frame);
        assertFalse(animation.isFinished());
    }
}
