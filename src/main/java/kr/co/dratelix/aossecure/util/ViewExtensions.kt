/*
 * Adds TextView and Button helpers: an icon drawn in front of a text, colouring of the first match
 * of a substring, and click handling that disables a button for a while. Button enabling and the
 * delayed click run through dispatchStatic, which XORs a fixed selector with runtime values and
 * picks a branch. The plain-function forms wrap the extensions for callers that pass the view as
 * an argument.
 */
package kr.co.dratelix.aossecure.util

import android.os.Handler
import android.support.v4.soft.D
import android.support.v4.soft.VV
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

object ViewExtensions {

    private const val SET_ENABLED = 350881444
    private const val CLICK_DELAY = 350881460
    private const val RUN_DELAYED_CLICK = 350881508
    private const val ENABLE_BUTTON = 350881524

    /**
     * Always returns null, because the branches only act on the views.
     */
    fun dispatchStatic(selector: Int, vararg args: Any?): Any? {
        // The selector is mixed with the runtime key before a branch is picked
        when (D.llj() xor VV.I11 xor selector) {
            SET_ENABLED -> {
                val button = args[0] as Button
                button.isEnabled = true
            }

            CLICK_DELAY -> {
                val button = args[0] as Button
                val onClick = args[1] as (View) -> Unit
                val delayMillis = args[2] as Long
                val view = args[3] as View
                // The button is disabled before onClick runs, so taps during the callback and the
                // delay are ignored until enableButton runs after delayMillis.
                button.isEnabled = false
                onClick(view)
                // Handler() binds to the calling thread's Looper and throws if that thread has
                // none, so this has to run on a thread with a Looper, such as the main thread.
                Handler().postDelayed({ enableButton(button) }, delayMillis)
            }

            RUN_DELAYED_CLICK -> runDelayedClick(
                args[0] as Button,
                args[1] as (View) -> Unit,
                args[2] as Long,
                args[3] as View
            )

            ENABLE_BUTTON -> enableButton(args[0] as Button)
        }
        return null
    }

    // Decodes an obfuscated string constant with the runtime key
    fun decodeText1(candidate: String): String {
        val coded = CharArray(candidate.length)
        val key = D.j1I()
        for (i in 0..<candidate.length) {
            val code = candidate[i].code
            coded[i] = ((((VV.IjI shr (i * 8 % 32)) xor (code and 255)) and 255) or (key xor code and 65280)).toChar()
        }
        return String(coded)
    }

    // Decodes an obfuscated string constant with the runtime key
    fun decodeText2(name: String): String {
        val builder = CharArray(name.length)
        val n = D.jj1()
        for (i in 0..<name.length) {
            val code = name[i].code
            builder[i] = ((((VV.iji shr (i * 8 % 32)) xor (code and 255)) and 255) or (n xor code and 65280)).toChar()
        }
        return String(builder)
    }

    fun TextView.setLeadingIcon(@DrawableRes iconRes: Int, sizeDp: Int, paddingDp: Int = 0) {
        val density: Float = this.context.resources.displayMetrics.density
        // Converts dp to px by screen density and truncates: 24 dp at density 2.75 gives 66 px.
        val sizeInPx = (sizeDp * density).toInt()
        // A resource that can't be loaded leaves drawable null, and the !! below then throws
        // NullPointerException.
        val drawable = ContextCompat.getDrawable(this.context, iconRes)?.apply {
            setBounds(0, 0, sizeInPx, sizeInPx)
        }

        // Three copies of a prefix go before the current text, and the span covers only index 0 to
        // 1, so just the first prefix character is drawn as the icon. Calling this again adds
        // another prefix in front of the previous one.
        val spacePrefix = D.Iil("").repeat(3)
        val spannable = SpannableString("$spacePrefix${this.text}")
        spannable.setSpan(
            CenteredImageSpan(drawable!!),
            0,
            1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        this.text = spannable
        // Sets the left padding and resets top, right and bottom padding to 0.
        this.setPadding((paddingDp * density).toInt(), 0, 0, 0)
    }

    fun TextView.highlightText(target: String, @ColorRes colorRes: Int) {
        // Copying the current text keeps any spans already on it, so highlights from earlier calls
        // survive.
        val spannable = SpannableString(this.text)
        // Only the first occurrence is coloured; when the target is absent, the text is still
        // replaced by the copy.
        val start = this.text.indexOf(target).takeIf { it >= 0 }
        start?.let {
            val color = ContextCompat.getColor(this.context, colorRes)
            spannable.setSpan(
                ForegroundColorSpan(color),
                it,
                it + target.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        this.text = spannable
    }

    // The forms MainActivity calls: a caution icon before the text, and a coloured part of it.
    fun setIconDefaults(view: TextView, @DrawableRes iconRes: Int, sizeDp: Int) = view.setLeadingIcon(iconRes, sizeDp)

    /**
     * The extension and this function both compile to highlightText(TextView, String, int) on the
     * JVM, and the separate name avoids that signature clash.
     */
    @JvmName("highlightTextOf")
    fun highlightText(view: TextView, target: String, @ColorRes colorRes: Int) = view.highlightText(target, colorRes)

    fun Button.setDebouncedClick(delay: Long = 1000, onClick: (View) -> Unit) {
        // Replaces any click listener already set on the button.
        this.setOnClickListener(DelayedClickListener(this, onClick, delay))
    }

    private fun enableButton(button: Button) {
        // Runs through dispatchStatic with its own selector rather than setting isEnabled
        // directly.
        dispatchStatic(399646, button)
    }

    private fun runDelayedClick(button: Button, onClick: (View) -> Unit, delay: Long, view: View) {
        dispatchStatic(399630, button, onClick, delay, view)
    }
}
