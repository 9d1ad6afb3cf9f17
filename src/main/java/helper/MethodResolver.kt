package helper

import app.fragment.ResultUriBuilder
import kr.co.dratelix.aossecure.info.ParamInfo

/**
 * The payment method that a request URI's host names.
 */
object MethodResolver {
    @JvmStatic
    fun fromHost(host: String): ParamInfo.METHOD = ResultUriBuilder.findMethod(host)

    @JvmStatic
    fun getMethodByParams(host: String): ParamInfo.METHOD = fromHost(host)
}
