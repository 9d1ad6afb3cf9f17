/*
 * Turns a payment result, passed in as a map of string fields, into a callback Uri aimed at the
 * caller's scheme with `://default` as the host. buildResultUri picks one query layout by testing
 * result and payment_method in a fixed order. On the way it uses familyOf to fold cancel and
 * variant codes onto a base code, and maskMsData to shorten track data before writing it.
 * findMethod and isAppCardMethod are separate lookups against the ParamInfo.METHOD entries. No
 * state is kept between calls, and each built Uri is handed to LogFileWriter.
 */
package app.fragment

import android.net.Uri
import kr.co.dratelix.aossecure.info.ParamInfo
import kr.co.dratelix.aossecure.util.LogFileWriter

object ResultUriBuilder {
    /**
     * Scans the METHOD entries in declaration order and returns the first whose host equals the
     * given one, so with duplicate hosts the earliest entry wins; an unmatched host, including an
     * empty one, yields NONE rather than null.
     */
    @JvmStatic
    fun findMethod(host: String): ParamInfo.METHOD =
        ParamInfo.METHOD.values().firstOrNull { it.host == host } ?: ParamInfo.METHOD.NONE

    // Track data of 15 or 16 characters is cut down to its first 8 characters.
    @JvmStatic
    fun maskMsData(msData: String): String {
        // Any other length, including empty or 14 and 17 characters, is returned untouched. For
        // example, a 16-character value keeps characters 0 to 7, and a 20-character value comes
        // back whole.
        return if (msData.length == 16 || msData.length == 15) {
            // substring(0, 8) is safe here because both accepted lengths are above 8; formatting
            // with a lone %s yields that prefix unchanged.
            String.format("%s", msData.substring(0, 8))
        } else {
            msData
        }
    }

    /**
     * Compares the given text by value against the code strings of just two entries,
     * APP_CASH_RECEIPT and APP_CARD.
     */
    @JvmStatic
    fun isAppCardMethod(param: String?): Boolean {
        return param == ParamInfo.METHOD.APP_CASH_RECEIPT.code || param == ParamInfo.METHOD.APP_CARD.code
    }

    // Each branch below names one method of a family: a cancel, UnionPay and cash IC answer in their family's layout.
    private fun familyOf(code: String?): String? = when (code) {
        // Five codes collapse onto CREDIT_AUTH's code. Because the when compares with equals, a
        // code matching no branch, including each base code itself, comes back as it was, and null
        // stays null.
        ParamInfo.METHOD.CREDIT_AUTH_CANCEL.code, ParamInfo.METHOD.UNION_AUTH.code, ParamInfo.METHOD.UNION_AUTH_CANCEL.code,
        ParamInfo.METHOD.CASH_IC_AUTH.code, ParamInfo.METHOD.CASH_IC_AUTH_CANCEL.code -> ParamInfo.METHOD.CREDIT_AUTH.code
        ParamInfo.METHOD.CASH_AUTH_CANCEL.code -> ParamInfo.METHOD.CASH_AUTH.code
        ParamInfo.METHOD.EASY_PAYMENT_AUTH_CANCEL.code -> ParamInfo.METHOD.EASY_PAYMENT_AUTH.code
        else -> code
    }

