/*
 * Gives the render thread a SurfaceHolder whose canvases draw into one bitmap and record every
 * bitmap destination. Each finished frame reaches the test through a queue. A semaphore meters
 * frames: the test releases one permit per frame, and lockCanvas takes one. A posted frame is only
 * queued on the following lockCanvas, so the test always gets a complete frame while the render
 * thread is blocked. mDrawing and mLastFrame are touched only by the render thread. The semaphore,
 * queue and counter carry the traffic between threads.
 */
package com.callatro.Dandelion;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the wallpaper window's surface, which Robolectric does not give the engine. Each
 * frame draws on a Bitmap, and the places the bitmaps are drawn at are recorded. lockCanvas waits
 * until the test asks for a frame, and a posted frame reaches the test once the render thread has
 * come back for the next one, so the test acts between frames while that thread waits.
 */
class FrameSurfaceHolder implements SurfaceHolder {

    /**
     * The bitmap has a fixed 320x480 size whatever surface size the engine is told. Drawing past
     * its edges is clipped, but the recorded Rects keep the full coordinates.
     */
    private final Bitmap mBitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
    private final Semaphore mRequests = new Semaphore(0);
    private final BlockingQueue<List<Rect>> mFrames = new LinkedBlockingQueue<>();
    private final AtomicInteger mPosted = new AtomicInteger();
    private List<Rect> mDrawing;
    /**
     * Holds a frame that has been posted but not yet handed over. It is queued on the next
     * lockCanvas.
     */
    private List<Rect> mLastFrame;
    /**
     * Set from lockCanvas so the test can join the render thread. It is volatile because the test
     * reads it from its own thread.
     */
    volatile Thread mRenderThread;

    /** The next frame: the bitmaps' destinations, the background first. */
    List<Rect> frame() throws InterruptedException {
        // The permit lets the blocked render thread draw one frame. That frame is queued when the
        // thread next locks, so the poll returns exactly it.
        mRequests.release();
        // The five-second bound makes a render thread that stops drawing fail the test instead of
        // hanging it.
        List<Rect> frame = mFrames.poll(5, TimeUnit.SECONDS);
        assertNotNull("no frame posted", frame);
        return frame;
    }

    /** Lets the render thread draw up to count frames without waiting for them. */
    void allowFrames(int count) {
        // Frames drawn on these permits are still queued, and a later frame() call returns them
        // first.
        mRequests.release(count);
    }

    int postedCount() {
        return mPosted.get();
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        mRenderThread = Thread.currentThread();
        if (mLastFrame != null) {
            mFrames.add(mLastFrame);
            mLastFrame = null;
        }
        // The wait is uninterruptible, so only a released permit lets the render thread out. The
        // test's teardown releases one for that reason.
        mRequests.acquireUninterruptibly();
        mDrawing = new ArrayList<>();
        return new Canvas(mBitmap) {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                // The Rect is copied so that later changes to the caller's Rect cannot alter the
                // record.
                mDrawing.add(new Rect(dst));
                super.drawBitmap(bitmap, src, dst, paint);
            }
        };
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        // The count rises at once, so postedCount includes a frame that has not yet reached the
        // queue.
        mPosted.incrementAndGet();
        mLastFrame = mDrawing;
    }

    @Override
    public Canvas lockCanvas() {
        return lockCanvas(null);
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public Rect getSurfaceFrame() {
        return null;
    }
}
