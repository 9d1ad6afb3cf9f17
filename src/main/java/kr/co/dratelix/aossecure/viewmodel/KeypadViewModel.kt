/*
 * Runs one keypad input session on the sign pad over serial. Incoming bytes gather in queue until
 * isValidFrame accepts them, and each complete frame is emitted on the io scheduler. The
 * subscriber works as a two-step state machine keyed on status: in KEYPAD_INIT it checks the reply
 * to the status query and sends the keypad request, and in KEYPAD_READ it turns the response into
 * a map posted to keypadResult. Failures go to mutableError, and reset returns queue and status to
 * their starting state for the next call.
 */
package kr.co.dratelix.aossecure.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.hoho.android.usbserial.util.SerialInputOutputManager

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.security.SecureRandom
import java.util.LinkedList
import java.util.Queue

import kr.co.dratelix.aossecure.device.SignPad
import kr.co.dratelix.aossecure.device.SignPad.ResCode
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.util.DataUtil
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil.STATE

class KeypadViewModel : BaseViewModel() {
    private val resultLiveData = MutableLiveData<HashMap<String, String>>()
    /**
     * Set only in ENC mode, just before the request is sent, and handed back with enc_password in
     * the result.
     */
    private var randomKey: String = ""

    val keypadResult: LiveData<HashMap<String, String>>
        get() = resultLiveData

    enum class Status {
        KEYPAD_INIT,
        KEYPAD_READ
    }

    enum class Mode {
        NORMAL,
        ENC
    }

