/*
 * Builds a Model from the app's resources. Checks that its background matches the bg drawable's
 * size and that its particle controller holds 80 particles. After 5 s of updates, those particles
 * must draw with more than one and at most five distinct bitmaps, all 64 px wide.
 */
package com.callatro.Dandelion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    @Test
    public void buildsBackgroundAndParticlesFromResources() {
        Context context = RuntimeEnvironment.getApplication();
        Model model = new Model(context);

        Bitmap image = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg);
        assertEquals(image.getWidth(), model.getBackground().getWidth());
        assertEquals(image.getHeight(), model.getBackground().getHeight());

        particleController particles = model.getParticleController();
        // Each particle adds a piece beginning "particle (" to toString, so splitting yields one
        // more piece than there are particles.
        assertEquals(80, particles.toString().split("\nparticle \\(").length - 1);

        final Set<Bitmap> drawn = new HashSet<>();
        particles.update(5);
        particles.setSurfaceSize(image.getWidth(), image.getHeight());
        // The Canvas subclass records bitmaps instead of drawing them, so image stays unchanged.
        particles.draw(new Canvas(image) {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                assertEquals(64, bitmap.getWidth());
                drawn.add(bitmap);
            }
        });
        // The bitmaps are collected in a set, so this counts distinct images.
        assertTrue(drawn.size() > 1 && drawn.size() <= 5);
    }
}
