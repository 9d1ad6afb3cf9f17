/*
 * A click listener that stores a fragment and an animate flag, and on each click passes both, with
 * the clicked view, to PopupNavigationKt.bindSoloPaymentClick.
 */
package app.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final boolean animate;

    public FragmentClickListener(Fragment fragment, boolean animate) {
        this.fragment = fragment;
        this.animate = animate;
    }

    @Override
    public final void onClick(View view) {
        PopupNavigationKt.bindSoloPaymentClick(this.fragment, this.animate, view);
    }
}
