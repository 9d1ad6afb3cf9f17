/*
 * Receives serial data for a fallback read and buffers it in the view model's pendingBytes. Each
 * time the view model reports the buffer as a complete packet, it emits that packet to the Rx
 * emitter. Serial run errors are logged to analytics and the log file and then end the emitter
 * with SERIAL_RUN_ERROR. The map serves only as context for the error report.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.support.v4.soft.D
import android.support.v4.soft.VV
import com.hoho.android.usbserial.util.SerialInputOutputManager
import io.reactivex.ObservableEmitter
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil
import kr.co.dratelix.aossecure.util.LogFileWriter

class ReadListener(private val viewModel: FallBackViewModel,
                   private val emitter: ObservableEmitter<ByteArray>,
                   private val map: HashMap<String, String>) :
        SerialInputOutputManager.Listener {
    companion object {
        // The functions below decode obfuscated string constants.
        fun decodeErrorFormat(s: String): String {
            val chars = CharArray(s.length)
            val key = D.lij()
            for (idx in s.indices) {
                val c = s[idx].code
                chars[idx] = (((c xor key) and 0xff00) or (((VV.Il1 shr (idx * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }

        fun decodeErrorReason(s: String): String {
            val chars = CharArray(s.length)
            val key = D.lij()
            for (idx in s.indices) {
                val c = s[idx].code
                chars[idx] = (((c xor key) and 0xff00) or (((VV.Il1 shr (idx * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }

        fun decodeErrorDetail(s: String): String {
            val chars = CharArray(s.length)
            val key = D.jj1()
            for (idx in s.indices) {
                val c = s[idx].code
                chars[idx] = (((c xor key) and 0xff00) or (((VV.jji shr (idx * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }
    }

    // Buffers incoming bytes and emits them once the view model reports a complete packet.
    override fun onNewData(data: ByteArray?) {
        // A null chunk throws NullPointerException here. Bytes are added one at a time and the
        // buffer is checked after each one, so a chunk holding the end of one packet and the start
        // of the next emits the first and keeps the rest. For example, a 12-byte chunk that
        // completes a packet at byte 8 emits 8 bytes and leaves 4 buffered.
        data!!.forEach {
            viewModel.pendingBytes.add(it)
            if (viewModel.isPacketComplete(viewModel.pendingBytes.toByteArray(), viewModel.pendingBytes.size)) {
                // Blocks the serial callback thread for 100 ms before each emission. The
                // downstream onNext work also runs on this thread, so later bytes are handled only
                // after both finish.
                Thread.sleep(100)
                emitter.onNext(viewModel.pendingBytes.toByteArray())
                viewModel.pendingBytes.clear()
            }
        }
    }

    override fun onRunError(e: java.lang.Exception?) {
        // A null exception is ignored. tryOnError routes SERIAL_RUN_ERROR to the view model's
        // error lambda, and if the stream has already ended it returns false instead of throwing.
        e?.let {
            val method = FirebaseAnalyticsUtil.STATE.METHOD.SERIAL_RUN_ERROR
            FirebaseAnalyticsUtil.getInstance().logError(method,
                    String.format(D.I1j(""), method.toString(), decodeErrorReason("")),
                    String.format(decodeErrorFormat(""), decodeErrorDetail("")),
                    map, it, true)
            LogFileWriter.instance.log(D.lii("") + it + "")
            emitter.tryOnError(StatusRuntimeException(IcReader.ResCode.SERIAL_RUN_ERROR))
        }
    }
}
