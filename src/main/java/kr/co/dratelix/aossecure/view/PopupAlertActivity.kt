/*
 * Shows a translucent popup whose button, title and message lines come from one string extra split
 * into parts. Confirming sets RESULT_OK only when that extra contains one of two confirmation
 * codes. A companion helper decodes encoded strings.
 */
package kr.co.dratelix.aossecure.view

import android.content.Intent
import android.os.Bundle
import android.support.v4.soft.D
import android.support.v4.soft.VV
import android.view.View
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.PopupAlertBinding
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.view.base.BasePopupActivity

class PopupAlertActivity : BasePopupActivity<PopupAlertBinding>() {

    companion object {
        // Decodes an encoded string literal with the runtime key
        @JvmStatic
        fun decodeString(s: String): String {
            val chars = CharArray(s.length)
            val key = D.j1I()
            for (i in s.indices) {
                val ch = s[i].code
                // The high byte is the char XORed with the key. The low byte is XORed with one
                // byte of VV.ijI chosen by position: i*8%32 cycles 0, 8, 16, 24, so index 4 reuses
                // the lowest byte.
                chars[i] = (((ch xor key) and 0xff00) or
                        (((VV.ijI shr (i * 8 % 32)) xor (ch and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_popup_alert

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        super.onCreate(savedInstanceState)
    }

    override fun populateText() {
        // The message extra holds the button text, the title text and the message lines
        val msgInfo = "${intent.getStringExtra(BasePopupActivity.Extras.MESSAGE.key)}".split(decodeString(""))
        // More than three parts means at least two message lines, so the bottom message area is
        // shown.
        if (msgInfo.size > 3) binding().bottomMessageLayout.visibility = View.VISIBLE

        var message = ""
        msgInfo.forEachIndexed { index, text ->
            when (index) {
                0 -> binding().setButtonText(text)
                1 -> binding().setTitleText(text)
                else -> {
                    message += text
                    // Parts from index 2 on are joined by newlines, so four parts a, b, c, d give
                    // "c\nd" with no trailing newline.
                    if (index != msgInfo.lastIndex) message += "\n"
                }
            }
        }
        binding().setMessageText(message)
    }

    override fun setupClickListener() = with(binding()){
        confirmButton.setOnClickListener {
            // Any other message closes the popup without setting a result, so the caller gets the
            // default canceled result.
            if( "${intent.getStringExtra(BasePopupActivity.Extras.MESSAGE.key)}" .contains(IcReader.ResCode.CONFIRM_RESULT.code)
                || "${intent.getStringExtra(BasePopupActivity.Extras.MESSAGE.key)}" .contains(IcReader.ResCode.CONFIRM_RESULT_ALT.code) ){
                setResult(RESULT_OK, Intent())
            }
            finish()
        }
    }

    override fun configureViews() {}

    override fun onPause() {
        super.onPause()
        // The fade-out is applied only when finishing, so a pause behind another screen keeps the
        // default transition.
        if (isFinishing) overridePendingTransition(0, R.anim.fade_out)
    }
}
