/*
 * Runs a TimedInterpolator from 2 to 10 over 4 time units with linear easing. Checks its value,
 * the change since the previous update, completion, restart and stop.
 */
package com.callatro.Dandelion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimedInterpolatorTest {

    @Test
    public void reportsDeltasUntilCompleteAndRestartsFromMin() {
        TimedInterpolator interpolator = new TimedInterpolator();
        interpolator.start(2, 10, 4, Easing.LINEAR);

        // After 1 of 4 units, the linear value is 2 + 8 x 1/4 = 4, a delta of 2 from the start.
        assertEquals(4, interpolator.update(1), 1e-6);
        assertEquals(2, interpolator.getDelta(), 1e-6);
        interpolator.update(1);
        assertEquals(2, interpolator.getDelta(), 1e-6);
        assertFalse(interpolator.isComplete());

        // Time past the duration is clamped to its end
        assertEquals(10, interpolator.update(5), 1e-6);
        // The clamped time of 4 gives 10, which is 4 more than the 6 reached after two units.
        assertEquals(4, interpolator.getDelta(), 1e-6);
        assertTrue(interpolator.isComplete());

        interpolator.restart();
        assertFalse(interpolator.isComplete());
        interpolator.update(1);
        // restart begins again from 2, so one unit again gives 4 and a delta of 2.
        assertEquals(2, interpolator.getDelta(), 1e-6);

        interpolator.stop();
        assertTrue(interpolator.isComplete());
        // After stop, the value rests at the maximum even with no elapsed time.
        assertEquals(10, interpolator.update(0), 1e-6);
    }
}
