/*
 * Draws an image span centred on the middle of the text's font box rather than sitting on the
 * baseline.
 */
package kr.co.dratelix.aossecure.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.support.v4.soft.D
import android.support.v4.soft.VV
import android.text.style.ImageSpan

class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // y is the baseline, ascent is negative and descent is positive, so (descent + ascent) / 2
        // is the text's middle relative to the baseline. With ascent -20, descent 6 and a
        // 24-pixel-high drawable, transY = y - 7 - 12 = y - 19.
        val fontMetricsInt = paint.fontMetricsInt
        val transY = y + 
                (fontMetricsInt.descent 
                        + fontMetricsInt.ascent) / 2 - 
                drawable.bounds.height() / 2
        // Saving and restoring keeps the translation from shifting whatever the canvas draws next.
        canvas.save()
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    companion object {
        // Decodes a protected string constant with runtime keys.
        @JvmStatic
        fun decodeString(enc: String?): String {
            val dec = CharArray(enc!!.length)
            val xor = D.IIj()
            for (i in 0 until enc.length) {
                val c = enc[i]
                // shift cycles through 0, 8, 16 and 24, so characters four apart use the same byte
                // of VV.jIl for the low byte. The high byte is the input's high byte XORed with
                // that of D.IIj(). The output has the same length as the input, and a null input
                // throws.
                val shift = i * 8 % 32
                val mixed =
                    (VV.jIl shr shift) xor (c.toInt() and 0xFF)
                val keyHigh = (c.toInt() xor xor) and 0xFF00
                val value = (mixed and 0xFF) or keyHigh
                dec[i] = value.toChar()
            }
            return String(dec)

        }
    }
}
