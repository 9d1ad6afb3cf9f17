/*
 * A SurfaceView for freehand drawing by touch, in green by default. A press starts a Path, moves
 * extend it with smoothed curves, and lifting the finger commits the path onto an offscreen
 * bitmap, which onDraw paints beneath the stroke in progress. Call attachActivity or
 * setDelayedHandler before the first touch, because the stroke methods lock the handler. Each
 * press cancels message 1 and each lift posts it after delayMillis, so it is handled only once the
 * user has stopped drawing for that long.
 */
package kr.co.dratelix.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import app.net.ActivityHandler;

public class DrawingView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Minimum move in pixels, on either axis, before a point is added; going from (10,10) to
     * (12,13) adds nothing.
     */
    private static final float TOUCH_TOLERANCE = 4;
    /**
     * Delay, in milliseconds, that attachActivity uses.
     */
    private static final int DELAY_MS = 2000;

    private Bitmap bitmap;   // 비트맵 (lastX, lastY) ~ 경로'까지'를 그려놓을 캔버스
    private Canvas canvas;
    private Path path = new Path();
    private Paint paint;    // 선의 굵기, 알파값, 색상을 설정
    private float lastX;    // 펜의 형태로 선긋기를 할 때
    private float lastY;    // 변위 계산을 위한 펜의 이전 위치
    /**
     * Its lock guards every removeMessages, sendMessageDelayed and setEnabled call made here; it
     * is null until one of the two setup methods runs.
     */
    private ActivityHandler handler;
    private int delayMillis;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 초기화 과정
        init();
        // 콜백 등록
        getHolder().addCallback(this);
        // a SurfaceView skips onDraw by default; the strokes are drawn there
        setWillNotDraw(false);
    }

    /**
     * Round joins and caps keep the short curve pieces of a stroke looking continuous at width 7.
     */
    private void init() {
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setDither(true);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(7);
    }

    /**
     * Resetting drops the previous stroke from the live path, and removing message 1 cancels the
     * delayed message posted when the last stroke ended.
     */
    private void startStroke(float x, float y) {  // 펜의 위치(x, y)를 사용하여 선을 이을 path
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
        synchronized(handler.lock) {
            handler.removeMessages(1);
        }
    }

    /**
     * The last accepted point is the control point and the midpoint is the end, so last (0,0) and
     * now (10,0) give quadTo(0,0,5,0). lastX and lastY change only on accepted moves, so small
     * moves add up until they pass the tolerance.
     */
    private void continueStroke(float x, float y) {
        float mX = Math.abs(x - lastX);
        float mY = Math.abs(y - lastY);
        if (mX >= TOUCH_TOLERANCE || mY >= TOUCH_TOLERANCE) {
            path.quadTo(lastX, lastY, (x + lastX)/ 2, (y + lastY)/ 2);
            lastX = x;
            lastY = y;
        }
    }

    /**
     * lineTo closes the gap from the last midpoint to the last accepted point. The path is
     * committed only if a canvas exists, which surfaceCreated or setM_canvas provides, and is then
     * reset so onDraw does not draw it twice.
     */
    private void endStroke() {
        path.lineTo(lastX, lastY);
        if (canvas != null) canvas.drawPath(path, paint); // dst
        path.reset();
        synchronized (handler.lock) {
            handler.sendMessageDelayed(handler.obtainMessage(1), delayMillis);
        }
    }

    /**
     * Erases the strokes but leaves the handler alone, so a message already posted still arrives.
     */
    public void clear() {
        if (bitmap != null) bitmap.eraseColor(Color.TRANSPARENT);
        if (path != null) path.reset();
        invalidate();
    }

    /**
     * Cancels any pending message and sets the handler's enabled state under its lock before
     * erasing.
     */
    public void clearDrawing(boolean isEnabled) {
        synchronized(handler.lock) {
            handler.removeMessages(1);
            handler.setEnabled(isEnabled);
        }
        if (bitmap != null) bitmap.eraseColor(Color.TRANSPARENT);
        if (path != null) path.reset();
        invalidate();
    }

    /**
     * Builds a handler of its own and uses the 2000 ms delay.
     */
    public void attachActivity(Activity activity, String className) {
        this.handler = new ActivityHandler(activity, className);
        this.delayMillis = DELAY_MS;
    }
    public void setDelayedHandler(ActivityHandler handler, int delayMillis) {
        this.handler = handler;
        this.delayMillis = delayMillis;
    }

    public Bitmap getBitmap() { return bitmap; }
    public Canvas getM_canvas() { return canvas; }

    /**
     * Nothing is shown until surfaceCreated has made the bitmap; committed strokes come first,
     * then the stroke in progress.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if(bitmap != null) {
            canvas.drawBitmap(this.bitmap, 0, 0, paint);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Returning true keeps the move and up events of the gesture coming here. The action is not
     * masked, so multi-touch pointer actions fall to the default case.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        if (path != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startStroke(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    continueStroke(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    endStroke();
                    invalidate();
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Bitmap size is fixed to the view size at the first creation; later size changes do not
     * resize it.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // a surface made again (the app back from the background) keeps the strokes drawn so far
        if (bitmap == null) bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Replaces the canvas that endStroke commits to, until the next surfaceCreated sets it back to
     * the bitmap's canvas.
     */
    public void setM_canvas(Canvas m_canvas) {
        canvas = m_canvas;
    }

    /**
     * The paint setters below change whichever paint is current, and onDraw uses it for both the
     * bitmap and the path.
     */
    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public void setPaintDither(boolean dither) {
        paint.setDither(dither);
    }

    public void setPaintStrokeCap(Paint.Cap strokeCap) {
        paint.setStrokeCap(strokeCap);
    }

    public void setPaintStrokeJoin(Paint.Join strokeJoin) {
        paint.setStrokeJoin(strokeJoin);
    }

    public void setPaintStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setStrokeWidth(float witdh) {
        paint.setStrokeWidth(witdh);
    }


}
