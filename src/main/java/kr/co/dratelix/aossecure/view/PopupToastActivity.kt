/*
 * Shows a translucent popup with up to three blocks of text taken from an intent extra, then
 * closes itself on a timer. The lifecycle and setup overrides forward to dispatchToastEvent, which
 * chooses a branch from the code XORed with values from D and VV. One branch splits the message
 * and fills the binding, another schedules DismissTask after 2500 ms, and the pause branch fades
 * the popup out when it is finishing.
 */
package kr.co.dratelix.aossecure.view

import android.os.Bundle
import android.support.v4.soft.D
import android.support.v4.soft.VV
import android.view.View
import java.util.Timer
import java.util.TimerTask
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.PopupToastBinding
import kr.co.dratelix.aossecure.view.base.BasePopupActivity

class PopupToastActivity : BasePopupActivity<PopupToastBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        dispatchToastEvent(148892, savedInstanceState)
    }

    override fun onDestroy() {
        dispatchToastEvent(148876)
    }

    override fun onPause() {
        dispatchToastEvent(148924)
    }

    override fun getLayoutId(): Int {
        return dispatchToastEvent(148956) as Int
    }

    override fun initViews() {
        dispatchToastEvent(148940)
    }

    override fun bindData() {
        dispatchToastEvent(148988)
    }

    override fun setupListeners() {
        dispatchToastEvent(148972)
        // the base's listener phase runs initViews, which schedules the dismissal
        super.setupListeners()
    }

    // Routes the lifecycle and setup calls by their masked code; unknown codes do nothing.
    private fun dispatchToastEvent(code: Int, vararg args: Any?): Any? {
        when (D.llj() xor VV.l1i xor code) {
            1156991513 -> {
                val toastMessage = intent.getStringExtra(BasePopupActivity.Extras.TOAST_MESSAGE.key)
                // The separator string is decoded at run time before the split.
                val messages = toastMessage.toString().split(decodeToastString("\uaabb"))

                // The third text area is only shown when the message has more than two parts.
                if (messages.size > 2)
                    binding.bottomMessage2ScalableLayout.visibility = View.VISIBLE

                var bottomMessage2 = ""
                for (index: Int in messages.indices) {
                    when (index) {
                        0 -> {
                            binding.upperMessage = messages[index]
                        }

                        1 -> {
                            binding.bottomMessage = messages[index]
                        }

                        else -> {
                            bottomMessage2 += messages[index]
                        }
                    }

                    // Parts from index 2 onward are joined with newlines and none after the last;
                    // four parts give part2, a newline, then part3.
                    if (index != 0 && index != 1 && index != messages.size - 1)
                        bottomMessage2 += "\n"
                }
                binding.bottomMessage2 = bottomMessage2
            }

            1156991529 -> {
                // The dismissal runs on the timer's own thread after 2.5 seconds, whether or not
                // the user has touched the popup.
                Timer().schedule(DismissTask(this), 2500L)
            }

            1156991545 -> {
                return R.layout.activity_popup_toast
            }

            1156991577 -> {
                super.onPause()

                // The fade-out only applies when the popup is actually closing.
                if (isFinishing)
                    overridePendingTransition(0, R.anim.fade_out)
            }

            1156991593 -> {
                super.onDestroy()
            }

            1156991609 -> {
                val savedInstanceState = args[0] as Bundle?

                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                // Theme is set before super.onCreate so views inflated during creation pick up the
                // translucent style.
                setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
                super.onCreate(savedInstanceState)
            }
        }

        return null
    }

    class DismissTask(private val activity: PopupToastActivity) : TimerTask() {
        override fun run() {
            // Ends the popup from the timer thread once the delay has elapsed.
            activity.finish()
        }
    }

    companion object {

        @JvmStatic
        fun decodeToastString(str: String): String {
            val key = D.IIj()
            val sb = CharArray(str.length)
            for (i in str.indices) {
                val c = str[i]
                // Low byte uses the int shifted by (i*8)%32, so the shift cycles through 0, 8, 16
                // and 24; the high byte comes from XOR with the key.
                sb[i] = (c.code xor key and 0xFF00 or ((c.code xor (VV.ii1 shr i * 8 % 32)) and 0xFF)).toChar()
            }
            return String(sb)
        }
    }
}
