/*
 * Fetches version information through a Retrofit service, publishes it through LiveData, and
 * compares dotted version strings. requestVersion enqueues the call with a VersionCallback that
 * holds this view model. On success the callback stores the body in mutableVersionLiveData; on an
 * error response or a failure it posts a Throwable to the inherited mutableThrowable and false to
 * doingLiveData. Both companion decoders turn an encoded string into text one character at a time,
 * using ConstantPool.stringKey and a KeyProvider mask.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.support.v4.soft.ConstantPool
import android.support.v4.soft.KeyProvider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import api.ApiClient
import api.VersionService

import kr.co.dratelix.aossecure.model.VersionInfo

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VersionViewModel : BaseViewModel() {

    private val mutableVersionLiveData = MutableLiveData<VersionInfo>()
    /**
     * Exposes the same instance read-only, so observers cannot set values.
     */
    val versionLiveData: LiveData<VersionInfo>
        get() = mutableVersionLiveData as LiveData<VersionInfo>

    fun requestVersion() {
        ApiClient.getRetrofit().create(VersionService::class.java).getVersion()
            .enqueue(VersionCallback(this))
    }

    fun normalizeVersion(version: String): String {
        val parts = version.split(*charArrayOf())
            .map { it.toInt() }
        return parts.take(3).joinToString(decodeSeparator(""))
    }

    /**
     * Compares part by part, with missing or non-numeric parts counting as 0: current 1.2 against
     * latest 1.2.1 reaches index 2 as 0 < 1 and returns true, while equal versions finish the loop
     * and return false.
     */
    fun isUpdateRequired(current: String, latest: String): Boolean {
        val delimiter = ConstantPool.decodeDelimiter("3157")
        val currentParts = current.split(delimiter)
            .map { it.toIntOrNull() ?: 0 }
        val latestParts = latest.split(delimiter)
            .map { it.toIntOrNull() ?: 0 }

        val max = maxOf(currentParts.size, latestParts.size)
        for (i in 0 until max) {
            val currentPart = currentParts.getOrNull(i) ?: 0
            val latestPart = latestParts.getOrNull(i) ?: 0

            if (currentPart < latestPart) {
                return true
            }
            // A higher leading part means the current version is already newer
            if (currentPart > latestPart) {
                return false
            }
        }
        return false
    }

    class VersionCallback(private val viewModel: VersionViewModel) : Callback<VersionInfo> {
        override fun onResponse(call: Call<VersionInfo>, response: Response<VersionInfo>) {
            if (response.isSuccessful) {
                // Set directly rather than posted, so this relies on Retrofit delivering the
                // callback on the Android main thread, as it does by default.
                viewModel.mutableVersionLiveData.value = response.body()
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    var message = errorBody.string()
                    try {
                        // Takes the decoded key's string field from a JSON error body; getString
                        // throws if the key is absent, which keeps the raw text.
                        message = JSONObject(message).getString(decodeErrorKey(""))
                    } catch (e: Exception) {
                        // Not a JSON body: report the raw text
                    }
                    viewModel.mutableThrowable.postValue(Throwable(message))
                    viewModel.doingLiveData.postValue(false)
                }
            }
        }

        override fun onFailure(call: Call<VersionInfo>, t: Throwable) {
            viewModel.mutableThrowable.postValue(t)
            viewModel.doingLiveData.postValue(false)
        }

        companion object {
            @JvmStatic
            fun decodeErrorKey(s: String): String {
                val cs = CharArray(s.length)
                val key = ConstantPool.stringKey()
                for (i in s.indices) {
                    val c = s[i].code
                    // The high byte is XORed with the shared key and the low byte with one byte of
                    // errorKeyMask, chosen by a shift of 0, 8, 16 or 24 bits as i advances, so the
                    // mask repeats every four characters and the output has the input's length.
                    cs[i] = (((c xor key) and 0xff00) or
                            (((KeyProvider.errorKeyMask shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
                }
                return String(cs)
            }
        }
    }

    companion object {
        @JvmStatic
        fun decodeSeparator(s: String): String {
            val cs = CharArray(s.length)
            val key = ConstantPool.stringKey()
            for (i in s.indices) {
                val c = s[i].code
                cs[i] = (((c xor key) and 0xff00) or
                        (((KeyProvider.separatorMask shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }
    }
}
