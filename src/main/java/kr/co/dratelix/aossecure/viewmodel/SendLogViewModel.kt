/*
 * Builds and mails a log report from one coroutine per sendLog call. The payments of the period
 * and the body text are produced first, then each log file is uploaded and its returned fileId
 * kept, and only after every upload succeeded is the mail sent with those ids. isLoading is true
 * for the whole run. result gets the done message on success, and error gets any exception thrown
 * along the way. The scope lives as long as the model, and onCleared cancels it.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.content.Context
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.reader.PaymentHistory
import com.google.gson.Gson
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kr.co.dratelix.aossecure.application.BaseApplication
import kr.co.dratelix.aossecure.db.dao.IcReaderSwDao
import kr.co.dratelix.aossecure.db.dao.PaymentHistoryDao
import kr.co.dratelix.aossecure.db.dao.StoreDao
import kr.co.dratelix.aossecure.model.AttachFileUploadRequest
import kr.co.dratelix.aossecure.model.AttachFileUploadResponse
import kr.co.dratelix.aossecure.model.MailReceiver
import kr.co.dratelix.aossecure.model.NhnHeader
import kr.co.dratelix.aossecure.model.ReceiveType
import kr.co.dratelix.aossecure.model.SendMailRequest
import kr.co.dratelix.aossecure.util.LogFileWriter
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.KEYS
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sends the log files that LogFileWriter wrote and the payment history of a period by mail: each
 * file is uploaded as an attachment, then one mail carries the history as its body. The mail
 * service's base URL is the LOG_MAIL_URL setting.
 */
