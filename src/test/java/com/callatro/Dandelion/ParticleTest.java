/*
 * Steps one particle through 25 s in quarter seconds, reading its radius from toString after each
 * step. The radius must grow to a peak, then only shrink until it is exactly 0 at 15 to 20 s, then
 * grow again.
 */
package com.callatro.Dandelion;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParticleTest {

    /**
     * Captures the text after "mCurRadius: " up to the closing parenthesis.
     */
    private static final Pattern RADIUS = Pattern.compile("mCurRadius: ([^)]+)\\)");

    private static float radius(particle p) {
        Matcher m = RADIUS.matcher(p.toString());
        m.find();
        return Float.parseFloat(m.group(1));
    }

    @Test
    public void growsThenShrinksThenRespawns() {
        Context context = RuntimeEnvironment.getApplication();
        new Model(context); // sets the images and ranges that every particle shares
        particle p = new particle(context);

        // Quarter seconds over 25 s, longer than one 15-20 s life
        float[] radii = new float[101];
        // radii[0] stays 0 for the state before any update.
        for (int i = 1; i < radii.length; i++) {
            p.update(0.25f);
            radii[i] = radius(p);
        }
        int peak = 0;
        // The loop climbs while each radius exceeds the previous one. peak ends at the first step
        // not followed by growth.
        while (radii[peak + 1] > radii[peak]) {
            peak++;
        }
        int respawn = peak + 1;
        while (radii[respawn] != 0) {
            assertTrue("grew again at step " + respawn, radii[respawn] < radii[respawn - 1]);
            respawn++;
        }
        assertTrue("peak at step " + peak, peak > 0);
        // Steps 60 to 80 are 15 to 20 s at 0.25 s per step.
        assertTrue("respawn at step " + respawn, respawn >= 60 && respawn <= 80);
        // Right after the respawn, the next step grows again from zero.
        assertTrue(radii[respawn + 1] > 0);
    }
}
