/*
 * Turns text that reaches an EditText from a scanner or keyboard into one trimmed result per
 * session. attachWatcher installs the listener, and start() opens a session by clearing, focusing
 * and keyboard-hiding the field. Each text change then either delivers at once when it holds a
 * line break or restarts a 500 ms main-thread timer. deliverResult strips substrings, resets the
 * field and passes any non-empty result on, while finish() ends delivery and detaches the
 * listener.
 */
package kr.co.dratelix.aossecure.widget

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.support.v4.soft.D
import android.support.v4.soft.VV
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import kr.co.dratelix.aossecure.util.LogFileWriter

class ScanInputHandler(
    private val editText: EditText,
    private val onScanComplete: (String) -> Unit,
) {
    private val handler = Handler(Looper.getMainLooper())
    private var enabled = false
    /**
     * Raised around the handler's own setText calls, so the watcher ignores changes it made
     * itself.
     */
    private var updatingText = false
    /**
     * Set by the first delivery and by finish(). Nothing more is delivered until start() clears
     * it.
     */
    private var finished = false
    private var pendingScan: Runnable? = null
    private var textWatcher: TextWatcher? = null

    private class ScanTextWatcher(
        private val owner: ScanInputHandler,
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            if (!owner.enabled || owner.updatingText) return

            val text = s?.toString().orEmpty()
            if (text.isEmpty()) return

            val hasKeyboardEnter = text.contains('\n') || text.contains('\r') // Enter 포함 입력은 즉시 완료 처리합니다.
            if (hasKeyboardEnter) {
                owner.deliverResult()
                return
            }

            // Each character cancels the previous timer. With characters at 0, 100 and 200 ms, the
            // text is read once, at 700 ms.
            owner.pendingScan?.let(owner.handler::removeCallbacks)
            owner.pendingScan =
                Runnable {
                    owner.deliverResult()
                }
            owner.handler.postDelayed(owner.pendingScan!!, 500L)
        }
    }

    @SuppressLint("ServiceCast")
    fun start() {
        LogFileWriter.write(decodeStartLogMessage(""))
        finished = false
        enabled = true
        updatingText = true
        editText.setText("")
        updatingText = false
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true

        editText.post {
            // The posted focus work runs later; if the view was detached by then, it is skipped.
            if (!editText.isAttachedToWindow) return@post
            editText.requestFocus()
            editText.setSelection(editText.text?.length ?: 0)
            // the hidden service name may come out as no name: the keyboard is then left as it is
            val imm = editText.context.getSystemService(decodeServiceName("")) as InputMethodManager?
            imm?.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }

    fun attachWatcher() {
        // A repeat call keeps the first watcher, so each change is handled once. Without any call,
        // start() enables a session that nothing observes.
        if (textWatcher != null) return
        val watcher = ScanTextWatcher(this)
        textWatcher = watcher
        editText.addTextChangedListener(watcher)
    }

    fun finish() {
        finished = true
        stop()
    }

    fun reset() {
        enabled = false
        cancelPendingScan()
        updatingText = true
        editText.setText("")
        updatingText = false
        editText.clearFocus()
    }

    private fun stop() {
        enabled = false
        cancelPendingScan()
        // After finish(), attachWatcher must run again before a new session sees input.
        textWatcher?.let(editText::removeTextChangedListener)
        textWatcher = null
    }

    private fun cancelPendingScan() {
        pendingScan?.let(handler::removeCallbacks)
        pendingScan = null
    }

    private fun deliverResult() {
        if (finished) return
        finished = true
        // Drops any queued timer, so an Enter-triggered delivery isn't followed by the delayed
        // one.
        pendingScan?.let(handler::removeCallbacks)
        pendingScan = null
        val raw =
            editText.text
                .toString()
                .replace(decodeString3(""), "")
                .replace(D.lii(""), "")
                .replace(decodeString2(""), "")
                .trim()
        // reset() disables and clears the field before the callback runs, so onScanComplete sees
        // an idle handler and may call start() again.
        reset()
        if (raw.isEmpty()) return
        onScanComplete(raw)
    }

    // 인코딩된 문자열을 복원합니다.
    companion object {
        /**
         * Each character is mapped on its own. The high byte is XORed with a key from D, and the
         * low byte with one byte of a VV constant, shifted right by i*8%32. Positions 0 to 3 use
         * bytes 0 to 3, and position 4 wraps back to byte 0. The four functions differ only in
         * which D key and VV constant they use.
         */
        @JvmStatic
        fun decodeStartLogMessage(s: String): String {
            val cs = CharArray(s.length)
            val key = D.IIj()
            for (i in s.indices) {
                val ch = s[i].code
                cs[i] = (((ch xor key) and 0xff00) or (((VV.jIi shr (i * 8 % 32)) xor (ch and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        @JvmStatic
        fun decodeString2(s: String): String {
            val cs = CharArray(s.length)
            val key = D.lij()
            for (i in s.indices) {
                val ch = s[i].code
                cs[i] = (((ch xor key) and 0xff00) or (((VV.jii shr (i * 8 % 32)) xor (ch and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        @JvmStatic
        fun decodeString3(s: String): String {
            val cs = CharArray(s.length)
            val key = D.IIj()
            for (i in s.indices) {
                val ch = s[i].code
                cs[i] = (((ch xor key) and 0xff00) or (((VV.l1i shr (i * 8 % 32)) xor (ch and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        @JvmStatic
        fun decodeServiceName(s: String): String {
            val cs = CharArray(s.length)
            val key = D.j1I()
            for (i in s.indices) {
                val ch = s[i].code
                cs[i] = (((ch xor key) and 0xff00) or (((VV.jIl shr (i * 8 % 32)) xor (ch and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }
    }
}
