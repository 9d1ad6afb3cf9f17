/*
 * Captures finger strokes on a SurfaceView. Touch down starts a Path, moves extend it with
 * smoothed curves, and lift-off rasterises it onto a kept bitmap and queues MSG_REFRESH after
 * delayMillis. A new touch down cancels that message, so the refresh fires only after drawing
 * pauses for the full delay. setup or setHandler must be called before the first touch, since the
 * stroke methods use redrawHandler without a null check.
 */
package kr.dratelix.android.module;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.util.Logger2;

public class SignatureView extends SurfaceView implements SurfaceHolder.Callback {
    private static final int DEFAULT_DELAY = 2000;
    /**
     * Minimum movement in pixels on either axis before a move extends the path.
     */
    private static final float TOLERANCE = 4.0f;
    private RedrawHandler redrawHandler;
    private int delayMillis;
    private Bitmap bitmap;
    private Canvas canvas;
    private float lastX;
    private float lastY;
    private Paint paint;
    private Path path;

    public static String decodeText(String s) {
        char[] buf = new char[s.length()];
        int k = D.IIj();
        for(int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int shift = (i * 8) % 32;
            char key = (char) (VV.j11 >> shift);
            char masked1 = (char) ((c ^ k) & 0xFF00);
            char masked2 = (char) ((c ^ key) & 0xFF);
            buf[i] = (char) (masked1 | masked2);
        }
        return new String(buf);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.path = new Path();
        initPaint();
        getHolder().addCallback(this);
        Logger2.logDebug(D.lii(""));
    }

    private void initPaint() {
        this.paint = new Paint(4);
        this.paint.setDither(true);
        this.paint.setColor(Color.GREEN);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeWidth(7.0f);
    }

    private void startStroke(float x, float y) {
        this.path.reset();
        this.path.moveTo(x, y);
        this.lastX = x;
        this.lastY = y;
        synchronized(this.redrawHandler.lock) {
            // Cancels the refresh queued by the previous stroke's end, so continued signing
            // postpones it.
            this.redrawHandler.removeMessages(1);
        }
    }

    private void moveStroke(float x, float y) {
        float dx = Math.abs(x - this.lastX);
        float dy = Math.abs(y - this.lastY);
        // Smaller moves are skipped without updating lastX/lastY, so jitter adds up until the
        // distance from the last accepted point reaches 4. Example: from (10,10), a touch at
        // (12,13) is skipped, while (20,12) adds quadTo(10,10,15,11).
        if(dx >= TOLERANCE || dy >= TOLERANCE) {
            float cx = (x + this.lastX) / 2.0f;
            float cy = (y + this.lastY) / 2.0f;
            this.path.quadTo(this.lastX, this.lastY, cx, cy);
            this.lastX = x;
            this.lastY = y;
        }
    }

    private void endStroke() {
        // Closes the curve from the last midpoint to the last accepted point; the ACTION_UP
        // coordinates are not added.
        this.path.lineTo(this.lastX, this.lastY);
        if(this.canvas != null) {
            // Before surfaceCreated there is no canvas, and the stroke is lost when the path
            // resets.
            this.canvas.drawPath(this.path, this.paint);
        }
        // Leaves the stroke only in the bitmap, so onDraw does not draw it twice.
        this.path.reset();
        synchronized(this.redrawHandler.lock) {
            Logger2.logDebug(D.jjl("3635"));
            this.redrawHandler.sendMessageDelayed(this.redrawHandler.obtainMessage(RedrawHandler.MSG_REFRESH), (long) this.delayMillis);
        }
    }

    public void clear() {
        if(this.bitmap != null) {
            this.bitmap.eraseColor(0);
        }
        if(this.path != null) {
            this.path.reset();
        }
        invalidate();
    }

    public void clearWithEnabled(boolean enabled) {
        // Cancelling and toggling under the handler's lock keeps handleMessage from running
        // between the two steps.
        synchronized(this.redrawHandler.lock) {
            this.redrawHandler.removeMessages(RedrawHandler.MSG_REFRESH);
            this.redrawHandler.setEnabled(enabled);
        }
        if(this.bitmap != null) {
            this.bitmap.eraseColor(0);
        }
        if(this.path != null) {
            this.path.reset();
        }
        invalidate();
    }

    public void setup(Activity callerActivity, String target) {
        this.redrawHandler = new RedrawHandler(callerActivity, target);
        this.delayMillis = DEFAULT_DELAY;
    }

    public void setHandler(RedrawHandler redrawHandler, int delayMillis) {
        this.redrawHandler = redrawHandler;
        this.delayMillis = delayMillis;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until surfaceCreated makes the bitmap; the live path is painted over
        // the finished strokes.
        if(this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.paint);
            canvas.drawPath(this.path, this.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if(this.path != null) {
            int action = event.getAction();
            switch(action) {
                case MotionEvent.ACTION_DOWN:
                    startStroke(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveStroke(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    endStroke();
                    invalidate();
                    break;
            }
        }
        // Returning true for every event, cancel included, keeps the view receiving the move and
        // up events after a down.
        return true;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setPaintColor(int color) {
        // Changes the current Paint for the live path and later strokes; pixels already in the
        // bitmap are unaffected.
        this.paint.setColor(color);
    }

    public void setPaintDither(boolean dither) {
        this.paint.setDither(dither);
    }

    public void setPaintStrokeCap(Paint.Cap cap) {
        this.paint.setStrokeCap(cap);
    }

    public void setPaintStrokeJoin(Paint.Join join) {
        this.paint.setStrokeJoin(join);
    }

    public void setPaintStyle(Paint.Style style) {
        this.paint.setStyle(style);
    }

    public void setStrokeWidth(float strokeWidth) {
        this.paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        StringBuilder sb = new StringBuilder();
        sb.append(decodeText(""));
        sb.append(getWidth());
        String separator = D.li1("");
        if(separator == null) {
            separator = D.li1("");
        }
        sb.append(separator);
        sb.append(getHeight());
        sb.append(D.Iil(""));
        Logger2.logDebug(sb.toString());

        // a surface made again (the app back from the background) keeps the strokes drawn so far
        if (this.bitmap == null) this.bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // createBitmap above throws IllegalArgumentException on zero width or height, and a kept
        // bitmap retains its first size because surfaceChanged does nothing.
        this.canvas = new Canvas(this.bitmap);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