    fun inputKeys(mode: Mode, msgArr: Array<String>, length: Int, timeout: Int) {
        // Emits one ByteArray per complete frame.
        Observable.create<ByteArray> { emitter ->
            val serialListener = object : SerialInputOutputManager.Listener {
                override fun onRunError(e: Exception?) {
                    if (e != null) {
                        FirebaseAnalyticsUtil.getInstance().logEventFull(
                            STATE.METHOD.SIGN_PAD_INIT_FAILED,
                            String.format("%s:%s", STATE.METHOD.SIGN_PAD_INIT_FAILED.toString(), "inputKeys"),
                            String.format("currentStatus=%s", status.toString()),
                            null, e, true
                        )
                        // tryOnError drops the error, instead of throwing it, if the stream has
                        // already ended.
                        emitter.tryOnError(StatusRuntimeException(ResCode.RES_ERR_SIGNPAD_INIT_FAIL))
                    }
                }

                override fun onNewData(data: ByteArray?) {
                    // Each byte is appended and the whole queue is checked again, so a frame ends
                    // on the first byte that completes it; clearing the queue then starts the next
                    // frame empty.
                    data!!.forEach { byte ->
                        queue.add(byte)
                        if (queue.toByteArray().isValidFrame(queue.size)) {
                            emitter.onNext(queue.toByteArray())
                            queue.clear()
                        }
                    }
                }
            }

            // Only the first size bytes of data are framed. A reset frame first discards any
            // partial frame held in queue.
            SignPad.getInstance().startListening(serialListener) { data: ByteArray, size: Int ->
                DataUtil.isResetFrame(data).let { isResetFrame ->
                    if (isResetFrame) {
                        queue.clear()
                    }
                }
                for (i in 0 until size) {
                    queue.add(data[i])
                    if (queue.toByteArray().isValidFrame(queue.size)) {
                        emitter.onNext(queue.toByteArray())
                        queue.clear()
                    }
                }
            }
            // Sent after both listeners are attached, so its reply is the first frame handled,
            // while status is KEYPAD_INIT.
            SignPad.getInstance().sendStatusQuery()
        }.subscribeOn(Schedulers.io())
            .subscribe({
                when (status) {
                    Status.KEYPAD_INIT -> {
                        // An exception thrown here is passed by RxJava to the error consumer
                        // below.
                        if (!SignPad.getInstance().isExpectedHeader(it)) throw StatusRuntimeException(ResCode.RES_ERR_SIGNPAD_INIT_FAIL)
                        // Switched before the request goes out, so the keypad's response is parsed
                        // as a read.
                        status = Status.KEYPAD_READ
                        when (mode) {
                            Mode.NORMAL -> {
                                SignPad.getInstance().sendSignData(msgArr, length, timeout)
                            }
                            Mode.ENC -> {
                                randomKey = generateRandomKey()
                                SignPad.getInstance().sendSignWithKey(msgArr, length, timeout, randomKey)
                            }
                        }
                    }
                    Status.KEYPAD_READ -> {
                        // plain password response
                        if (it[3] == 0xB3.toByte()) {
                            val result = HashMap<String, String>()
                            val key = "pass_wd"
                            // length is sent as two ASCII digits
                            val passLength = it[4].toInt().toChar().toString().toInt() * 10 +
                                it[5].toInt().toChar().toString().toInt()
                            // The two ASCII digits give the length: for example '1','2' gives
                            // 1*10+2 = 12 bytes, copied from index 6.
                            val passwordBytes = ByteArray(passLength)
                            System.arraycopy(it, 6, passwordBytes, 0, passLength)
                            result[key] = String(passwordBytes)
                            // Zeroes the copy buffer after the String is built from it.
                            passwordBytes.fill(0)
                            // Resets before posting, so queue and status are back at KEYPAD_INIT
                            // when observers react to the result.
                            reset()
                            resultLiveData.postValue(result)
                        // encrypted password response
                        } else if (it[3] == 0xB4.toByte()) {
                            val hashLength = it[4].toInt().toChar().toString().toInt() * 10 +
                                it[5].toInt().toChar().toString().toInt()
                            // Only the sign of this length is used. The copied key is always 16
                            // bytes starting at index 8.
                            if (hashLength <= 0) {
                                throw StatusRuntimeException(ResCode.RES_ERR_SIGN_PAD_VERIFY_FAIL)
                            }
                            val byteKeyArray = ByteArray(16)
                            val result = HashMap<String, String>()
                            System.arraycopy(it, 8, byteKeyArray, 0, 16)
                            result["random_key"] = randomKey
                            result["enc_password"] = String(byteKeyArray)
                            byteKeyArray.fill(0)
                            reset()
                            resultLiveData.postValue(result)
                        }
                    }
                }
            }, {
                // A NullPointerException is reported as sign pad not found, without an analytics
                // event.
                if (it is NullPointerException) {
                    reset()
                    mutableError.postValue(
                        StatusRuntimeException(
                            ResCode.RES_ERR_SIGN_PAD_NOT_FOUND
                        )
                    )
                } else {
                    FirebaseAnalyticsUtil.getInstance().logEventFull(
                        STATE.METHOD.INPUT_KEY_PROC_ERR,
                        String.format("%s:%s", STATE.METHOD.INPUT_KEY_PROC_ERR.toString(), "inputKeys"),
                        String.format("currentStatus=%s", status.toString()),
                        null, it, true
                    )
                    reset()
                    // Every other error is logged and resets the session, but only a
                    // StatusRuntimeException reaches mutableError.
                    if (it is StatusRuntimeException) {
                        mutableError.postValue(it)
                    }
                }
            }).addDisposable()
    }

    private var status: Status =
        Status.KEYPAD_INIT
    /**
     * Shared by the serial listener and the startListening callback.
     */
    private var queue: Queue<Byte> = LinkedList()

    /**
     * Builds four 4-digit groups, 16 digits in all. nextInt(9999) gives 0 to 9998, and "0000" plus
     * the last four characters pads each group: 42 becomes "000042", which becomes "0042".
     */
    fun generateRandomKey(): String {
        val randomKey = StringBuilder()
        val random = SecureRandom()
        for (i in 0..3) {
            var partialRand = "0000${random.nextInt(9999)}"
            partialRand = partialRand.substring(partialRand.length - 4)
            randomKey.append(partialRand)
        }
        return randomKey.toString()
    }

    /**
     * onCleared runs first, then the partial frame is dropped and the state machine starts again
     * at KEYPAD_INIT.
     */
    fun reset() {
        onCleared()
        queue.clear()
        status = Status.KEYPAD_INIT
    }

    // The names the keypad popup calls.
    fun showKeypad(mode: Mode, msgArr: Array<String>, length: Int, timeout: Int) = inputKeys(mode, msgArr, length, timeout)

    /**
     * Ends the session the same way a finished read does.
     */
    fun closeKeypad() = reset()
}
