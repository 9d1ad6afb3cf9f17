/*
 * Posts a redraw of the whole view, callable from any thread.
 */
package app.fragment

import android.view.View

fun View.invalidateView(x: Int, y: Int){
    postInvalidate();
}
