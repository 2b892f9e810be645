/*
 * Runs the real service, engine, controller and renderer against FrameSurfaceHolder and judges
 * them by the recorded destinations: element 0 is the background, the rest are particles. Every
 * scenario starts through start, which creates, sizes and shows the engine, then advances the
 * clock 5 s. Frames are then read with after or frame(). tearDown destroys any engine still set,
 * which also frees a render thread blocked in lockCanvas. A test that destroys its own engine must
 * clear mEngine.
 */
package com.callatro.Dandelion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Drives the wallpaper as Android does: the service gives the engine, and the engine gets the
 * system's callbacks. Robolectric's clock also serves the wallpaper's own System.currentTimeMillis,
 * so between two frames the particles move by exactly the time the test lets pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.callatro.Dandelion")
public class LiveWallpaperTest {

    private final FrameSurfaceHolder mHolder = new FrameSurfaceHolder();
    private WallpaperService.Engine mEngine;

    /** Creates the engine on a surface of this size, shows it and lets the particles grow. */
    private List<Rect> start(int width, int height) throws InterruptedException {
        // setupService runs the service's onCreate before its engine is requested.
        mEngine = Robolectric.setupService(LiveWallpaper.class).onCreateEngine();
        mEngine.onCreate(mHolder);
        mEngine.onSurfaceChanged(mHolder, PixelFormat.RGBX_8888, width, height);
        mEngine.onVisibilityChanged(true);
        // Discards the frame drawn before the clock moves.
        mHolder.frame();
        return after(5000);
    }

    /** The first frame that shows what these milliseconds did. */
    private List<Rect> after(long millis) throws InterruptedException {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        // The render thread may have taken its time step before the advance, so the frame it is
        // waiting to draw is discarded and the next one returned.
        mHolder.frame();
        return mHolder.frame();
    }

    private void destroy() throws InterruptedException {
        mEngine.onDestroy();
        // The render thread waits in lockCanvas. One more permit lets it finish that frame and
        // end.
        mHolder.allowFrames(1);
        // The join is bounded so that a thread which never ends cannot hang the suite.
        mHolder.mRenderThread.join(2000);
    }

    @After
    public void tearDown() throws InterruptedException {
        if (mEngine != null) {
            destroy();
        }
    }

    @Test
    public void pickerFindsTheWallpaper() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        // The manifest must declare exactly one service for the wallpaper action, guarded by
        // BIND_WALLPAPER.
        List<ResolveInfo> services = pm.queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        assertEquals(1, services.size());
        assertEquals(LiveWallpaper.class.getName(), services.get(0).serviceInfo.name);
        assertEquals(Manifest.permission.BIND_WALLPAPER, services.get(0).serviceInfo.permission);

