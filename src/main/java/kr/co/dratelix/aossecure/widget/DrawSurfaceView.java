/*
 * Captures finger strokes on a backing bitmap and shows them in onDraw. A touch down starts a
 * path, each move adds smoothed curves, and lifting the finger commits the path to the bitmap and
 * posts message 1 to the RedrawHandler after idleTime ms; the next touch down cancels that
 * message. A handler must be set with setTouchUpMethod or setHandler before any touch or
 * resetAndSetHandler, touches are ignored until setTouchEnable(true), and the bitmap exists only
 * after surfaceCreated.
 */
package kr.co.dratelix.aossecure.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import kr.dratelix.android.module.RedrawHandler;

public class DrawSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final int IDLE_TIME_MS = 2000;
    /**
     * Minimum movement in pixels, on either axis, before a move adds a curve segment. Smaller
     * jitters are dropped.
     */
    private static final float STROKE_THRESHOLD = 4.0f;
    private Bitmap bitmap;
    /**
     * Canvas over the backing bitmap, set in surfaceCreated. Strokes are committed through it, and
     * it stays null until the surface exists.
     */
    public Canvas canvas;
    private RedrawHandler handler;
    /**
     * Delay in ms before message 1 reaches the handler after a stroke ends.
     */
    private int idleTime;
    /**
     * Last accepted touch point. It is the control point of the next curve and the end point of
     * the closing line.
     */
    private float lastX;
    private float lastY;
    private Paint paint;
    /**
     * The stroke in progress, not yet committed. onDraw paints it over the bitmap so the live
     * stroke is visible.
     */
    private Path path = new Path();
    /**
     * False by default, so every touch is consumed and ignored until this is enabled.
     */
    private boolean touchEnabled;

    public void setPaintStrokeCap(Paint.Cap cap) {
        this.paint.setStrokeCap(cap);
    }

    public void setPaintDither(boolean dither) {
        this.paint.setDither(dither);
    }

    public void setPaintColor(int color) {
        this.paint.setColor(color);
    }

    /**
     * Replaces the whole Paint used for both the live path and committed strokes. Setters called
     * afterwards change the new object.
     */
    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setPaintStyle(Paint.Style style) {
        this.paint.setStyle(style);
    }

    public void setPaintStrokeJoin(Paint.Join join) {
        this.paint.setStrokeJoin(join);
    }

    public void setStrokeWidth(float width) {
        this.paint.setStrokeWidth(width);
    }

    public DrawSurfaceView(Context context, AttributeSet p_attrs) {
        super(context, p_attrs);
        init();
        getHolder().addCallback(this);
        // a SurfaceView skips onDraw by default; the strokes are drawn there
        setWillNotDraw(false);
    }

    private void init() {
        // Flag 4 is Paint.DITHER_FLAG. The stroke settings here are the defaults, which subclasses
        // adjust through the setters.
        this.paint = new Paint(4);
        this.paint.setDither(true);
        this.paint.setColor(-16777215);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeWidth(7.0f);
    }

    /**
     * Erases the bitmap to transparent and drops the live path, but leaves any pending handler
     * message in place. Use resetAndSetHandler to cancel it too.
     */
    public void clear() {
        if (this.bitmap != null) {
            this.bitmap.eraseColor(0);
        }
        if (this.path != null) {
            this.path.reset();
        }
        invalidate();
    }

    public void resetAndSetHandler(boolean p_handlerOnOff) {
        // Removes a pending message 1 and sets the enabled flag under the handler's lock, so this
        // cannot interleave with the stroke methods posting or removing the message. The clearing
        // below matches clear().
        synchronized (this.handler.lock) {
            this.handler.removeMessages(1);
            this.handler.setEnabled(p_handlerOnOff);
        }
        if (this.bitmap != null) {
            this.bitmap.eraseColor(0);
        }
        if (this.path != null) {
            this.path.reset();
        }
        invalidate();
    }

    public void setTouchUpMethod(Activity activity, String methodName) {
        // Builds a handler that targets the named method on the activity, with a fixed 2000 ms
        // idle delay.
        this.handler = new RedrawHandler(activity, methodName);
        this.idleTime = 2000;
    }

    public void setHandler(RedrawHandler p_handler, int p_nIdleTime) {
        this.handler = p_handler;
        this.idleTime = p_nIdleTime;
    }

    /**
     * Returns the live backing bitmap, not a snapshot. It is null before surfaceCreated, and later
     * strokes change it.
     */
    public Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    protected void onDraw(Canvas p_canvas) {
        // Until the surface creates the bitmap nothing is drawn, not even the live path.
        if (this.bitmap != null) {
            p_canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.paint);
            p_canvas.drawPath(this.path, this.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.touchEnabled) {
            return true;
        }
        float touchX = event.getX();
        float touchY = event.getY();
        if (this.path != null) {
            // Actions 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE. The
            // action is not masked, so pointer actions from extra fingers match no case and are
            // skipped.
            switch (event.getAction()) {
                case 0:
                    startStroke(touchX, touchY);
                    invalidate();
                    break;
                case 1:
                    endStroke();
                    invalidate();
                    break;
                case 2:
                    continueStroke(touchX, touchY);
                    invalidate();
                    break;
            }
        }
        // Returning true keeps this view receiving the rest of the gesture, and when touch is
        // disabled it also swallows the touches.
        return true;
    }

    private void startStroke(float p_fX, float p_fY) {
        // Any uncommitted path from an earlier stroke is discarded here.
        this.path.reset();
        this.path.moveTo(p_fX, p_fY);
        this.lastX = p_fX;
        this.lastY = p_fY;
        // Cancel the pending idle notification while drawing.
        synchronized (this.handler.lock) {
            this.handler.removeMessages(1);
        }
    }

    private void continueStroke(float p_fX, float p_fY) {
        float dX = Math.abs(p_fX - this.lastX);
        float dY = Math.abs(p_fY - this.lastY);
        // Example: with the last point at (10,10), a move to (12,13) gives dX 2 and dY 3, both
        // under 4, so it is dropped. A move to (15,10) gives dX 5 and adds a curve with control
        // (10,10) ending at the midpoint (12.5,10).
        if (dX >= STROKE_THRESHOLD || dY >= STROKE_THRESHOLD) {
            // Using the previous point as the control and the midpoint as the end lets consecutive
            // segments join without corners.
            this.path.quadTo(this.lastX, this.lastY, (p_fX + this.lastX) / 2.0f, (p_fY + this.lastY) / 2.0f);
            this.lastX = p_fX;
            this.lastY = p_fY;
        }
    }

    private void endStroke() {
        // Closes the gap from the last midpoint to the last accepted point, so the stroke ends
        // where the finger last registered.
        this.path.lineTo(this.lastX, this.lastY);
        // Before surfaceCreated there is no canvas, so the stroke is discarded by the reset below
        // rather than committed.
        if (this.canvas != null) {
            this.canvas.drawPath(this.path, this.paint);
        }
        // Reset after committing so onDraw does not paint the same stroke again over the bitmap.
        this.path.reset();
        // Notify the handler once drawing has been idle for idleTime ms.
        synchronized (this.handler.lock) {
            // Each stroke end posts one message. startStroke removes it, so the handler hears only
            // when no new stroke begins within idleTime.
            this.handler.sendMessageDelayed(this.handler.obtainMessage(1), (long) this.idleTime);
        }
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnabled = touchEnable;
    }

    @Override
    public void surfaceCreated(SurfaceHolder p_holder) {
        // The bitmap is sized once here, at the first surface; a surface made again (the app back
        // from the background) keeps it and its strokes, and surfaceChanged does not resize it.
        if (this.bitmap == null) this.bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // A new canvas is made on every surface creation, but it always wraps the same bitmap.
        this.canvas = new Canvas(this.bitmap);
    }

    @Override
    public void surfaceChanged(SurfaceHolder p_holder, int p_nFmt, int p_nWidth, int p_nHeight) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder p_holder) {
    }
}
