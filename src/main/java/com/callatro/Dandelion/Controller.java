/*
 * Runs the wallpaper's frame loop on its own thread. Each pass measures the seconds since the last
 * pass, updates the model's background and particle controller, then asks the renderer to draw.
 * onPause, onResume and onDestroy flip volatile flags from other threads, so the loop either
 * sleeps in 100 ms steps, runs frames, or ends. Size, offset and tap calls are passed straight to
 * the model's objects.
 */
package com.callatro.Dandelion;

public class Controller extends Thread {

    private static final String TAG = Controller.class.getSimpleName();
    private static final long SLEEP_TIME_IN_WAIT = 100;

    private Renderer mRenderer;
    private Model mModel;
    /**
     * Both flags are written by other threads and read by the loop, so volatile makes each change
     * visible to it.
     */
    private volatile boolean mRun;
    private volatile boolean mWait;

    public Controller(Model model, Renderer renderer) {
        mModel = model;
        mRenderer = renderer;
        // The loop starts paused, so nothing is drawn until onResume.
        mWait = true;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        mRun = true;
        while (mRun) {
            if (mWait) {
                try {
                    Thread.sleep(SLEEP_TIME_IN_WAIT);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Resetting the timestamp while paused keeps the paused time out of the first
                // delta after resuming.
                now = System.currentTimeMillis();
            } else {
                // Converts milliseconds to seconds; e.g. 16 ms elapsed gives 0.016.
                float deltaTime = (System.currentTimeMillis() - now) / 1000.0f;
                now = System.currentTimeMillis();
                update(deltaTime);
                mRenderer.draw();
            }
        }
    }

    public void update(float deltaTime) {
        mModel.getBackground().update(deltaTime);
        mModel.getParticleController().update(deltaTime);
    }

    public void onTapEvent(int x, int y) {
        mModel.getParticleController().onTapEvent(x, y);
    }

    public void onResume() {
        mWait = false;
    }

    public void onPause() {
        mWait = true;
    }

    public void setSurfaceSize(int width, int height) {
        mModel.getBackground().setSurfaceSize(width, height);
        mModel.getParticleController().setSurfaceSize(width, height);
    }

    public void setOffsets(float xOffset, float yOffset) {
        mModel.getBackground().setOffsets(xOffset, yOffset);
        mModel.getParticleController().setOffsets(xOffset, yOffset);
    }

    public void onDestroy() {
        mRun = false;
        mWait = false;
    }
}