        // WallpaperInfo reads the service's metadata, from which the description and thumbnail
        // must load.
        WallpaperInfo info = new WallpaperInfo(context, services.get(0));
        assertEquals(context.getString(R.string.description), info.loadDescription(pm));
        assertNotNull(info.loadThumbnail(pm));
    }

    @Test
    public void drawsWhileVisibleAndStopsWhenDestroyed() throws Exception {
        List<Rect> frame = start(1080, 1920);
        // Before any scroll, the background spans twice the surface width from the origin: 2 x
        // 1080 = 2160.
        assertEquals(new Rect(0, 0, 2160, 1920), frame.get(0));
        assertTrue("no particle drawn", frame.size() > 1);

        mEngine.onVisibilityChanged(false);
        int posted = mHolder.postedCount();
        // Two permits are offered, but the hidden engine should use only one, for the frame
        // already under way.
        mHolder.allowFrames(2);
        // A real sleep is needed because the render thread runs on its own, not on the test clock.
        Thread.sleep(300);
        // Only the frame already under way is posted.
        assertEquals(posted + 1, mHolder.postedCount());

        Thread thread = mHolder.mRenderThread;
        destroy();
        // Cleared so that tearDown does not destroy the engine twice.
        mEngine = null;
        assertFalse(thread.isAlive());
    }

    @Test
    public void scrollShiftsBackgroundAndParticlesAlike() throws Exception {
        // Twice the background's width keeps every particle on the surface at both offsets.
        List<Rect> before = start(4320, 1920);
        // Only xOffset reaches the Controller. The test expects the whole scene to shift 1080 px
        // right.
        mEngine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -1080, 0);
        // No clock time passes, so particles should move only by the shift.
        List<Rect> after = mHolder.frame();

        assertEquals(before.size(), after.size());
        assertEquals(1080, after.get(0).left - before.get(0).left);
        for (int i = 1; i < before.size(); i++) {
            // One pixel of tolerance allows for rounding of particle positions.
            assertEquals(before.get(i).left + 1080, after.get(i).left, 1);
            assertEquals(before.get(i).top, after.get(i).top);
        }
    }

    @Test
    public void tapPushesNearParticlesAway() throws Exception {
        start(4320, 1920);
        // The same scroll as in the previous test puts a band of particles on the visible part.
        mEngine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -1080, 0);
        List<Rect> before = mHolder.frame();

        // A particle on the screen with no other within 120 px of a tap 10 px to its right
        Rect tapped = null;
        // Keeps the last particle away from the top and bottom edges whose tap point, 10 px to its
        // right, has no other particle within 120 px. Only that particle should react.
        for (Rect r : before.subList(1, before.size())) {
            if (r.centerY() > 200 && r.centerY() < 1700 && nearest(before, r.exactCenterX() + 10,
                    r.exactCenterY(), r) > 120) {
                tapped = r;
            }
        }
        assertNotNull(tapped);
        float tapX = tapped.exactCenterX() + 10;
        float tapY = tapped.exactCenterY();
        // The tap coordinates are truncated to ints, so the real tap lies within a pixel of tapX
        // and tapY.
        mEngine.onCommand(WallpaperManager.COMMAND_TAP, (int) tapX, (int) tapY, 0, null, false);
        List<Rect> after = after(350);

        // Pushed along the line from the tap: about 67 px in half the push's 0.7 s
        double distance = Math.hypot(tapped.exactCenterX() - tapX, tapped.exactCenterY() - tapY);
        boolean pushed = false;
        for (Rect r : after) {
            double moved = Math.hypot(r.exactCenterX() - tapped.exactCenterX(),
                    r.exactCenterY() - tapped.exactCenterY());
            double away = Math.hypot(r.exactCenterX() - tapX, r.exactCenterY() - tapY) - distance;
            // Moving 67 px while getting 67 px farther from the tap means the particle moved
            // straight away from it, within 4 px.
            pushed |= Math.abs(moved - 67) < 4 && Math.abs(away - 67) < 4;
        }
        assertTrue("tapped particle not pushed", pushed);
        // The others drift on to the right as before
        for (Rect r : before.subList(1, before.size())) {
            // Skips particles near the top edge or beyond x 3180.
            if (r != tapped && r.centerY() > 60 && r.centerX() < 3180) {
                boolean onCourse = false;
                for (Rect s : after) {
                    // Some particle in the later frame must be at most 1 px left of this one and
                    // within 60 px of it.
                    onCourse |= s.exactCenterX() >= r.exactCenterX() - 1
                            && Math.hypot(s.exactCenterX() - r.exactCenterX(),
                                    s.exactCenterY() - r.exactCenterY()) < 60;
                }
                assertTrue("particle at " + r + " left its course", onCourse);
            }
        }
    }

    /**
     * Returns the distance from (x, y) to the nearest particle centre other than except, skipping
     * the background. It is MAX_VALUE when no such particle exists.
     */
    private static double nearest(List<Rect> frame, float x, float y, Rect except) {
        double nearest = Double.MAX_VALUE;
        for (Rect r : frame.subList(1, frame.size())) {
            if (r != except) {
                nearest = Math.min(nearest, Math.hypot(r.exactCenterX() - x, r.exactCenterY() - y));
            }
        }
        return nearest;
    }

    @Test
    public void resizeRecentresBackgroundAndBoundsParticles() throws Exception {
        List<Rect> large = start(4320, 1920);
        // Shrinks the surface to the holder's bitmap size.
        mEngine.onSurfaceChanged(mHolder, PixelFormat.RGBX_8888, 320, 480);
        List<Rect> small = mHolder.frame();

        assertEquals(0, large.get(0).top);
        // The background keeps its 1920 px height and is centred vertically: (480 - 1920) / 2 =
        // -720.
        assertEquals((480 - 1920) / 2, small.get(0).top);
        assertTrue(small.size() < large.size());
        for (Rect r : small.subList(1, small.size())) {
            // Every particle drawn must start inside the small surface.
            assertTrue(r + " is off the surface", r.left < 320 && r.top < 480);
        }
    }
}
