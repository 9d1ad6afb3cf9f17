package api

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit client of the update (version) server. Its address is a setting: the system property
 * "aossecure.api.url", else [baseUrl] as set by the caller; by default this machine.
 */
object ApiClient {
    const val BASE_URL_PROPERTY = "aossecure.api.url"

    @JvmStatic
    var baseUrl: String = System.getProperty(BASE_URL_PROPERTY) ?: "http://127.0.0.1:8080/"

    private var retrofit: Retrofit? = null

    @JvmStatic
    @Synchronized
    fun getRetrofit(): Retrofit {
        val current = retrofit
        if (current != null && current.baseUrl().toString() == baseUrl) return current
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            // the answers reach the callers on the main thread, as Retrofit hands them on Android
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .also { retrofit = it }
    }
}
