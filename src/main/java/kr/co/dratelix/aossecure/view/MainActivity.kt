/*
 * Runs the main screen, which binds a SharedPreferenceViewModel, shows a development-mode banner
 * outside production and switches between four pages using four tab buttons. Each tab click checks
 * its button, moves the ViewPager to its page and plays that tab's indicator scene transition.
 * initViews also fetches Firebase Remote Config and, on success, parses one value as an
 * AppUpdateInfo array that is only logged. countBackPress enables debug mode after three quick
 * calls. The companion holds sixteen string transforms that differ only in the key from D and the
 * value from VV they combine.
 */
package kr.co.dratelix.aossecure.view

import adapter.MainPagerAdapter
import android.app.Activity
import android.content.Intent
import android.support.v4.soft.D
import android.support.v4.soft.VV
import android.view.View
import androidx.transition.Scene
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.application.BaseApplication
import kr.co.dratelix.aossecure.databinding.ActivityMainBinding
import kr.co.dratelix.aossecure.model.AppUpdateInfo
import kr.co.dratelix.aossecure.util.BusinessNumberValidator
import kr.co.dratelix.aossecure.util.ConfigManager
import kr.co.dratelix.aossecure.util.ViewExtensions
import kr.co.dratelix.aossecure.view.base.BaseActivity
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelByClass
import org.koin.core.parameter.emptyParameterDefinition
import app.fragment.showAlertPopup
import app.fragment.showToastPopup

