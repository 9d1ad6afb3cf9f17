/*
 * Keypad-style button that bolds its label and switches to a pressed color and background when a
 * press lands inside its on-screen bounds, and fires the click on that press. Dragging outside or
 * lifting restores originStr and the normal look. Hit tests compare the view's global visible rect
 * with the event's raw screen coordinates.
 */
package kr.co.dratelix.aossecure.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.support.v4.soft.ConstantPool
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatButton

import kr.co.dratelix.aossecure.R

class ClickBoldButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * Captured from text at construction; later text changes do not update it, so restored text is
     * this value unless it is reassigned.
     */
    var originStr: CharSequence = text

    private fun makeSpan(s: CharSequence, o: Any): SpannableString {
        // A String is wrapped, a SpannableString is reused and changed in place, and any other
        // CharSequence becomes empty text.
        val spannable = if (s is String) SpannableString(s) else s as? SpannableString ?: SpannableString("")
        spannable.setSpan(o, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    fun boldText(s: CharSequence): SpannableString = makeSpan(s, StyleSpan(Typeface.BOLD))

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {

        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            val r = Rect()
            this.getGlobalVisibleRect(r)
            if(r.contains(event.rawX.toInt(), event.rawY.toInt())) {
                val startStr = this.text
                this.text = boldText(startStr)
                this.setTextColor(Color.parseColor(ConstantPool.decodeText("")))
                this.setBackgroundResource(R.drawable.round_gray_keypad_sel)
                // The click fires on press; returning true skips super, so the base class never
                // sees this down event.
                this.performClick()
                return true
            }
        }
        if (event != null && event.action == MotionEvent.ACTION_MOVE) {
            val r = Rect()
            this.getGlobalVisibleRect(r)
            if(!r.contains(event.rawX.toInt(), event.rawY.toInt())) {
                this.text = originStr
                this.setTextColor(Color.parseColor(ConstantPool.decodeColor("")))
                this.setBackgroundResource(R.drawable.round_gray_keypad_nor)
                // Consumed once the finger leaves the bounds, without passing the move on.
                return true
            }
        }
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            this.text = originStr
            this.setTextColor(Color.parseColor(ConstantPool.decodeColor("")))
            this.setBackgroundResource(R.drawable.round_gray_keypad_nor)
        }
        return super.dispatchTouchEvent(event)
    }
}
