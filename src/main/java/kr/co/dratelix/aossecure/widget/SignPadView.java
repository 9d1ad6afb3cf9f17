/*
 * Extends the stroke surface with a list of scaled points that are drawn onto the backing bitmap
 * on every redraw and can be rendered alone into a new bitmap. addPoint scales and stores a point,
 * onDraw draws all points into the shared canvas, and renderBitmap draws the same points into a
 * fresh bitmap of the requested size.
 */
package kr.co.dratelix.aossecure.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

public class SignPadView extends DrawSurfaceView {
    /**
     * Paint for the points, 14 px wide. No stroke cap is set on it, unlike the base paint.
     */
    Paint paint2;
    /**
     * Points in scaled view coordinates, appended in arrival order and cleared only by
     * clearPoints.
     */
    public ArrayList<Point> points;

    public class Point {
        float x;
        float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public SignPadView(@Nullable Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint2 = new Paint(4);
        this.paint2.setDither(true);
        this.paint2.setStyle(Paint.Style.STROKE);
        this.paint2.setStrokeJoin(Paint.Join.ROUND);
        this.paint2.setColor(-16777215);
        this.paint2.setStrokeWidth(14.0f);
        setPaintDither(true);
        setPaintStyle(Paint.Style.STROKE);
        setPaintStrokeJoin(Paint.Join.ROUND);
        setStrokeWidth(14.0f);
        setPaintColor(-16777215);
        setStrokeWidth(14.0f);
        this.points = new ArrayList();
    }

    public Bitmap renderBitmap(int width, int height) {
        // Points are not rescaled to width and height, so any point outside that size is clipped.
        // An empty list yields a transparent bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        Paint p = new Paint();
        p.setDither(true);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setColor(-16777215);
        p.setStrokeWidth(14.0f);
        Iterator it = this.points.iterator();
        while (it.hasNext()) {
            Point point = (Point) it.next();
            c.drawPoint(point.x, point.y, p);
        }
        return bitmap;
    }

    public void clearPoints() {
        // Empties the list, but points that onDraw already drew into the backing bitmap stay there
        // until clear() erases it.
        this.points.clear();
        invalidate();
    }

    public void addPoint(int x, int y) {
        // Example: addPoint(10, 20) stores (44.0, 86.6).
        this.points.add(new Point(((float) x) * 4.4f, ((float) y) * 4.33f));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base class paints the bitmap and live path onto the screen canvas first. Points then
        // go into the bitmap itself, so they show on the next frame and every redraw paints them
        // there again.
        super.onDraw(canvas);
        // Points go onto the backing bitmap canvas, not the one passed in.
        for (int i = 0; i < this.points.size(); i++) {
            this.canvas.drawPoint(((Point) this.points.get(i)).x, ((Point) this.points.get(i)).y, this.paint2);
        }
    }
}
