/*
 * Shows a short or long toast through the application context and returns it.
 */
package app.fragment

import android.content.Context
import android.widget.Toast

fun Context.makeToast(message: CharSequence, isLongLength: Boolean = false): Toast {
    return Toast.makeText(applicationContext, message, if(isLongLength) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).apply {
        show()
    }
}
