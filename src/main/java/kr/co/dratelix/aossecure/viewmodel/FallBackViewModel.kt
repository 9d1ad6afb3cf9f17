/*
 * Runs a fallback read on the IC reader and turns its reply into entries of the caller's map.
 * fallBack adds a request entry and builds an Observable from FallBackSubscriber, while
 * subscribeFallBack and launchReader install a ReadListener and send the request to the reader.
 * The listener collects bytes in the shared pendingBytes queue and emits each packet the view
 * model reports as complete. A valid reply whose fourth byte is 0xA8 is parsed into readerInfo and
 * posted through resultData. An invalid reply or any thrown error is logged, the state is reset
 * and the throwable is posted through errorData.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.support.v4.soft.D
import android.support.v4.soft.VV
import androidx.lifecycle.LiveData
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import java.nio.charset.Charset
import java.util.Arrays
import java.util.LinkedList
import java.util.Queue
import kr.co.dratelix.aossecure.db.dao.IcReaderSwDao
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.util.Base64Utils
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil
import kr.co.dratelix.aossecure.util.LogFileWriter

class FallBackViewModel(private val icReaderSwDao: IcReaderSwDao) : BaseViewModel() {
    companion object {
        // Registers the serial listener and starts the fallback request on the reader.
        fun launchReader(readerInfo: HashMap<String, String>, viewModel: FallBackViewModel, emitter: ObservableEmitter<ByteArray>) {
            val readListener = ReadListener(viewModel, emitter, readerInfo)
            // The listener is installed before the request is sent, so a reply arriving right away
            // already has a listener to collect its bytes.
            IcReader.getInstance().setListener(readListener)
            IcReader.getInstance().requestFallBack(readerInfo)
        }

        // The name FallBackSubscriber calls.
        @JvmStatic
        fun subscribeFallBack(readerInfo: HashMap<String, String>, viewModel: FallBackViewModel, emitter: ObservableEmitter<ByteArray>) =
            launchReader(readerInfo, viewModel, emitter)

        // The functions below decode obfuscated string constants.
        fun decodeRequestKey(s: String): String {
            val chars = CharArray(s.length)
            val key = D.jj1()
            for (idx in s.indices) {
                val c = s[idx].code
                // Each character keeps its high byte xored with key, and its low byte is xored
                // with one byte of a 32-bit constant picked by idx * 8 % 32. So idx 0 uses bits
                // 0–7, idx 1 uses bits 8–15, idx 3 uses bits 24–31, and idx 4 wraps back to bits
                // 0–7, since 32 % 32 is 0. The output always has the same length as the input.
                chars[idx] = (((c xor key) and 0xff00) or (((VV.ilI shr (idx * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }

        /**
         * Same per-character scheme as decodeRequestKey; this decoder and every later one differ
         * only in which key source and which constant they use.
         */
        fun decodeFixedValue(s: String): String {
            val chars = CharArray(s.length)
            val key = D.lij()
            for (idx in s.indices) {
                val c = s[idx].code
                chars[idx] = (((c xor key) and 0xff00) or (((VV.IIl shr (idx * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }

        fun decodeLookupKey(s: String): String {
            val chars = CharArray(s.length)
            val key = D.llj()
            for (idx in s.indices) {
                val c = s[idx].code
                chars[idx] = (((c xor key) and 0xff00) or (((VV.ijI shr (idx * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }

        fun decodeFlagKey(s: String): String {
            val chars = CharArray(s.length)
            val key = D.lij()
            for (idx in s.indices) {
                val c = s[idx].code
                chars[idx] = (((c xor key) and 0xff00) or (((VV.iil shr (idx * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }

        fun decodeFlagValue(s: String): String {
            val chars = CharArray(s.length)
            val key = D.jj1()
            for (idx in s.indices) {
                val c = s[idx].code
                chars[idx] = (((c xor key) and 0xff00) or (((VV.ii1 shr (idx * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }

        fun decodeCharsetName(s: String): String {
            val chars = CharArray(s.length)
            val key = D.IIj()
            for (idx in s.indices) {
                val c = s[idx].code
                chars[idx] = (((c xor key) and 0xff00) or (((VV.I11 shr (idx * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }

        fun decodeFixedKey(s: String): String {
            val chars = CharArray(s.length)
            val key = D.llj()
            for (idx in s.indices) {
                val c = s[idx].code
                chars[idx] = (((c xor key) and 0xff00) or (((VV.iil shr (idx * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }

        fun decodeFifthFieldKey(s: String): String {
            val chars = CharArray(s.length)
            val key = D.IIj()
            for (idx in s.indices) {
                val c = s[idx].code
                chars[idx] = (((c xor key) and 0xff00) or (((VV.ll1 shr (idx * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }

        fun decodeSecondFieldKey(s: String): String {
            val chars = CharArray(s.length)
            val key = D.j1I()
            for (idx in s.indices) {
                val c = s[idx].code
                chars[idx] = (((c xor key) and 0xff00) or (((VV.jI1 shr (idx * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }

        fun decodeSixthFieldKey(s: String): String {
            val chars = CharArray(s.length)
            val key = D.jj1()
            for (idx in s.indices) {
                val c = s[idx].code
                chars[idx] = (((c xor key) and 0xff00) or (((VV.Il1 shr (idx * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }

        fun decodeThirdFieldKey(s: String): String {
            val chars = CharArray(s.length)
            val key = D.llj()
            for (idx in s.indices) {
                val c = s[idx].code
                chars[idx] = (((c xor key) and 0xff00) or (((VV.ii1 shr (idx * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }

        fun decodeErrorFormat(s: String): String {
            val chars = CharArray(s.length)
            val key = D.IIj()
            for (idx in s.indices) {
                val c = s[idx].code
                chars[idx] = (((c xor key) and 0xff00) or (((VV.il1 shr (idx * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }

        fun decodeLogPrefix(s: String): String {
            val chars = CharArray(s.length)
            val key = D.jj1()
            for (idx in s.indices) {
                val c = s[idx].code
                chars[idx] = (((c xor key) and 0xff00) or (((VV.IIl shr (idx * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }

        fun decodeErrorDetail(s: String): String {
            val chars = CharArray(s.length)
            val key = D.llj()
            for (idx in s.indices) {
                val c = s[idx].code
                chars[idx] = (((c xor key) and 0xff00) or (((VV.lli shr (idx * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }

        fun decodeErrorReason(s: String): String {
            val chars = CharArray(s.length)
            val key = D.jj1()
            for (idx in s.indices) {
                val c = s[idx].code
                chars[idx] = (((c xor key) and 0xff00) or (((VV.I1I shr (idx * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(chars)
        }
    }

    /**
     * Holds the bytes received so far for the current packet. ReadListener appends to it and
     * clears it after each emitted packet, and reset clears it as well. The error path writes its
     * contents to the log file, so the log shows whatever partial packet was pending when the
     * failure came.
     */
    internal var pendingBytes: Queue<Byte> = LinkedList()

    // The names the fallback popup observes.
    val resultData: LiveData<HashMap<String, String>> get() = resultData()
    val errorData: LiveData<Throwable> get() = errorData()

    /**
     * The request entry is put into readerInfo before subscribing, because the same map is handed
     * on to requestFallBack.
     */
    fun fallBack(readerInfo: HashMap<String, String>) {
        readerInfo.put(decodeRequestKey(""), D.li1(""))

        // subscribeOn moves the subscribe work, installing the listener and sending the request,
        // to the io scheduler. There is no observeOn, so both lambdas run on whichever thread
        // calls emitter.onNext, which is the serial listener's thread. That is why results go out
        // with postValue.
        val disposable = Observable.create(FallBackSubscriber(readerInfo, this@FallBackViewModel) as ObservableOnSubscribe<ByteArray>)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // A valid reply with any other command byte is ignored without a reset, so the
                    // stream stays open for the next packet.
                    if (IcReader.getInstance().isValidResponse(it)) {
                        // Response with command byte 0xA8
                        if (it[3] == (-88).toByte()) {
                            IcReader.getInstance().putReaderSwInfo(readerInfo, icReaderSwDao.getIcReaderSw())

                            val flag = ByteArray(1)
                            // Byte 5 is the one-byte flag. If the text bytesToString yields is not
                            // an integer, toInt throws NumberFormatException, and that throw ends
                            // up in the error lambda.
                            System.arraycopy(it, 5, flag, 0, 1)
                            val key = Base64Utils.bytesToString(flag).toInt()

                            val flagKey = decodeFlagKey("")
                            // Only 0 and 1 set the flag entry, and any other number leaves
                            // whatever the map already held. A non-empty lookup entry then
                            // overrides either choice.
                            when (key) {
                                0 -> readerInfo[flagKey] = D.Iil("")
                                1 -> readerInfo[flagKey] = decodeFlagValue("")
                            }

                            if (!readerInfo[decodeLookupKey("")].isNullOrEmpty()) {
                                readerInfo[flagKey] = D.li1("")
                            }

                            Arrays.fill(flag, 0.toByte())

                            val majorVersion = ByteArray(2)
                            // Bytes 8 and 9 make up the major version text. A reply shorter than
                            // 10 bytes makes arraycopy throw, and that exception goes down the
                            // error path.
                            System.arraycopy(it, 8, majorVersion, 0, 2)
                            val majorVersionText = Base64Utils.bytesToString(majorVersion)
                            readerInfo[D.ilj("")] = majorVersionText
                            Arrays.fill(majorVersion, 0.toByte())

                            readerInfo[decodeFixedKey("")] = decodeFixedValue("")
                            readerInfo[D.iij("")] = D.iij("")

                            val message: ByteArray = it
                            // The charset name is hidden; when it comes out unusable, the platform default is read, as String(bytes) does.
                            val strMessage: String = String(message, runCatching { Charset.forName(decodeCharsetName("")) }.getOrDefault(Charset.defaultCharset()))

                            // Fields are separated by the FS (0x1C) control character
                            val separator = String(byteArrayOf(28), Charsets.UTF_8)
                            // Trailing empty fields are dropped, so arrParts can be shorter than
                            // the reply's field count. Indices 1 to 6 are read below, so a reply
                            // with fewer than seven fields throws ArrayIndexOutOfBoundsException
                            // into the error path. Field 0, the text before the first separator,
                            // is not stored.
                            val arrParts: Array<String> = Regex(separator).split(strMessage, 0)
                                    .dropLastWhile { part -> part.isEmpty() }
                                    .toTypedArray()

                            readerInfo[D.jII("")] = arrParts[1]
                            readerInfo[decodeSecondFieldKey("")] = arrParts[2]
                            readerInfo[decodeThirdFieldKey("")] = arrParts[3]
                            readerInfo[D.jjl("2647")] = arrParts[4]
                            readerInfo[decodeFifthFieldKey("")] = arrParts[5]
                            readerInfo[decodeSixthFieldKey("")] = arrParts[6]

                            // The parts are nulled only after they have been copied into the map,
                            // whose entries keep their own references to the strings.
                            Arrays.fill(arrParts, null)

                            // reset runs before the result is posted, so loading is posted false
                            // and pendingBytes is emptied first.
                            reset()
                            resultData().postValue(readerInfo)
                        }
                    } else {
                        // When exception returns an error for this reply it is thrown; otherwise
                        // INVALID_RESPONSE is thrown. In RxJava 2 a throw inside the onNext lambda
                        // disposes the stream and hands the throwable to the error lambda below.
                        exception(it)?.let { error -> throw error }
                        throw StatusRuntimeException(IcReader.ResCode.INVALID_RESPONSE)
                    }
                }, {
                    // The failure is reported to analytics together with the request map and
                    // written to the log file with the pending bytes. Then state is reset, the
                    // throwable is posted to errorData, and readerInfo is emptied last, so the
                    // caller's map is empty after any failure.
                    val method = FirebaseAnalyticsUtil.STATE.METHOD.FALL_BACK
                    FirebaseAnalyticsUtil.getInstance().logError(method,
                            String.format(D.Iil(""), method.toString(), decodeErrorReason("")),
                            String.format(decodeErrorFormat(""), decodeErrorDetail("")),
                            readerInfo, it, true)
                    LogFileWriter.instance.log(decodeLogPrefix("") + it + D.jII("") + bytesToLogString(pendingBytes.toByteArray()) + "")
                    Logger.e(it.toString())
                    reset()
                    errorData().postValue(it)
                    readerInfo.clear()
                })

        // Registers the subscription with the base view model so it is tracked together with its
        // other subscriptions.
        addDisposable(disposable)
    }

    /**
     * Both the success path and the failure path call this. When called from the parse path it
     * runs on the serial thread, which is why loading is updated with postValue.
     */
    fun reset() {
        onCleared()
        loadingData().postValue(false)
        pendingBytes.clear()
    }
}
