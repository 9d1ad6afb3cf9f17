/*
 * A plain View that keeps a checked flag and exposes it as the android state_checked drawable
 * state. This lets a background selector show checked and unchecked looks; toggle and setChecked
 * both refresh the drawable state so the selector is asked again.
 */
package kr.co.dratelix.aossecure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.annotation.Nullable;

public class CheckableView extends View implements Checkable {
    private static final int[] CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};
    /**
     * Starts unchecked. It is changed only through toggle or setChecked, which both refresh the
     * drawable state.
     */
    private boolean checked = false;

    public CheckableView(Context context) {
        super(context);
    }

    public CheckableView(@Nullable Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableView(@Nullable Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        this.checked = !this.checked;
        refreshDrawableState();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Refreshes even when the value does not change, which is harmless but redraws.
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room to add state_checked. Without
        // that slot the merged state would not fit in the array.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
