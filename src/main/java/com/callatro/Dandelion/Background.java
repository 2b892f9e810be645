/*
 * Loads one background bitmap and draws it at its natural pixel size onto the wallpaper canvas.
 * setSurfaceSize and setOffsets store the surface size and the horizontal scroll fraction that
 * draw later reads, so both should be called before the first draw. The image is shifted sideways
 * by that fraction of the width difference and centred vertically.
 */
package com.callatro.Dandelion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Background {

    private Bitmap mBackgroundImage;
    
    private int mWidth;
    private int mHeight;
    private float mXOffset;
    
    public Background(Context context) {
        mBackgroundImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg);
    }

    public void update(float deltaTime) {
        
    }
    
    public void draw(Canvas canvas) {
        // Get the drawable's dimensions
        int imgWidth = getWidth();
        int imgHeight = getHeight();

        // Shift the image by the percentage of the xOffset, centered vertically
        int xOffset = (int) (mXOffset * (mWidth - imgWidth));
        int yOffset = (mHeight - imgHeight) / 2;

        // Draw actual wallpaper
        Rect dst = new Rect();

        dst.left = 0 + xOffset;
        dst.right = dst.left + imgWidth;
        dst.top = 0 + yOffset;
        dst.bottom = dst.top + imgHeight;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // A null source rect takes the whole bitmap, and dst matches its size, so no scaling
        // happens.
        canvas.drawBitmap(mBackgroundImage, null, dst, paint);
    }

    public void setSurfaceSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
    
    public void setOffsets(float xOffset, float yOffset) {
        mXOffset = xOffset;
    }

    public int getWidth() {
        return mBackgroundImage.getWidth();
    }
    
    public int getHeight() {
        return mBackgroundImage.getHeight();
    }
}