    @JvmStatic
    fun buildResultUri(map: Map<String, String?>): Uri {
        // A present fragment such as "top" becomes "#top"; a missing or null fragment adds
        // nothing. Each branch appends it last so it follows every query parameter.
        val fragmentSegment = map["fragment"]?.let { String.format("#%s", it) } ?: ""

        // Branches are tried top to bottom and the first match wins, so the order decides the
        // layout when a code could satisfy more than one test.
        return when {
            // Kotlin's nullable String.equals returns false for a missing result, so only an exact
            // "0" reaches this branch, whatever the payment method.
            map["result"].equals("0", ignoreCase = false) -> {
                // The same message value fills both message and display_message here, with no
                // Uri.encode, and result repeats the incoming "0".
                Uri.parse(
                    map["callback_url"] +
                        "://default?payment_method=" + map["payment_method"] +
                        "&result=" + map["result"] +
                        "&message=" + map["message"] +
                        "&display_message=" + map["message"] + fragmentSegment
                )
            }
            // CARD and EASY_PAY are compared after familyOf, so codes folded onto their base share
            // this layout, while POINT is compared by its raw code.
            familyOf(map["payment_method"]) == ParamInfo.METHOD.CARD.code ||
                map["payment_method"] == ParamInfo.METHOD.POINT.code ||
                familyOf(map["payment_method"]) == ParamInfo.METHOD.EASY_PAY.code -> {
                val builder = StringBuilder()
                // From here on result is written as a literal 1. The message is prtmsg1 to prtmsg4
                // joined and then encoded, display_message is resmsg1 to resmsg4 joined and
                // encoded, and optional fields from o_name onward fall back to an empty value when
                // missing.
                builder.append(map["callback_url"]).append("://default?payment_method=").append(map["payment_method"])
                    .append("&result=1&proc_code=").append(map["proc_code"])
                    .append("&message=").append(Uri.encode("${map["prtmsg1"]}${map["prtmsg2"]}${map["prtmsg3"]}${map["prtmsg4"]}"))
                    .append("&display_message=").append(Uri.encode("${map["resmsg1"]}${map["resmsg2"]}${map["resmsg3"]}${map["resmsg4"]}"))
                    .append("&ms_data=").append(maskMsData(map["ms_data"].toString()))
                    .append("&tx_type=").append(map["tx_type"])
                    .append("&tx_no=").append(map["tx_no"])
                    .append("&tx_dt=").append(map["tx_dt"]?.trim())
                    .append("&app_no=").append(map["app_no"])
                    .append("&cc_cd=").append(map["cc_cd"])
                    .append("&cc_name=").append(map["cc_name"])
                    .append("&ac_code=").append(map["ac_code"])
                    .append("&ac_name=").append(map["ac_name"])
                    .append("&mcht_no=").append(map["mcht_no"])
                    .append("&at_type=").append(map["at_type"])
                    .append("&card_gbn=").append(map["card_gbn"])
                    .append("&o_name=").append(map["o_name"] ?: "")
                    .append("&m_name=").append(Uri.encode(map["m_name"] ?: ""))
                    .append("&mtelno=").append(map["mtelno"] ?: "")
                    .append("&m_addr=").append(Uri.encode(map["m_addr"] ?: ""))
                    .append("&trans_no=").append(map["trans_no"] ?: "")
                    // The chain key is the part of reserved_1 before the first \u000f separator.
                    .append("&chain_key=").append(
                        if (map["reserved_1"] == null) "" else map["reserved_1"]?.split("\u000f")?.get(0)
                    )
                    .append("&reserved=").append(map["reserved"] ?: "")
                    .append("&reserved_1=").append(map["reserved_1"] ?: "")
                    .append("&reserved_2=").append(map["reserved_2"] ?: "")
                    .append("&reserved_3=").append(map["reserved_3"] ?: "")
                    .append("&user_data=").append(map["user_data"] ?: "")
                // Appending "" leaves the text unchanged; only the fragment is added after the
                // last parameter.
                builder.append(fragmentSegment).append("")
                Uri.parse(builder.toString())
            }
            // Matched on raw codes only. The layout repeats the card branch field for field except
            // that no chain_key is written.
            map["payment_method"] == ParamInfo.METHOD.APP_EASY_PAY.code ||
                map["payment_method"] == ParamInfo.METHOD.APP_CARD.code ||
                map["payment_method"] == ParamInfo.METHOD.APP_POINT.code -> {
                val builder = StringBuilder()
                builder.append(map["callback_url"]).append("://default?payment_method=").append(map["payment_method"])
                    .append("&result=1&proc_code=").append(map["proc_code"])
                    .append("&message=").append(Uri.encode("${map["prtmsg1"]}${map["prtmsg2"]}${map["prtmsg3"]}${map["prtmsg4"]}"))
                    .append("&display_message=").append(Uri.encode("${map["resmsg1"]}${map["resmsg2"]}${map["resmsg3"]}${map["resmsg4"]}"))
                    .append("&ms_data=").append(maskMsData(map["ms_data"].toString()))
                    .append("&tx_type=").append(map["tx_type"])
                    .append("&tx_no=").append(map["tx_no"])
                    .append("&tx_dt=").append(map["tx_dt"]?.trim())
                    .append("&app_no=").append(map["app_no"])
                    .append("&cc_cd=").append(map["cc_cd"])
                    .append("&cc_name=").append(map["cc_name"])
                    .append("&ac_code=").append(map["ac_code"])
                    .append("&ac_name=").append(map["ac_name"])
                    .append("&mcht_no=").append(map["mcht_no"])
                    .append("&at_type=").append(map["at_type"])
                    .append("&card_gbn=").append(map["card_gbn"])
                    .append("&o_name=").append(map["o_name"] ?: "")
                    .append("&m_name=").append(Uri.encode(map["m_name"] ?: ""))
                    .append("&mtelno=").append(map["mtelno"] ?: "")
                    .append("&m_addr=").append(Uri.encode(map["m_addr"] ?: ""))
                    .append("&trans_no=").append(map["trans_no"] ?: "")
                    .append("&reserved=").append(map["reserved"] ?: "")
                    .append("&reserved_1=").append(map["reserved_1"] ?: "")
                    .append("&reserved_2=").append(map["reserved_2"] ?: "")
                    .append("&reserved_3=").append(map["reserved_3"] ?: "")
                    .append("&user_data=").append(map["user_data"] ?: "")
                builder.append(fragmentSegment).append("")
                Uri.parse(builder.toString())
            }
            // Same family test as the card branch, but the layout stops at trans_no: no card
            // company, acquirer, merchant number, at_type, reserved or user_data fields.
            familyOf(map["payment_method"]) == ParamInfo.METHOD.CASH_RECEIPT.code -> {
                val builder = StringBuilder()
                builder.append(map["callback_url"]).append("://default?payment_method=").append(map["payment_method"])
                    .append("&result=1&proc_code=").append(map["proc_code"])
                    .append("&message=").append(Uri.encode("${map["prtmsg1"]}${map["prtmsg2"]}${map["prtmsg3"]}${map["prtmsg4"]}"))
                    .append("&display_message=").append(Uri.encode("${map["resmsg1"]}${map["resmsg2"]}${map["resmsg3"]}${map["resmsg4"]}"))
                    .append("&ms_data=").append(maskMsData(map["ms_data"].toString()))
                    .append("&tx_type=").append(map["tx_type"])
                    .append("&tx_no=").append(map["tx_no"])
                    .append("&tx_dt=").append(map["tx_dt"]?.trim())
                    .append("&app_no=").append(map["app_no"])
                    .append("&card_gbn=").append(map["card_gbn"])
                    .append("&o_name=").append(map["o_name"] ?: "")
                    .append("&m_name=").append(Uri.encode(map["m_name"] ?: ""))
                    .append("&mtelno=").append(map["mtelno"] ?: "")
                    .append("&m_addr=").append(Uri.encode(map["m_addr"] ?: ""))
                    .append("&trans_no=").append(map["trans_no"] ?: "")
                builder.append(fragmentSegment).append("")
                Uri.parse(builder.toString())
            }
            // Written in the same layout as the cash receipt branch, but matched only on the raw
            // APP_CASH_RECEIPT code.
            map["payment_method"] == ParamInfo.METHOD.APP_CASH_RECEIPT.code -> {
                val builder = StringBuilder()
                builder.append(map["callback_url"]).append("://default?payment_method=").append(map["payment_method"])
                    .append("&result=1&proc_code=").append(map["proc_code"])
                    .append("&message=").append(Uri.encode("${map["prtmsg1"]}${map["prtmsg2"]}${map["prtmsg3"]}${map["prtmsg4"]}"))
                    .append("&display_message=").append(Uri.encode("${map["resmsg1"]}${map["resmsg2"]}${map["resmsg3"]}${map["resmsg4"]}"))
                    .append("&ms_data=").append(maskMsData(map["ms_data"].toString()))
                    .append("&tx_type=").append(map["tx_type"])
                    .append("&tx_no=").append(map["tx_no"])
                    .append("&tx_dt=").append(map["tx_dt"]?.trim())
                    .append("&app_no=").append(map["app_no"])
                    .append("&card_gbn=").append(map["card_gbn"])
                    .append("&o_name=").append(map["o_name"] ?: "")
                    .append("&m_name=").append(Uri.encode(map["m_name"] ?: ""))
                    .append("&mtelno=").append(map["mtelno"] ?: "")
                    .append("&m_addr=").append(Uri.encode(map["m_addr"] ?: ""))
                    .append("&trans_no=").append(map["trans_no"] ?: "")
                builder.append(fragmentSegment).append("")
                Uri.parse(builder.toString())
            }
            map["payment_method"] == ParamInfo.METHOD.CARD_READ.code -> {
                // Collects only the optional parameters, each starting with "&" so that they can
                // be spliced in directly after result=1.
                val builder = StringBuilder()

                map["ic_insert_state"]?.let { builder.append("&ic_insert_state=$it") }
                map["ic_bin"]?.let { builder.append("&ic_bin=$it") }
                // Both billing and user_data must be present; user_data is then sent under the
                // name batch_key, together with cc_cd and cc_name.
                if (map["billing"] != null && map["user_data"] != null) {
                    builder.append("&batch_key=${map["user_data"]}")
                    builder.append("&cc_cd=${map["cc_cd"]}")
                    builder.append("&cc_name=${map["cc_name"]}")
                }
                // Here ms_data goes out as given, without maskMsData, and only when scan_qrcode is
                // present.
                if (map["scan_qrcode"] != null) builder.append("&ms_data=${map["ms_data"]}")

                Uri.parse("${map["callback_url"]}://default?payment_method=${map["payment_method"]}&result=1$builder&message=$fragmentSegment")
            }
            else -> Uri.EMPTY
        }.also {
            // Runs after whichever branch produced the Uri, Uri.EMPTY included, and returns that
            // same Uri to the caller.
            LogFileWriter.instance.log("[setResultScheme] $it")
        }
    }
}
