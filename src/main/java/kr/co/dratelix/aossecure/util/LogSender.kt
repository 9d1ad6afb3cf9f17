package kr.co.dratelix.aossecure.util

import com.pridalio.android.logger.ToastLogger

/**
 * Hands an analytics event to the remote logger (ToastLogger, set up in BaseApplication): an error when it
 * carries a throwable, an info record otherwise. Of the request only the fields that identify the job go along,
 * never card data.
 */
object LogSender {
    private val FIELDS = arrayOf("service_div", "payment_method", "proc_code", "tx_type", "res_cd", "busi_no", "term_id", "unique_key")

    fun sendLog(itemId: String, method: FirebaseAnalyticsUtil.STATE.METHOD, type: String?, baseMsg: String?,
                params: Any?, throwable: Throwable?) {
        val fields = HashMap<String, Any>()
        fields["item_id"] = itemId
        fields["item_name"] = method.toString()
        if (type != null) fields["content_type"] = type
        for (key in FIELDS) {
            FirebaseAnalyticsUtil.getParamValue(params, key)?.let { fields[key] = it }
        }
        val message = if (baseMsg.isNullOrEmpty()) method.toString() else baseMsg
        if (throwable != null) {
            ToastLogger.error(message, throwable, fields)
        } else {
            ToastLogger.info(message, fields)
        }
    }
}
