/*
 * Checks MathUtil's integer trigonometry, random range, curve stepping and resource lookup through
 * their visible results. The sine table is scaled so a full value is 256, and its angle units are
 * set by angleLow, angleHigh and angleUnits. interpolate returns nothing and leaves its point in
 * the static resultX and resultY, so each call is read back from those fields.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MathUtilTest {

    @Test
    public void tableAtTheQuarterTurnsAndAngleOfTheAxes() {
        // angleLow is a quarter turn here: the table gives 256 at zero, 0 at one quarter and -256
        // at a half, so its value at zero is the largest.
        int q = MathUtil.angleLow;
        assertEquals(256, MathUtil.sin(0));
        assertEquals(0, MathUtil.sin(q));
        assertEquals(-256, MathUtil.sin(2 * q));
        // angleHigh is the three-quarter point, where the table is back at 0; angleOf(0, -10)
        // returns the same value further down.
        assertEquals(0, MathUtil.sin(MathUtil.angleHigh));
        // angles beyond a turn or below zero come round
        assertEquals(256, MathUtil.sin(MathUtil.angleUnits));
        assertEquals(-256, MathUtil.sin(-2 * q));

        assertEquals(0, MathUtil.angleOf(10, 0));
        assertEquals(q, MathUtil.angleOf(0, 10));
        assertEquals(2 * q, MathUtil.angleOf(-10, 0));
        assertEquals(MathUtil.angleHigh, MathUtil.angleOf(0, -10));
        // the angle points the way the table's two parts do
        int a = MathUtil.angleOf(30, 40);
        // (30, 40) lies 50 from the origin, so the table value at its angle scaled by 50/256 must
        // come back to 30 within one unit of rounding, and the value a quarter turn earlier must
        // come back to 40.
        assertTrue(Math.abs(50 * MathUtil.sin(a) / 256 - 30) <= 1);
        assertTrue(Math.abs(50 * MathUtil.sin(q - a) / 256 - 40) <= 1);
    }

    @Test
    public void randomBetweenTakesBothEnds() {
        boolean[] seen = new boolean[3];
        for (int i = 0; i < 300; i++) {
            // The +1 maps the range -1..1 onto indices 0..2, so the assertion holds only if all
            // three values, both ends included, appear in 300 draws.
            seen[MathUtil.randomBetween(-1, 1) + 1] = true;
        }
        assertTrue(seen[0] && seen[1] && seen[2]);
    }

    @Test
    public void interpolateRunsFromStartThroughTheCurveToTheEnd() {
        // The results fit a quadratic curve from (0, 0) through control point (50, 100) to (100,
        // 0): at half of stepSize, x = (0 + 2*50 + 100)/4 = 50 and y = (0 + 2*100 + 0)/4 = 50.
        MathUtil.interpolate(0, 0, 50, 100, 100, 0, 0);
        assertEquals(0, MathUtil.resultX);
        MathUtil.interpolate(0, 0, 50, 100, 100, 0, MathUtil.stepSize / 2);
        assertEquals(50, MathUtil.resultX);
        assertEquals(50, MathUtil.resultY);
        MathUtil.interpolate(0, 0, 50, 100, 100, 0, MathUtil.stepSize);
        assertEquals(100, MathUtil.resultX);
        assertEquals(0, MathUtil.resultY);
    }

    @Test
    public void openResourceIsNullForAMissingResource() {
        // A missing path must give null rather than an exception.
        assertNull(MathUtil.openResource("/no-such-resource"));
    }
}
