/*
 * Asks the IC reader whether a card is still inserted and reports the answer or a failure through
 * LiveData. icRemoveState wraps RemoveCardSubscriber in an Observable that subscribes on an IO
 * thread, registers a SerialDataListener with the IcReader singleton and sends a command taken
 * from params. The listener collects incoming bytes in the shared buffer and emits each complete
 * frame. The response handler checks the frame, writes a result code into params and posts the
 * map. The error handler logs the failure and posts the Throwable, and both paths call clearState.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.support.v4.soft.D
import android.support.v4.soft.VV
import androidx.lifecycle.LiveData
import com.hoho.android.usbserial.util.SerialInputOutputManager
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil
import kr.co.dratelix.aossecure.util.LogFileWriter
import java.util.HashMap
import java.util.LinkedList
import java.util.Queue

class RemoveCardViewModel : BaseViewModel() {

    /**
     * Holds the bytes of the frame still being received; filled on the serial listener's thread
     * and emptied after each emitted frame and by clearState.
     */
    private val buffer: Queue<Byte> = LinkedList()

    fun icRemoveState(params: HashMap<String, String>) {
        // No observeOn is applied, so both handlers run on whatever thread emits, which is why
        // they publish with postValue rather than setting values directly.
        Observable.create(kr.co.dratelix.aossecure.viewmodel.RemoveCardSubscriber(params, this) as ObservableOnSubscribe<ByteArray>)
                .subscribeOn(Schedulers.io())
                .subscribe({ IcRemoveStateResponseHandler(this, params).invoke(it) },
                        { IcRemoveStateErrorHandler(params, this).invoke(it) }).let {
                    // Registered with the base model so the subscription is disposed along with
                    // the model's others.
                    addDisposable(it)
                }
    }

    // The names the remove-card popup uses.
    fun checkCardRemoved(params: HashMap<String, String>) = icRemoveState(params)
    val output: LiveData<HashMap<String, String>> get() = resultState()
    val errorSubject: LiveData<Throwable> get() = errorState()
    val isLoadingSubject: LiveData<Boolean> get() = runningState()

    /**
     * The running flag is reset before the buffer is emptied; callers that log the buffer must
     * read it before calling this.
     */
    fun clearState() {
        this@RemoveCardViewModel.onCleared()
        runningState().postValue(false)
        buffer.clear()
    }

    private class RemoveCardSubscriber(private val params: HashMap<String, String>, private val model: RemoveCardViewModel) : ObservableOnSubscribe<ByteArray> {
        override fun subscribe(emitter: ObservableEmitter<ByteArray>) {
            SerialDataListener(model, emitter).let { listener: SerialDataListener ->
                IcReader.getInstance().setListener(listener)
                // Only the command is sent here; the reply arrives later through the listener's
                // onNewData, which drives the emitter.
                IcReader.getInstance().sendCommand(params[decodeParamKey("")])
            }
        }
    }


    companion object {
        // Called by the Java lambda class RemoveCardSubscriber; the nested class of that name does the work.
        @JvmStatic
        fun subscribeRemoveCard(params: HashMap<String, String>, viewModel: RemoveCardViewModel, emitter: ObservableEmitter<ByteArray>) {
            // Builds a new subscriber on each call, so each subscription registers its own
            // listener.
            RemoveCardSubscriber(params, viewModel).subscribe(emitter)
        }

        private class SerialDataListener(private val model: RemoveCardViewModel, private val emitter: ObservableEmitter<ByteArray>) : SerialInputOutputManager.Listener {

            override fun onRunError(e: Exception?) {
                // A null exception is ignored; a non-null one is logged and ends the stream with
                // COMM_ERROR, and tryOnError does nothing if the stream is already disposed.
                e?.run {
                    LogFileWriter.instance.log(D.iij("2943") + this + "]")
                    emitter.tryOnError(StatusRuntimeException(IcReader.ResCode.COMM_ERROR))
                }
            }

            override fun onNewData(data: ByteArray?) {
                // Bytes are handled one at a time, so if one chunk holds the end of a frame plus
                // the start of the next, the frame is emitted on its last byte and the rest begins
                // a new buffer.
                data!!.forEach { byte ->
                    model.buffer.add(byte)
                    if (model.isFrameComplete(model.buffer.toByteArray(), model.buffer.size)) {
                        Thread.sleep(100)
                        emitter.onNext(model.buffer.toByteArray())
                        model.buffer.clear()
                    }

                }
            }
        }

        // Decodes an encoded string constant
        private fun decodeParamKey(s: String): String {
            val chars = CharArray(s.length)
            val mask = D.jj1()
            for (i in s.indices) {
                val c = s[i].code
                // The high byte of each char is XORed with the mask, and the low byte with one
                // byte of a 32-bit value chosen by position, e.g. i = 5 gives a shift of 40 % 32 =
                // 8.
                chars[i] = (((c xor mask) and 0xff00) or (((VV.ljI shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }

        // Decodes an encoded string constant
        private fun decodeResultKey(s: String): String {
            // Same scheme as decodeParamKey with a different mask and 32-bit value.
            val chars = CharArray(s.length)
            val mask = D.j1I()
            for (i in s.indices) {
                val c = s[i].code
                chars[i] = (((c xor mask) and 0xff00) or (((VV.l1i shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }

        // Decodes an encoded string constant
        private fun decodeLogPrefix(s: String): String {
            // Same scheme, sharing decodeParamKey's mask but using another 32-bit value.
            val chars = CharArray(s.length)
            val mask = D.jj1()
            for (i in s.indices) {
                val c = s[i].code
                chars[i] = (((c xor mask) and 0xff00) or (((VV.lil shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }

        // 뷰모델 리턴코드 지원함수
        class IcRemoveStateResponseHandler(
                private val viewModel: RemoveCardViewModel,
                private val params: HashMap<String, String>) : (ByteArray) -> Unit {
            override operator fun invoke(byteArray: ByteArray) {
                // Throwing from this onNext handler makes RxJava dispose the subscription and pass
                // the exception to IcRemoveStateErrorHandler.
                if (IcReader.getInstance().isValidResponse(byteArray)) {
                    viewModel.clearState()
                    // Reads offset 53 of the frame, so a valid response must be at least 54 bytes;
                    // an ASCII '1' there selects the first code.
                    val respCode = if (byteArray[53] == '1'.toByte()) D.iij("") else D.Iji("")
                    params[decodeResultKey("")] = respCode
                    viewModel.resultState().postValue(params)
                } else {
                    throw StatusRuntimeException(IcReader.ResCode.COMM_ERROR)
                }
            }
        }

        class IcRemoveStateErrorHandler(
                private val params: HashMap<String, String>,
                private val viewModel: RemoveCardViewModel) : (Throwable) -> Unit {
            override operator fun invoke(err: Throwable) {

                FirebaseAnalyticsUtil.getInstance().logException(
                        FirebaseAnalyticsUtil.STATE.METHOD.REMOVE_CARD,
                        String.format(
                                D.iij(""),
                                FirebaseAnalyticsUtil.STATE.METHOD.REMOVE_CARD.toString(),
                                D.lii("")
                        ),
                        String.format(
                                D.iij(""),
                                D.iij("")
                        ),
                        params,
                        err,
                        true
                )

                // The buffer is formatted into the log before clearState empties it, so the
                // partial frame at the time of failure is kept.
                LogFileWriter.instance.log(decodeLogPrefix("") + err.toString() + D.jjl("2951") + viewModel.formatBuffer(viewModel.buffer.toByteArray()) + "")
                Logger.e(err.toString())

                viewModel.clearState()
                viewModel.errorState().postValue(err)
                // Clears the caller's own map, so the params passed in are empty after an error.
                params.clear()
            }
        }
    }
}
