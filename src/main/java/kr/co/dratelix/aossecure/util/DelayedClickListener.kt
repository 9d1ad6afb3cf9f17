package kr.co.dratelix.aossecure.util

import android.view.View
import android.widget.Button

/**
 * A click that disables [button], runs [onClick] and enables the button again after [delay] ms (a debounce).
 */
class DelayedClickListener(
    private val button: Button,
    private val onClick: (View) -> Unit,
    private val delay: Long
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Routed like the other ViewExtensions calls: the delayed-click entry.
        ViewExtensions.dispatchStatic(399710, button, onClick, delay, view)
    }
}