class SendLogViewModel(private val icReaderSwDao: IcReaderSwDao, private val storeDao: StoreDao,
                       private val paymentHistoryDao: PaymentHistoryDao) : ViewModel() {

    /**
     * The two calls of the mail service.
     */
    interface MailService {
        /**
         * Both paths are relative to the base URL that mailService reads from LOG_MAIL_URL.
         */
        @POST("attachfile/upload")
        fun uploadAttachFile(@Body request: AttachFileUploadRequest): Call<AttachFileUploadResponse>

        @POST("sender/mail")
        fun sendMail(@Body request: SendMailRequest): Call<SendMailResponse>
    }

    /**
     * Only the header is read from a send-mail reply, to decide success.
     */
    data class SendMailResponse(val header: NhnHeader)

    /**
     * The payment history of a period; from and to are yyMMdd, as tx_dt begins.
     */
    class PaymentRepository(private val paymentHistoryDao: PaymentHistoryDao) {
        /**
         * The from and to values are passed to the DAO unchanged.
         */
        fun loadPaymentHistory(from: String, to: String): List<PaymentHistory> = paymentHistoryDao.getByDateRange(from, to)
    }

    private val paymentRepository = PaymentRepository(paymentHistoryDao)

    /**
     * SupervisorJob keeps the scope usable after one send fails. Dispatchers.IO suits the blocking
     * execute() calls and file reads.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val mutableSendResult = MutableLiveData<String>()

    val error = MutableLiveData<Throwable>()

    /**
     * True while a send runs.
     */
    val isLoading = MutableLiveData<Boolean>()

    /**
     * The message shown once the mail was sent.
     */
    val result: LiveData<String>
        get() = mutableSendResult

    /**
     * calendarGubun names the period the popup chose; it goes into the mail's title.
     */
    fun sendLog(context: Context, calendarGubun: String, from: String, to: String) {
        // Every call launches its own coroutine, so two calls run side by side and share
        // isLoading, result and error.
        scope.launch {
            isLoading.postValue(true)
            try {
                val paymentInfo = PaymentInfoLoader(this@SendLogViewModel, from, to)(this)
                val body = SendLogBody(this@SendLogViewModel, context, from, to, paymentInfo)(this)
                val service = mailService()
                // Files are uploaded one at a time in name order. An exception on any file skips
                // the mail entirely and goes to the catch.
                val fileIds = logFiles(from, to).map { file ->
                    val response = service.uploadAttachFile(
                        AttachFileUploadRequest(file.name, Base64.encodeToString(file.readBytes(), Base64.NO_WRAP))
                    ).execute()
                    val uploaded = response.body()
                    // The upload counts as failed on an HTTP error, a missing body or payload, or
                    // a header that reports failure.
                    if (!response.isSuccessful || uploaded?.body == null || !uploaded.header.isSuccessful) {
                        SendEmailCallback(uploaded?.header?.resultMessage ?: response.message())
                    }
                    // When the upload gave no body or payload, these !! operators throw
                    // NullPointerException, and the catch posts it to error.
                    uploaded!!.body!!.data.fileId
                }
                // The receiver is read on every send, so a changed setting takes effect on the
                // next call.
                val receiver = BaseApplication.getInstance().preferences()
                    .getString(KEYS.LOG_MAIL_RECEIVER.name, "").toString()
                // The title is the chosen period name in brackets followed by from-to, so the
                // recipient sees the range without opening the body.
                val response = service.sendMail(
                    SendMailRequest(
                        title = "[$calendarGubun] $from-$to",
                        body = body,
                        attachFileIdList = fileIds,
                        receiverList = listOf(MailReceiver(receiver, null, ReceiveType.MRT0))
                    )
                ).execute()
                val sent = response.body()
                // Uses the same success test as the uploads, applied to the send-mail reply.
                if (!response.isSuccessful || sent == null || !sent.header.isSuccessful) {
                    SendEmailCallback(sent?.header?.resultMessage ?: response.message())
                }
                mutableSendResult.postValue("로그 전송이\n완료되었습니다.")
            } catch (e: Exception) {
                error.postValue(e)
            } finally {
                // Runs on success and on failure, so the loading state never stays on.
                isLoading.postValue(false)
            }
        }
    }

    /**
     * A new Retrofit client is built per send, so a changed LOG_MAIL_URL applies immediately.
     * Retrofit rejects a base URL that does not end in '/', and that exception reaches error.
     */
    private fun mailService(): MailService = Retrofit.Builder()
        .baseUrl(BaseApplication.getInstance().preferences()
            .getString(KEYS.LOG_MAIL_URL.name, SharedPreferenceViewModel.DEFAULT_LOG_MAIL_URL).toString())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(MailService::class.java)

    /**
     * The files in LogFileWriter's folder last written within the period; every file when the
     * period is not in yyMMdd.
     */
    private fun logFiles(from: String, to: String): List<File> {
        // listFiles gives null when the folder is missing or unreadable; that becomes an empty
        // list. Subfolders are dropped.
        val files = File(LogFileWriter.getLogPath()).listFiles()?.filter { it.isFile } ?: listOf()
        // Non-lenient parsing makes an impossible value such as month 13 fail, instead of rolling
        // it over into the next year.
        val day = SimpleDateFormat("yyMMdd", Locale.US).apply { isLenient = false }
        return try {
            day.parse(from)
            day.parse(to)
            // yyMMdd strings are fixed-width digits, so string order follows day order and the
            // range includes both ends. When from sorts after to, no file matches.
            files.filter { day.format(Date(it.lastModified())) in from..to }
        } catch (e: Exception) {
            // A period that does not parse falls back to sending every file.
            files
        }.sortedBy { it.name }
    }

    override fun onCleared() {
        // Cancelling stops an unfinished send. Its postValue calls then no longer run.
        scope.cancel()
        super.onCleared()
    }

    companion object {
        /**
         * The mail's body: the period, the registered stores, the reader and one line per payment.
         */
        fun buildLogBody(model: SendLogViewModel, context: Context, from: String, to: String,
                         paymentInfo: List<PaymentHistory>): String {
            val gson = Gson()
            val body = StringBuilder()
            body.append(context.packageName).append(' ').append(from).append('-').append(to).append('\n')
            // A null list from getAll, or null entries in it, add no lines.
            model.storeDao.getAll()?.filterNotNull()?.forEach { body.append(gson.toJson(it)).append('\n') }
            // getIcReaderSw gives null while no reader is registered.
            val readerSw: Any? = model.icReaderSwDao.getIcReaderSw()
            if (readerSw != null) {
                body.append(gson.toJson(readerSw)).append('\n')
            }
            // Each payment becomes one JSON line, in the order the DAO returned them.
            paymentInfo.forEach { body.append(gson.toJson(it)).append('\n') }
            return body.toString()
        }

        /**
         * Gives callers outside the model access to its private repository.
         */
        fun getPaymentRepository(model: SendLogViewModel): PaymentRepository = model.paymentRepository
    }
}
