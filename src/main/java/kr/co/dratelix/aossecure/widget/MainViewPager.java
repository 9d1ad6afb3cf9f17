/*
 * A ViewPager whose swiping can be switched off, and it is off by default. While paging is
 * disabled, move events (masked action 2, ACTION_MOVE) are refused in both touch paths, so a drag
 * between pages cannot start, while other events still reach ViewPager's handling.
 */
package kr.co.dratelix.aossecure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.ViewPager;

public class MainViewPager extends ViewPager {
    private boolean pagingEnabled;

    public MainViewPager(Context context) {
        super(context);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // When ViewPager would intercept a non-move event, the event is fed to its touch handling
        // directly but false is returned, so child views still get the event.
        if (MotionEventCompat.getActionMasked(ev) == 2 || !super.onInterceptTouchEvent(ev)) {
            return false;
        }
        super.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(ev);
        }
        // Returns true only for non-move events that ViewPager consumed, so a drag never moves the
        // pager.
        if (MotionEventCompat.getActionMasked(ev) == 2 || !super.onTouchEvent(ev)) {
            return false;
        }
        return true;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
