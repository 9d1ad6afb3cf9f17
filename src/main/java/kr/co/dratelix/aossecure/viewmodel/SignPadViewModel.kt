/*
 * Runs one signature-pad session over a serial link and turns the pad's byte stream into
 * fixed-size sign-data chunks for observers. drawSign builds an Observable whose create block
 * registers a listener on the pad and sends a status query. Incoming bytes collect in serialBuffer
 * until isValidFrame accepts them, and each accepted frame is emitted. The subscriber treats
 * status as a two-step state machine: the first frame must be the expected header, and after it
 * the amount and prompt lines are sent. From then on, bytes are cut into 6-byte chunks posted to
 * signData, while failures are logged, buffers reset and the error posted to mutableError.
 */
package kr.co.dratelix.aossecure.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.hoho.android.usbserial.util.SerialInputOutputManager
import com.orhanobut.logger.Logger

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers

import java.util.LinkedList
import java.util.Queue

import kr.co.dratelix.aossecure.device.SignPad
import kr.co.dratelix.aossecure.device.SignPad.ResCode.RES_ERR_SIGNPAD_INIT_FAIL
import kr.co.dratelix.aossecure.device.SignPad.ResCode.RES_ERR_SIGN_PAD_NOT_FOUND
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.util.DataUtil
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil

import amount.AmountFormatter

class SignPadViewModel : BaseViewModel() {
    /**
     * SIGNPAD_INIT means the next frame is the reply to the status query; SIGNPAD_DRAW_READ means
     * frames carry drawing data.
     */
    enum class Status {
        SIGNPAD_INIT,
        SIGNPAD_DRAW_READ
    }

    private var drawBuffer: Queue<Byte> = LinkedList() //수신한 frame 데이터를 6바이트씩 모아 서명 데이터로 전달하는 큐
    private val buffer = ByteArray(4096)
    private val signData = MutableLiveData<ByteArray>()

    private var serialBuffer: Queue<Byte> = LinkedList() //interrupt 받은 data 저장 큐. frame 유효성 체크 후 drawBuffer로 넘김.
    /**
     * Set to SIGNPAD_INIT only at the start of drawSign and to SIGNPAD_DRAW_READ only after the
     * header passes, so it never moves back within a session.
     */
    private var status = Status.SIGNPAD_INIT

    fun drawSign(totalAmt: String) {
        // each session begins with the status query, whose reply is read as the header
        status = Status.SIGNPAD_INIT

        // Blocks the calling thread for 100 ms before the pipeline is built.
        Thread.sleep(100)
        //serial 리스너 데이터 수신하고 -> 그 데이터를 Observable.create로 이어준다.

        val observable = Observable
                                .create<ByteArray> { emitter ->
                                    startSignPad(this, emitter)
                                }.subscribeOn(Schedulers.io())

        // There is no observeOn, so these handlers run on whichever thread calls emitter.onNext,
        // which is why results go out through postValue.
        val disposable = observable.subscribe(
                {
                    when (status) {
                        Status.SIGNPAD_INIT -> {
                            if (!SignPad.getInstance().isExpectedHeader(it)) {
                                // A throw inside the onNext lambda is caught by RxJava, which
                                // disposes the stream and passes it to the error handler below, so
                                // a wrong header ends as a posted SIGNPAD_INIT_FAIL.
                                throw StatusRuntimeException(RES_ERR_SIGNPAD_INIT_FAIL)
                            }
                            status = Status.SIGNPAD_DRAW_READ
                            // Builds four display lines: the amount with a fixed suffix, two fixed
                            // texts and an empty last line. For example, "0012000" becomes 12000
                            // and then "12000" before formatting, so leading zeros drop out.
                            val arrCmd = Array(4) { "" }.apply {
                                // totalAmt must parse as an Int; a non-numeric or out-of-range
                                // string throws here and reaches the error handler, which posts it.
                                this[0] = AmountFormatter.formatAmount(totalAmt.toInt().toString()) + "\uc6d0"
                                this[1] = "\uc11c\uba85\ud574\uc8fc\uc138\uc694."
                                this[2] = "\uac10\uc0ac\ud569\ub2c8\ub2e4."
                                this[3] = ""
                            }
                            SignPad.getInstance().sendApprovalRequest(arrCmd)

                        }

                        Status.SIGNPAD_DRAW_READ -> {
                            it.forEach { byte ->
                                this.drawBuffer.add(byte)
                                // drawBuffer is not cleared between frames, so a chunk may span
                                // two frames. For example, a 4-byte frame leaves 4 bytes; the next
                                // 4-byte frame fills the chunk at its 2nd byte and leaves 2 for
                                // later.
                                if (this.drawBuffer.size == 6) {
                                    // toByteArray copies the queue, so the clear on the next line
                                    // does not change the posted value.
                                    signData.postValue(drawBuffer.toByteArray())
                                    this.drawBuffer.clear()

                                }
                            }
                        }

                    }

                },

                {
                    // Observable.create routes exceptions thrown by its block to onError, so any
                    // NullPointerException, including one from startSignPad, is reported as the
                    // pad not being found.
                    if (it is NullPointerException) {
                        reset()
                        mutableError.postValue(StatusRuntimeException(RES_ERR_SIGN_PAD_NOT_FOUND))

                    } else {
                        // The logged status shows whether the failure came before or after the
                        // header was accepted.
                        FirebaseAnalyticsUtil.getInstance().logEventFull(
                                FirebaseAnalyticsUtil.STATE.METHOD.SIGN_PAD_PROC_ERR,
                                String.format(
                                        "%s:%s",
                                        FirebaseAnalyticsUtil.STATE.METHOD.SIGN_PAD_PROC_ERR.toString(),
                                        "drawSign"
                                ),
                                String.format(
                                        "currentStatus=%s",
                                        status.toString()
                                ),
                                null,
                                it,
                                true
                        )

                        Logger.i("$it")
                        reset()
                        // Every error reaches mutableError, so the sign screen ends with it.
                        mutableError.postValue(it)
                    }
                }
        )
        // Each drawSign call adds another subscription; earlier ones are not disposed here.
        this.addDisposable(disposable)

    }

