/*
 * Keeps app-wide LiveData that any thread may update through its setters, which all go through
 * publish. Debug mode and sign pad use also keep plain volatile flags for callers that read them
 * without observing.
 */
package kr.co.dratelix.aossecure.util

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reader.Store

/**
 * App-wide state that one screen sets and others follow: reader connection, the selected store, the outcome of a
 * shop registration, and the debug/test switches.
 */
object ConfigManager {
    @JvmStatic
    val instance: ConfigManager get() = this

    private val mutableReaderConnected = MutableLiveData<Boolean>()
    /**
     * Holds one Store at a time: the last one passed to setStoreList.
     */
    private val mutableStoreList = MutableLiveData<Store>()
    private val mutableMutualAuthInfo = MutableLiveData<Any?>()
    private val mutableAuthResult = MutableLiveData<Any?>()
    private val mutableDialogClosed = MutableLiveData<Boolean>()
    private val mutableDebugMode = MutableLiveData<Boolean>()

    val readerConnected: LiveData<Boolean> get() = mutableReaderConnected
    val storeList: LiveData<Store> get() = mutableStoreList
    val mutualAuthInfo: LiveData<Any?> get() = mutableMutualAuthInfo
    val authResult: LiveData<Any?> get() = mutableAuthResult
    val dialogClosed: LiveData<Boolean> get() = mutableDialogClosed
    // the version taps switch debug mode on; the Etc tab follows it
    val debugMode: LiveData<Boolean> get() = mutableDebugMode

    /**
     * Mirrors debugMode for synchronous reads; it changes only through setDebugMode.
     */
    @Volatile
    var isDebugMode = false
        private set

    /**
     * Has no LiveData, so nothing is notified when it changes.
     */
    @Volatile
    var isSignPadUsed = false
        private set

    fun setReaderConnected(connected: Boolean) = publish(mutableReaderConnected, connected)

    fun setStoreList(store: Store) = publish(mutableStoreList, store)

    fun setMutualAuthInfo(info: Any?) = publish(mutableMutualAuthInfo, info)

    fun setAuthResult(result: Any?) = publish(mutableAuthResult, result)

    fun setDialogClosed(closed: Boolean) = publish(mutableDialogClosed, closed)

    @JvmStatic
    fun setDebugMode(debugMode: Boolean) {
        // The flag is set before publishing, so an observer notified on the main thread already
        // reads the new value.
        isDebugMode = debugMode
        publish(mutableDebugMode, debugMode)
    }

    @JvmStatic
    fun setSignPadUsed(used: Boolean) {
        isSignPadUsed = used
    }

    private fun <T> publish(liveData: MutableLiveData<T>, value: T) {
        // setValue delivers to observers at once. postValue queues delivery to the main thread,
        // and several posts made before it runs deliver only the last value.
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value else liveData.postValue(value)
    }
}