class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Stays null until initViews builds it; the tab click handlers return early while their scene
     * is null.
     */
    private var scene1: Scene? = null
    private var scene2: Scene? = null
    private var scene3: Scene? = null
    private var scene4: Scene? = null

    /**
     * One transition manager per tab, each inflated against the same indicatorSceneRoot as the
     * scenes.
     */
    private var transitionManager1: TransitionManager? = null
    private var transitionManager2: TransitionManager? = null
    private var transitionManager3: TransitionManager? = null
    private var transitionManager4: TransitionManager? = null

    /**
     * Assigned in initViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var remoteConfig: FirebaseRemoteConfig

    /**
     * Counts calls to countBackPress that each follow the previous call within 1000 ms;
     * lastClickTime holds that call's epoch milliseconds and starts at 0, so the first call always
     * resets the count.
     */
    private var clickCount = 0
    private var lastClickTime: Long = 0

    /**
     * A cancelled result that carries a message shows an alert. Any other result shows a toast
     * only for the NOTICE request code with non-null data, so a cancelled NOTICE result without a
     * message still reaches the second branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED && data?.getStringExtra(BaseActivity.Extras.MESSAGE.key) != null) {
            showAlertPopup(this, "${data.getStringExtra(BaseActivity.Extras.MESSAGE.key)}")
        } else if (requestCode == BaseActivity.PopupType.NOTICE.requestCode && data != null) {
            // A missing message extra yields null and skips the toast.
            data.getStringExtra(BaseActivity.Extras.MESSAGE.key)?.let {
                showToastPopup(this, it)
            }
        }
    }

    override fun getLayoutResId() = R.layout.activity_main

    /**
     * Works only after initDataBinding has set binding.viewModel; if it is still null the let
     * block does nothing. initPreferences runs before loadPreferences.
     */
    override fun initData() {
        binding.viewModel?.let { model ->
            model.initPreferences()
            model.loadPreferences()
        }
    }

    override fun initDataBinding() {
        // Koin resolves the view model; setting lifecycleOwner lets the layout's LiveData bindings
        // follow this activity's lifecycle.
        binding.viewModel = getViewModelByClass(SharedPreferenceViewModel::class, null, null, null, emptyParameterDefinition())
        binding.lifecycleOwner = this

        binding.viewModel?.let { model ->
            //개발계일 경우 개발모드 알림
            model.testMode.observe(this) {
                binding.viewDevMode.visibility = if (!BusinessNumberValidator.isProduction()) View.VISIBLE else View.GONE
            }
            model.serverName.observe(this) {
                binding.viewDevMode.visibility = if (!BusinessNumberValidator.isProduction()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun loadUpdateInfo() {

        // Gson returns null for an empty string and throws JsonSyntaxException for malformed JSON.
        // The parsed array is only logged.
        val jsonStr: String = FirebaseRemoteConfig.getInstance().getString(D.iij(""))
        val appUpdateArray = Gson().fromJson(jsonStr, Array<AppUpdateInfo>::class.java)
        Logger.d(appUpdateArray)

    }

    /**
     * Checks the tab equal to checkView and unchecks the other three; a view that is not one of
     * the four leaves every tab unchecked.
     */
    fun setChecked(checkView: View) {
        val menus = arrayOf(binding.firstTab, binding.secondTab, binding.thirdTab, binding.fourthTab)

        for (menu in menus) {
            val check = menu == checkView
            menu.isChecked = check
        }
    }

    override fun initViews() {
        BaseApplication.getInstance().setFlag(false)

        // Starts with the first tab checked, matching ViewPager page 0.
        setChecked(binding.firstTab)

        with(binding.viewDevMode) {

            //아이콘
            ViewExtensions.setIconDefaults(this, R.drawable.ic_caution, 10)

            //텍스트 + color
            ViewExtensions.highlightText(this, decodeString12(""), R.color.colorRed)

        }

        // Each tab handler follows the same order: check the tab, hide the keyboard, clear focus,
        // jump to its page without smooth scrolling, then play the indicator transition. The elvis
        // return skips the transition if the scene has not been built.
        binding.firstTab.setOnClickListener {
            setChecked(it)
            hideKeyboard(binding.firstTab)
            clearFocus()
            binding.viewPager.setCurrentItem(0, false)

            transitionManager1?.transitionTo(scene1 ?: return@setOnClickListener)
        }

        binding.secondTab.setOnClickListener {
            setChecked(it)
            hideKeyboard(binding.secondTab)
            clearFocus()
            binding.viewPager.setCurrentItem(1, false)

            transitionManager2?.transitionTo(scene2 ?: return@setOnClickListener)
        }

        binding.thirdTab.setOnClickListener {
            setChecked(it)
            hideKeyboard(binding.thirdTab)
            clearFocus()
            binding.viewPager.setCurrentItem(2, false)

            transitionManager3?.transitionTo(scene3 ?: return@setOnClickListener)
        }

        binding.fourthTab.setOnClickListener {
            setChecked(it)
            hideKeyboard(binding.fourthTab)
            clearFocus()
            binding.viewPager.setCurrentItem(3, false)

            transitionManager4?.transitionTo(scene4 ?: return@setOnClickListener)
        }

        // The adapter gets supportFragmentManager, so the pages are fragments owned by this
        // activity.
        binding.viewPager.adapter = MainPagerAdapter(supportFragmentManager)

        // Each scene inflates its own layout into indicatorSceneRoot when a transition enters it.
        scene1 = Scene.getSceneForLayout(binding.indicatorSceneRoot, R.layout.main_indicator_scene1, this)
        scene2 = Scene.getSceneForLayout(binding.indicatorSceneRoot, R.layout.main_indicator_scene2, this)
        scene3 = Scene.getSceneForLayout(binding.indicatorSceneRoot, R.layout.main_indicator_scene3, this)
        scene4 = Scene.getSceneForLayout(binding.indicatorSceneRoot, R.layout.main_indicator_scene4, this)

        transitionManager1 = TransitionInflater.from(this).inflateTransitionManager(R.transition.main_indicator_scene1_transition_manager, binding.indicatorSceneRoot)
        transitionManager2 = TransitionInflater.from(this).inflateTransitionManager(R.transition.main_indicator_scene2_transition_manager, binding.indicatorSceneRoot)
        transitionManager3 = TransitionInflater.from(this).inflateTransitionManager(R.transition.main_indicator_scene3_transition_manager, binding.indicatorSceneRoot)
        transitionManager4 = TransitionInflater.from(this).inflateTransitionManager(R.transition.main_indicator_scene4_transition_manager, binding.indicatorSceneRoot)

        binding.viewPager.setPagingEnabled(false)
        // A limit of 3 keeps the three pages besides the current one alive, so all four fragments
        // stay loaded.
        binding.viewPager.offscreenPageLimit = 3

        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            // Pulses the dev-mode banner for 1000 ms on every page change, even when the banner is
            // GONE.
            override fun onPageSelected(pos: Int) {
                YoYo.with(Techniques.Pulse)
                    .duration(1000)
                    .repeat(1)
                    .playOn(binding.viewDevMode)
            }
        })

        /** 원격 앱업데이트 체크 */

        remoteConfig = FirebaseRemoteConfig.getInstance()
        // Remote Config refetches from the server at most once every 60 seconds and serves cached
        // values in between.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(60)
            .build()
        // The settings call is not awaited before fetchAndActivate starts.
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Registering with this activity removes the listener when the activity stops, so a late
        // result is not delivered.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // The result is true when fetched values were newly activated and false when
                    // the active values were unchanged.
                    val updated = task.result
                    Logger.d(decodeString13("") + updated)
                    // Update info is parsed only after a successful fetch; a failure just logs.
                    loadUpdateInfo()
                } else {
                    Logger.d(D.IlI(""))
                }
            }

    }

    /**
     * A call more than 1000 ms after the previous one restarts the count. For example, calls at 0,
     * 400 and 900 ms count 1, 2 and 3, turn on debug mode and reset the count. Calls at 0 and 1500
     * ms leave the count at 1.
     */
    fun countBackPress() {
        if (getElapsedSinceLastClick() > 1000) { //1초 이내
            clickCount = 0
        }

        lastClickTime = System.currentTimeMillis()
        clickCount++
        if (clickCount == 3) { //3번누르면
            ConfigManager.setDebugMode(true)
            clickCount = 0
        }
    }

    private fun getElapsedSinceLastClick(): Long {
        // If the system clock moves backwards the difference is negative, which counts as a quick
        // press.
        return System.currentTimeMillis() - lastClickTime
    }

    companion object {

        /**
         * Every output character keeps the input length and position. Its high byte is the high
         * byte of ch xor key, and its low byte is ch's low byte xor one byte of the VV value. That
         * byte is selected by idx mod 4 from the least significant end: indexes 0, 1, 2 and 3
         * shift by 0, 8, 16 and 24 bits, and index 5 shifts by 8 again. Masking with 0xFF discards
         * the sign bits that shr carries in. An empty input returns an empty string.
         */
        @JvmStatic
        fun decodeString1(value: String): String {
            // Only bits 8 to 15 of the key reach the result, because of the 0xFF00 mask.
            val key = D.j1I()
            val decoded = value.mapIndexed { idx, ch ->
                val shift = ((idx * 8) % 32)
                val k = ((VV.ii1 shr shift) xor (ch.code and 0xFF)) and 0xFF
                (((ch.code xor key) and 0xFF00) or k).toChar()
            }
            return String(decoded.toCharArray())
        }

        /**
         * Same transform as decodeString1, using D.IIj as the key and VV.I11 as the byte source.
         */
        @JvmStatic
        fun decodeString2(value: String): String {
            val key = D.IIj()
            val decoded = value.mapIndexed { idx, ch ->
                val shift = ((idx * 8) % 32)
                val k = ((VV.I11 shr shift) xor (ch.code and 0xFF)) and 0xFF
                (((ch.code xor key) and 0xFF00) or k).toChar()
            }
            return String(decoded.toCharArray())
        }

        /**
         * Same transform, using D.jj1 and VV.lIj.
         */
        @JvmStatic
        fun decodeString3(value: String): String {
            val key = D.jj1()
            val decoded = value.mapIndexed { idx, ch ->
                val shift = ((idx * 8) % 32)
                val k = ((VV.lIj shr shift) xor (ch.code and 0xFF)) and 0xFF
                (((ch.code xor key) and 0xFF00) or k).toChar()
            }
            return String(decoded.toCharArray())
        }

        /**
         * Shares its key with decodeString3 but takes its low bytes from VV.jji, so only the low
         * bytes can differ.
         */
        @JvmStatic
        fun decodeString4(value: String): String {
            val key = D.jj1()
            val decoded = value.mapIndexed { idx, ch ->
                val shift = ((idx * 8) % 32)
                val k = ((VV.jji shr shift) xor (ch.code and 0xFF)) and 0xFF
                (((ch.code xor key) and 0xFF00) or k).toChar()
            }
            return String(decoded.toCharArray())
        }

        /**
         * Same transform, using D.llj and VV.iil.
         */
        @JvmStatic
        fun decodeString5(value: String): String {
            val key = D.llj()
            val decoded = value.mapIndexed { idx, ch ->
                val shift = ((idx * 8) % 32)
                val k = ((VV.iil shr shift) xor (ch.code and 0xFF)) and 0xFF
                (((ch.code xor key) and 0xFF00) or k).toChar()
            }
            return String(decoded.toCharArray())
        }

        /**
         * Same transform, using D.lij and VV.lil.
         */
        @JvmStatic
        fun decodeString6(value: String): String {
            val key = D.lij()
            val decoded = value.mapIndexed { idx, ch ->
                val shift = ((idx * 8) % 32)
                val k = ((VV.lil shr shift) xor (ch.code and 0xFF)) and 0xFF
                (((ch.code xor key) and 0xFF00) or k).toChar()
            }
            return String(decoded.toCharArray())
        }

        /**
         * Uses the same byte source as decodeString1 with a different key, so only the high bytes
         * can differ.
         */
        @JvmStatic
        fun decodeString7(value: String): String {
            val key = D.lij()
            val decoded = value.mapIndexed { idx, ch ->
                val shift = ((idx * 8) % 32)
                val k = ((VV.ii1 shr shift) xor (ch.code and 0xFF)) and 0xFF
                (((ch.code xor key) and 0xFF00) or k).toChar()
            }
            return String(decoded.toCharArray())
        }

        /**
         * Same transform, using D.j1I and VV.l1i.
         */
        @JvmStatic
        fun decodeString8(value: String): String {
            val key = D.j1I()
            val decoded = value.mapIndexed { idx, ch ->
                val shift = ((idx * 8) % 32)
                val k = ((VV.l1i shr shift) xor (ch.code and 0xFF)) and 0xFF
                (((ch.code xor key) and 0xFF00) or k).toChar()
            }
            return String(decoded.toCharArray())
        }

        /**
         * Same transform, using D.IIj and VV.jIi.
         */
        @JvmStatic
        fun decodeString9(value: String): String {
            val key = D.IIj()
            val decoded = value.mapIndexed { idx, ch ->
                val shift = ((idx * 8) % 32)
                val k = ((VV.jIi shr shift) xor (ch.code and 0xFF)) and 0xFF
                (((ch.code xor key) and 0xFF00) or k).toChar()
            }
            return String(decoded.toCharArray())
        }

        /**
         * Same transform, using D.llj and VV.ll1.
         */
        @JvmStatic
        fun decodeString10(value: String): String {
            val key = D.llj()
            val decoded = value.mapIndexed { idx, ch ->
                val shift = ((idx * 8) % 32)
                val k = ((VV.ll1 shr shift) xor (ch.code and 0xFF)) and 0xFF
                (((ch.code xor key) and 0xFF00) or k).toChar()
            }
            return String(decoded.toCharArray())
        }

        /**
         * Uses the same byte source as decodeString5 with key D.jj1.
         */
        @JvmStatic
        fun decodeString11(value: String): String {
            val key = D.jj1()
            val decoded = value.mapIndexed { idx, ch ->
                val shift = ((idx * 8) % 32)
                val k = ((VV.iil shr shift) xor (ch.code and 0xFF)) and 0xFF
                (((ch.code xor key) and 0xFF00) or k).toChar()
            }
            return String(decoded.toCharArray())
        }

        /**
         * Called in initViews to produce the dev-mode banner text.
         */
        @JvmStatic
        fun decodeString12(value: String): String {
            val key = D.lij()
            val decoded = value.mapIndexed { idx, ch ->
                val shift = ((idx * 8) % 32)
                val k = ((VV.ijI shr shift) xor (ch.code and 0xFF)) and 0xFF
                (((ch.code xor key) and 0xFF00) or k).toChar()
            }
            return String(decoded.toCharArray())
        }

        /**
         * Called in initViews to produce the prefix of the fetch-success log line.
         */
        @JvmStatic
        fun decodeString13(value: String): String {
            val key = D.jj1()
            val decoded = value.mapIndexed { idx, ch ->
                val shift = ((idx * 8) % 32)
                val k = ((VV.il1 shr shift) xor (ch.code and 0xFF)) and 0xFF
                (((ch.code xor key) and 0xFF00) or k).toChar()
            }
            return String(decoded.toCharArray())
        }

        /**
         * Same transform, using D.IIj and VV.lIi.
         */
        @JvmStatic
        fun decodeString14(value: String): String {
            val key = D.IIj()
            val decoded = value.mapIndexed { idx, ch ->
                val shift = ((idx * 8) % 32)
                val k = ((VV.lIi shr shift) xor (ch.code and 0xFF)) and 0xFF
                (((ch.code xor key) and 0xFF00) or k).toChar()
            }
            return String(decoded.toCharArray())
        }

        /**
         * Same transform, using D.IIj and VV.Iii.
         */
        @JvmStatic
        fun decodeString15(value: String): String {
            val key = D.IIj()
            val decoded = value.mapIndexed { idx, ch ->
                val shift = ((idx * 8) % 32)
                val k = ((VV.Iii shr shift) xor (ch.code and 0xFF)) and 0xFF
                (((ch.code xor key) and 0xFF00) or k).toChar()
            }
            return String(decoded.toCharArray())
        }

        /**
         * Same transform, using D.lij and VV.lI1.
         */
        @JvmStatic
        fun decodeString16(value: String): String {
            val key = D.lij()
            val decoded = value.mapIndexed { idx, ch ->
                val shift = ((idx * 8) % 32)
                val k = ((VV.lI1 shr shift) xor (ch.code and 0xFF)) and 0xFF
                (((ch.code xor key) and 0xFF00) or k).toChar()
            }
            return String(decoded.toCharArray())
        }
    }
}
