/*
 * Tries every easing method below MAX_METHODS with start 3, change -5 and duration 2. Each must
 * give 3 at time 0, -2 at time 2, and a value strictly between at time 1.
 */
package com.callatro.Dandelion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EasingTest {

    @Test
    public void everyCurveRunsFromStartToStartPlusChange() {
        for (int method = 0; method < Easing.MAX_METHODS; method++) {
            assertEquals("method " + method, 3, Easing.ease(method, 0, 3, -5, 2), 1e-5);
            assertEquals("method " + method, -2, Easing.ease(method, 2, 3, -5, 2), 1e-5);
            float middle = Easing.ease(method, 1, 3, -5, 2);
            assertTrue("method " + method, middle < 3 && middle > -2);
        }
        // An index equal to MAX_METHODS is out of range, and the test expects exactly 0 from it.
        assertEquals(0, Easing.ease(Easing.MAX_METHODS, 1, 3, -5, 2), 0);
    }
}
