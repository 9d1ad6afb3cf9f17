/*
 * Sets up process-wide state when the app starts. It starts Koin first, then publishes the
 * instance for static access, then sets up preferences, a hashed device key, a toast logger and a
 * log file writer. An activity lifecycle callback counts live MainActivity instances. Accessors
 * expose the key, the preferences, a plain flag and a solo-payment flag to the rest of the app.
 * Top-level functions after the class decode strings one character at a time, using a key getter
 * and a VV constant.
 */
package kr.co.dratelix.aossecure.application

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.soft.D
import android.support.v4.soft.VV
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.pridalio.android.logger.ToastLogger
import com.pridalio.android.logger.ToastLoggerConfiguration
import kr.co.dratelix.aossecure.di.getModules
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil
import kr.co.dratelix.aossecure.util.HashUtils
import kr.co.dratelix.aossecure.util.LogFileWriter
import kr.co.dratelix.aossecure.util.UuidUtil
import kr.co.dratelix.aossecure.view.MainActivity
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.startKoin

class BaseApplication : MultiDexApplication() {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installs MultiDex as soon as a base context exists, before onCreate, so classes in
        // secondary dex files can load.
        MultiDex.install(this)
    }

    companion object{
        // Public for the callers that read BaseApplication.instance; its getter is renamed clear of getInstance().
        @get:JvmName("instanceOf")
        lateinit var instance : BaseApplication

        /**
         * Throws UninitializedPropertyAccessException if it is called before onCreate assigns
         * instance.
         */
        fun getInstance(): BaseApplication{
            return instance
        }

        fun getContext(): Context = instance.applicationContext
    }

    /**
     * This stays uninitialized when hashThird throws, and getKey then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var key : String
    private lateinit var preferences : SharedPreferences
    private var flag = false

    fun getKey() : String{
        return key
    }

    fun setKey(key:String){
        this.key = key
    }

    fun getPreferences() : SharedPreferences{
        return preferences
    }

    fun setPreferences(preferences: SharedPreferences){
        this.preferences = preferences
    }

    fun getFlag() : Boolean{
        return flag
    }

    fun setFlag(flag: Boolean){
        this.flag = flag
    }

    private var soloPaymentActive = false
    private var mainActivities = 0
    /**
     * This is resolved from Koin on first use, so it depends on startKoin having already run in
     * onCreate.
     */
    private val settingsViewModel by lazy { get<SharedPreferenceViewModel>() }

    // The settings (the preferences SharedPreferenceViewModel keeps), for code outside a screen.
    fun getSharedPreferenceViewModel(): SharedPreferenceViewModel = settingsViewModel

    /**
     * Looks up a SharedPreferences from Koin on each call, apart from the field that onCreate
     * sets.
     */
    fun preferences(): SharedPreferences = get()

    // While the built-in test POS runs in this process, a payment screen that ends only finishes itself.
    fun setSoloPaymentActive(active: Boolean) {
        soloPaymentActive = active
    }

    /**
     * Returns the same flag as isSoloPaymentActive.
     */
    fun shouldFinishOnly(): Boolean = soloPaymentActive

    fun isSoloPaymentActive(): Boolean = soloPaymentActive

    fun isMainActivityRunning(): Boolean = mainActivities > 0

    override fun onCreate() {
        super.onCreate()

        // Must run first, because the Koin lookups in this class need the modules loaded.
        startKoin(this, getModules())

        Logger.addLogAdapter(AndroidLogAdapter())
        // Must be set before the getInstance() call a few lines below.
        instance = this
        FirebaseAnalyticsUtil.getInstance().setContext(this)
        // Registered here, so only MainActivity instances created after this point change the
        // count.
        registerActivityLifecycleCallbacks(MainActivityCounter())
        val preference = getSharedPreferences(D.jiI(""), MODE_PRIVATE)
        setPreferences(preference)
        // Passes the application just published, which is the same object as this.
        val uuKey = UuidUtil.getUuid(getInstance())
        // The hash algorithm is hidden; when it comes out empty the key stays unset, as a failed logger start is skipped.
        try {
            // Catches any exception from hashing, so a failure leaves startup running.
            setKey(HashUtils.hashThird(uuKey))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Toast Logger
        val configuration = ToastLoggerConfiguration
            .newBuilder()
            .setAppKey(D.jiI(""))
            .build()
        // A failed initialisation is only printed, and startup goes on to set up the log file
        // writer.
        try {
            ToastLogger.initialize(configuration)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Log File Writer
        val logMaxFileSize = 20
        // Passes the application and 20 as the maximum file size. The unit is defined by
        // LogFileWriter.
        LogFileWriter.init(this, logMaxFileSize)
    }

    // Counts the MainActivity instances alive, for isMainActivityRunning().
    private inner class MainActivityCounter : ActivityLifecycleCallbacks {
        /**
         * Lifecycle callbacks arrive on the main thread, so the plain counter is updated without
         * locking.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity is MainActivity) mainActivities++
        }

        /**
         * Each destroyed MainActivity undoes the increment its creation made, so the count returns
         * to zero once none remain.
         */
        override fun onActivityDestroyed(activity: Activity) {
            if (activity is MainActivity) mainActivities--
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

}

/**
 * Same per-character scheme as the adapters' helpers, using the key from D.jj1() and the constant
 * VV.ljj.
 */
fun decryptStringJ(s: String): String {
	val key = D.jj1()
	val decryptedString = CharArray(s.length)
	for (i in s.indices) {
		val encryptedChar = s[i]
		val xorResult = encryptedChar.code xor key
		val shiftedInt = ((VV.ljj shr (i * 8 % 32)) xor (encryptedChar.code and 0xff)) and 0xff
		val decryptedCharCode = (xorResult and 0xff00) or shiftedInt
		decryptedString[i] = decryptedCharCode.toChar()
	}
	return String(decryptedString)
}

/**
 * Uses D.llj() and VV.jii, the same pair that IntegrityListAdapter.decryptStringD reads, so both
 * give identical output for identical input.
 */
fun decryptStringI(s: String): String {
	val key = D.llj()
	val decryptedString = CharArray(s.length)
	for (i in s.indices) {
		val encryptedChar = s[i]
		val xorResult = encryptedChar.code xor key
		val shiftedInt = ((VV.jii shr (i * 8 % 32)) xor (encryptedChar.code and 0xff)) and 0xff
		val decryptedCharCode = (xorResult and 0xff00) or shiftedInt
		decryptedString[i] = decryptedCharCode.toChar()
	}
	return String(decryptedString)
}

/**
 * Uses the key from D.jj1() and the constant VV.lI1.
 */
fun decryptStringM(s: String): String {
	val key = D.jj1()
	val decryptedString = CharArray(s.length)
	for (i in s.indices) {
		val encryptedChar = s[i]
		val xorResult = encryptedChar.code xor key
		val shiftedInt = ((VV.lI1 shr (i * 8 % 32)) xor (encryptedChar.code and 0xff)) and 0xff
		val decryptedCharCode = (xorResult and 0xff00) or shiftedInt
		decryptedString[i] = decryptedCharCode.toChar()
	}
	return String(decryptedString)
}

/**
 * Uses the key from D.j1I() and the constant VV.jl1.
 */
fun decryptStringL(s: String): String {
	val key = D.j1I()
	val decryptedString = CharArray(s.length)
	for (i in s.indices) {
		val encryptedChar = s[i]
		val xorResult = encryptedChar.code xor key
		val shiftedInt = ((VV.jl1 shr (i * 8 % 32)) xor (encryptedChar.code and 0xff)) and 0xff
		val decryptedCharCode = (xorResult and 0xff00) or shiftedInt
		decryptedString[i] = decryptedCharCode.toChar()
	}
	return String(decryptedString)
}

/**
 * Shares VV.il1 with decryptStringE but reads the key from D.j1I(), so their high bytes can
 * differ.
 */
fun decryptStringK(s: String): String {
	val key = D.j1I()
	val decryptedString = CharArray(s.length)
	for (i in s.indices) {
		val encryptedChar = s[i]
		val xorResult = encryptedChar.code xor key
		val shiftedInt = ((VV.il1 shr (i * 8 % 32)) xor (encryptedChar.code and 0xff)) and 0xff
		val decryptedCharCode = (xorResult and 0xff00) or shiftedInt
		decryptedString[i] = decryptedCharCode.toChar()
	}
	return String(decryptedString)
}

/**
 * Uses the key from D.jj1() and the constant VV.Ill. For example, index 3 shifts by 24 and takes
 * the top byte.
 */
fun decryptStringH(s: String): String {
	val key = D.jj1()
	val decryptedString = CharArray(s.length)
	for (i in s.indices) {
		val encryptedChar = s[i]
		val xorResult = encryptedChar.code xor key
		val shiftedInt = ((VV.Ill shr (i * 8 % 32)) xor (encryptedChar.code and 0xff)) and 0xff
		val decryptedCharCode = (xorResult and 0xff00) or shiftedInt
		decryptedString[i] = decryptedCharCode.toChar()
	}
	return String(decryptedString)
}

/**
 * Uses the key from D.IIj() and the constant VV.j11. The loop runs once per char, so the output
 * has the same length as the input.
 */
fun decryptStringN(s: String): String {
	val key = D.IIj()
	val decryptedString = CharArray(s.length)
	for (i in s.indices) {
		val encryptedChar = s[i]
		val xorResult = encryptedChar.code xor key
		val shiftedInt = ((VV.j11 shr (i * 8 % 32)) xor (encryptedChar.code and 0xff)) and 0xff
		val decryptedCharCode = (xorResult and 0xff00) or shiftedInt
		decryptedString[i] = decryptedCharCode.toChar()
	}
	return String(decryptedString)
}