    private fun startSignPad(model: SignPadViewModel, emitter: ObservableEmitter<ByteArray>) {
        val listener = SerialListener(model, emitter)

        SignPad.getInstance().startListening(listener) { data, dataLength ->
            /*startframe이 들어오면 bytebuffer를 clear 한다.*/
            if (DataUtil.isStartFrame(data)) {
                // Only this callback path drops a partial frame on a start frame; SerialListener
                // keeps appending.
                this@SignPadViewModel.serialBuffer.clear()
            }

            ((0 until dataLength)).forEach { intervalOfInterrupt ->
                this@SignPadViewModel.serialBuffer.add(data[intervalOfInterrupt])

                // The check runs after every byte, so a frame is emitted as soon as the
                // accumulated bytes pass isValidFrame.
                if (this@SignPadViewModel.isValidFrame(
                                this@SignPadViewModel.serialBuffer.toByteArray()
                                , this@SignPadViewModel.serialBuffer.size
                        )
                ) {
                    emitter.onNext(this@SignPadViewModel.serialBuffer.toByteArray())
                    this@SignPadViewModel.serialBuffer.clear()
                }
            }
        }

        // The query goes out after the listener is registered, and its reply is the frame checked
        // as the header.
        SignPad.getInstance().sendStatusQuery()
    }

    /**
     * Feeds the same serialBuffer as the callback in startSignPad, so bytes from both paths join
     * one frame.
     */
    class SerialListener(private val model: SignPadViewModel, private val emitter: ObservableEmitter<ByteArray>) : SerialInputOutputManager.Listener {
        override fun onNewData(data: ByteArray?) {

            // A null array throws NullPointerException here.
            data!!.forEach {
                model.serialBuffer.add(it)

                if (model.isValidFrame(model.serialBuffer.toByteArray(), model.serialBuffer.size)) {
                    emitter.onNext(model.serialBuffer.toByteArray())
                    model.serialBuffer.clear()
                }
            }
        }

        /**
         * A null exception is ignored. A non-null one is logged and then passed to the emitter.
         */
        override fun onRunError(e: Exception?) {
            e?.let {
                FirebaseAnalyticsUtil.getInstance().logEventFull(
                        FirebaseAnalyticsUtil.STATE.METHOD.SIGN_PAD_INIT_FAILED,
                        String.format(
                                "%s:%s",
                                FirebaseAnalyticsUtil.STATE.METHOD.SIGN_PAD_INIT_FAILED.toString(),
                                "drawSign"
                        ),
                        String.format(
                                "currentStatus=%s",
                                model.status.toString()
                        ),
                        null,
                        it,
                        true
                )
            } ?: let {
                return
            }

            // tryOnError does not throw if the stream has already ended. The cause goes only to
            // analytics, and subscribers receive SIGNPAD_INIT_FAIL.
            emitter.tryOnError(StatusRuntimeException(RES_ERR_SIGNPAD_INIT_FAIL))
        }

    }

    /**
     * Values are 6-byte chunks posted from background threads.
     */
    fun getSignData(): LiveData<ByteArray> {
        return signData
    }


    /**
     * Returns the same 4096-byte array each time, so all callers share it.
     */
    fun getBuffer(): ByteArray {
        return buffer
    }

    /**
     * Called from both error branches; it empties any partial chunk and partial frame so the next
     * drawSign starts from empty queues.
     */
    fun reset() {
        this.drawBuffer.clear()
        onCleared()
        this.serialBuffer.clear()
    }
}
