/*
 * Backs a barcode-scanner settings screen: it binds a BarcodeViewModel and a
 * SharedPreferenceViewModel, shows the stored scanner name and type, and reacts to two switches,
 * two buttons and two list dialogs by saving the choices and trying a connection. Every lifecycle
 * override and most observers and listeners do no work themselves; they pass an integer code to
 * dispatchLifecycle or dispatchEvent, which XOR the code with two keys and branch on the result.
 * Most handlers come in pairs: the plain one forwards to dispatchEvent again, and its Impl partner
 * reads the fragment's binding and does the work. The view models exist on the binding only after
 * initViewsImpl has run; until then the null-checked calls in the other handlers do nothing.
 */
package kr.co.dratelix.aossecure.view

import android.content.DialogInterface
import android.support.v4.soft.ConstantPool
import android.support.v4.soft.KeyProvider
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.fragment.PopupNavigationKt
import dialog.DialogHelper
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.BarcodeSettingsBinding
import kr.co.dratelix.aossecure.device.Barcode
import kr.co.dratelix.aossecure.device.BarcodeResult
import kr.co.dratelix.aossecure.device.Printer
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.view.base.BaseFragment
import kr.co.dratelix.aossecure.viewmodel.BarcodeViewModel
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelByClass
import org.koin.core.parameter.emptyParameterDefinition

/**
 * 바코드 설정 Fragment
 *
 */
class SetBarcodeFragment : BaseFragment<BarcodeSettingsBinding>() {

    /**
     * Built from the activity the first time showTypeDialogImpl needs it, then reused. It stays
     * null while the fragment has no activity, and then the list is not shown.
     */
    private var typeDialog : AlertDialog.Builder? = null

    /**
     * Built once in initListenersImpl and shown by onSecondClickImpl. Its items are always
     * typeNames, so the id a click reports indexes typeNames.
     */
    private var selectDialog : AlertDialog.Builder? = null

    /**
     * Five entries, produced by the decode helpers. onDeviceTypeChosenImpl reads typeNames[id], so
     * list order decides which value gets saved and passed to connect.
     */
    private val typeNames = arrayOf<CharSequence>(
        ConstantPool.decodeAlpha(""),
        decodeXorText4(""),
        ConstantPool.decodeBeta(""),
        ConstantPool.decodeGamma("2286"),
        ConstantPool.decodeDelta(""))

    // Connects the chosen scanner with the chosen type, to test it
    private fun connectBarcode(model: BarcodeViewModel, device: String, type: String) = model.connect(device, type)

    /**
     * The cast to Int only works if code 436173 reaches the single dispatchLifecycle branch that
     * returns a value. Any other branch returns null, and the cast then throws.
     */
    override fun getLayoutId(): Int {
        return dispatchLifecycle(436173) as Int
    }

    /**
     * Loading stored values is routed through dispatchLifecycle; nothing is read from preferences
     * here directly.
     */
    override fun initData() {
        dispatchLifecycle(436189)
    }

    /**
     * Creates the view models and observers through dispatchLifecycle, so it must run before
     * anything that expects them on the binding.
     */
    override fun initViews() {
        dispatchLifecycle(436205)
    }

    /**
     * Wires the listeners through dispatchLifecycle.
     */
    override fun initListeners() {
        dispatchLifecycle(436221)
    }

    /**
     * The base teardown is not called directly here. It runs only when this code reaches the
     * super.onDestroyView branch of dispatchLifecycle.
     */
    override fun onDestroyView() {
        dispatchLifecycle(436109)
    }

    // 전달된 코드를 키와 XOR 하여 처리할 동작을 선택
    private fun dispatchLifecycle(i: Int, vararg args: Any?): Any? {
        // XOR undoes itself, so code i reaches the case equal to i XOR (gammaKey XOR xiMask).
        // Changing either key shifts every mapping at once. A result that matches no case does
        // nothing and falls through to return null.
        when (ConstantPool.gammaKey() xor KeyProvider.xiMask xor i) {
            // The only call to the base onDestroyView in this class.
            436109 -> super.onDestroyView()
            // The only branch that returns a value. Every other branch returns null after it runs.
            436173 -> return R.layout.fragment_set_barcode
            436189 -> initDataImpl()
            436205 -> initViewsImpl()
            436221 -> initListenersImpl()
        }
        return null
    }

    /** The page was selected (SetDeviceFragment): the options are shown as stored. */
    fun m() = initDataImpl()

    /**
     * Asks the preference view model to load the stored device and then the options. Before
     * initViewsImpl assigns the view model, the null check skips both loads.
     */
    private fun initDataImpl() {
        binding.sharedPreferenceViewModel?.let {
            it.loadBarcodeDevice()
            it.loadBarcodeOptions()
        }
    }

    private fun initViewsImpl() {
        // Both view models come from Koin by class alone, with no qualifier and no parameters.
        // Storing them on the binding lets the layout's expressions read them.
        binding.barcodeViewModel = getViewModelByClass(BarcodeViewModel::class, null, null, null, emptyParameterDefinition())
        binding.sharedPreferenceViewModel = getViewModelByClass(SharedPreferenceViewModel::class, null, null, null, emptyParameterDefinition())
        // Without a lifecycle owner, data binding would not refresh views bound to LiveData.
        binding.lifecycleOwner = this
        // The companion handlers are static, so the fragment is captured and passed as the first
        // argument of each dispatchEvent call.
        val t = this
        binding.barcodeViewModel?.let { model ->
            model.barcodeResult.observe(this, Observer { dispatchEvent(259175, t, it) })
            // The scanner list passes through dispatchEvent with the fragment.
            model.deviceList.observe(this, Observer { dispatchEvent(259351, t, it) })
            // Loading state changes pass through dispatchEvent with the fragment.
            model.showLoading.observe(this, Observer { dispatchEvent(259159, t, it) })
            // Errors pass through dispatchEvent with the fragment.
            model.error.observe(this, Observer { dispatchEvent(259223, t, it) })
        }
        binding.sharedPreferenceViewModel?.let { model ->
            model.message.observe(this, Observer { dispatchEvent(259399, t, it) })
            // This observer passes only the value, not the fragment, so the branch it reaches gets
            // no fragment to work with.
            model.barcodeEnabled?.observe(this, Observer<Boolean> { dispatchEvent(259239, it) })
            // Observes detailEnabled with a separate observer object, which is given both the
            // fragment and the preference view model.
            model.detailEnabled?.observe(this, SettingsBooleanObserver(t, model))
        }
    }

    /**
     * Every listener passes the fragment first, followed by the callback's own arguments, which is
     * the order the dispatchEvent branches cast them in.
     */
    private fun initListenersImpl() {
        val t = this
        binding.firstSwitch.setOnCheckedChangeListener { button, z -> dispatchEvent(259143, t, button, z) }
        binding.secondSwitch.setOnCheckedChangeListener { button, z -> dispatchEvent(259367, t, button, z) }
        binding.deviceButton.setOnClickListener { view -> dispatchEvent(259383, t, view) }
        binding.typeButton.setOnClickListener { view -> dispatchEvent(259191, t, view) }
        // The builder is created only once, but setItems runs again on every call. If there is no
        // activity it stays null, and the setItems call is skipped.
        if (selectDialog == null) {
            selectDialog = activity?.let { AlertDialog.Builder(it) }
        }
        selectDialog?.setItems(typeNames) { di, i1 -> dispatchEvent(259335, t, di, i1) }
    }

    /**
     * Holds the static dispatcher, the string decoders and all event handlers. Each handler
     * receives the fragment as an argument instead of using this.
     */
    companion object Companion {
        /**
         * Returns a new fragment instance.
         */
        @JvmStatic
        fun getInstance() : SetBarcodeFragment {
            // Only the createInstance branch of dispatchEvent returns a fragment. Any other
            // outcome gives null, and the cast then throws.
            return dispatchEvent(259111) as SetBarcodeFragment
        }

        /**
         * A plain constructor call, with no arguments or bundle attached.
         */
        fun createInstance() : SetBarcodeFragment {
            return SetBarcodeFragment()
        }

        // 전달된 코드를 키와 XOR 하여 처리할 동작을 선택
        @JvmStatic
        fun dispatchEvent(i: Int, vararg args: Any?): Any? {
            // Same scheme as dispatchLifecycle but with alphaKey and iotaMask. Arguments are
            // positional and cast blindly, so a wrong type throws ClassCastException and too few
            // arguments throw an index error. Only the createInstance branch returns a value.
            when (ConstantPool.alphaKey() xor KeyProvider.iotaMask xor i) {
                796641800 -> onBarcodeChanged(args[0] as SetBarcodeFragment, args[1] as BarcodeResult)
                796641816 -> onSecondClick(args[0] as SetBarcodeFragment, args[1] as View)
                796641832 -> onFirstCheckedChanged(args[0] as SetBarcodeFragment, args[1] as CompoundButton, args[2] as Boolean)
                796641848 -> onFlagChanged(args[0] as SetBarcodeFragment, args[1] as Boolean?)
                796641864 -> return createInstance()
                796641880 -> onTypeChosen(args[0] as SetBarcodeFragment, args[1] as Array<String>, args[2] as DialogInterface, args[3] as Int)
                796641896 -> onSecondClickImpl(args[0] as SetBarcodeFragment, args[1] as View)
                796641912 -> onDeviceTypeChosenImpl(args[0] as SetBarcodeFragment, args[1] as DialogInterface, args[2] as Int)
                796641992 -> onBooleanEvent(args[0] as Boolean?)
                796642024 -> onSwitchChanged(args[0] as SetBarcodeFragment, args[1] as SharedPreferenceViewModel, args[2] as Boolean)
                796642040 -> onError(args[0] as SetBarcodeFragment, args[1] as Throwable)
                796642056 -> showTypeDialogImpl(args[0] as SetBarcodeFragment, args[1] as Array<String>)
                796642072 -> onTypeChosenImpl(args[0] as SetBarcodeFragment, args[1] as Array<String>, args[2] as DialogInterface, args[3] as Int)
                796642088 -> onMessage(args[0] as SetBarcodeFragment, args[1] as String)
                796642104 -> onBarcodeChangedImpl(args[0] as SetBarcodeFragment, args[1] as BarcodeResult)
                796642120 -> onSecondCheckedChanged(args[0] as SetBarcodeFragment, args[1] as CompoundButton, args[2] as Boolean)
                796642136 -> onFirstClick(args[0] as SetBarcodeFragment, args[1] as View)
                796642152 -> onDeviceTypeChosen(args[0] as SetBarcodeFragment, args[1] as DialogInterface, args[2] as Int)
                796642168 -> showTypeDialog(args[0] as SetBarcodeFragment, args[1] as Array<String>)
                796642184 -> onSecondCheckedChangedImpl(args[0] as SetBarcodeFragment, args[1] as CompoundButton, args[2] as Boolean)
                796642200 -> onFirstClickImpl(args[0] as SetBarcodeFragment, args[1] as View)
                796642216 -> onSwitchChangedImpl(args[0] as SetBarcodeFragment, args[1] as SharedPreferenceViewModel, args[2] as Boolean)
                796642232 -> onFirstCheckedChangedImpl(args[0] as SetBarcodeFragment, args[1] as CompoundButton, args[2] as Boolean)
                796642248 -> onMessageImpl(args[0] as SetBarcodeFragment, args[1] as String)
                // The cast result is thrown away, so this branch only checks that the argument is
                // a nullable Boolean and then returns null.
                796642264 -> args[0] as Boolean?
                796642280 -> onFlagChangedImpl(args[0] as SetBarcodeFragment, args[1] as Boolean)
                796642296 -> onErrorImpl(args[0] as SetBarcodeFragment, args[1] as Throwable)
            }
            return null
        }

        // 키와 XOR 하여 문자열을 복원
        @JvmStatic
        fun decodeXorText1(s: String): String {
            val result = CharArray(s.length)
            val key = ConstantPool.alphaKey()
            for (i in 0 until s.length) {
                val value = s[i].code
                val keyed = value and 0xFF
                // The shift cycles 0, 8, 16, 24 as i grows, so each character takes one byte of
                // the mask. For example, i = 5 gives 40 % 32 = 8, which selects bits 8–15.
                val shift = (i * 8) % 32
                // Masking with 0xFF keeps only the selected byte, so sign extension from shr on a
                // negative mask has no effect.
                val decoded = ((KeyProvider.alphaMask shr shift) xor keyed) and 0xFF
                // Only bits 8–15 of the key matter: they flip the character's high byte. The key's
                // low byte and any bits above 15 are dropped by the mask.
                val highBits = (value xor key) and 0xFF00
                // The output always has the same length as the input.
                result[i] = (highBits or decoded).toChar()
            }
            return String(result)
        }
        /**
         * Same per-character scheme as decodeXorText1, using betaKey for the high byte and
         * betaMask for the low byte.
         */
        @JvmStatic
        fun decodeXorText2(s: String): String {
            val result = CharArray(s.length)
            val key = ConstantPool.betaKey()
            for (i in 0 until s.length) {
                val value = s[i].code
                val keyed = value and 0xFF
                val shift = (i * 8) % 32
                val decoded = ((KeyProvider.betaMask shr shift) xor keyed) and 0xFF
                val highBits = (value xor key) and 0xFF00
                result[i] = (highBits or decoded).toChar()
            }
            return String(result)
        }
        /**
         * Same scheme, using betaKey with gammaMask.
         */
        @JvmStatic
        fun decodeXorText3(s: String): String {
            val result = CharArray(s.length)
            val key = ConstantPool.betaKey()
            for (i in 0 until s.length) {
                val value = s[i].code
                val keyed = value and 0xFF
                val shift = (i * 8) % 32
                val decoded = ((KeyProvider.gammaMask shr shift) xor keyed) and 0xFF
                val highBits = (value xor key) and 0xFF00
                result[i] = (highBits or decoded).toChar()
            }
            return String(result)
        }
        /**
         * Same scheme, using gammaKey with deltaMask. It supplies the second entry of typeNames.
         */
        @JvmStatic
        fun decodeXorText4(s: String): String {
            val result = CharArray(s.length)
            val key = ConstantPool.gammaKey()
            for (i in 0 until s.length) {
                val value = s[i].code
                val keyed = value and 0xFF
                val shift = (i * 8) % 32
                val decoded = ((KeyProvider.deltaMask shr shift) xor keyed) and 0xFF
                val highBits = (value xor key) and 0xFF00
                result[i] = (highBits or decoded).toChar()
            }
            return String(result)
        }
        /**
         * Same scheme, using gammaKey with epsilonMask.
         */
        @JvmStatic
        fun decodeXorText5(s: String): String {
            val result = CharArray(s.length)
            val key = ConstantPool.gammaKey()
            for (i in 0 until s.length) {
                val value = s[i].code
                val keyed = value and 0xFF
                val shift = (i * 8) % 32
                val decoded = ((KeyProvider.epsilonMask shr shift) xor keyed) and 0xFF
                val highBits = (value xor key) and 0xFF00
                result[i] = (highBits or decoded).toChar()
            }
            return String(result)
        }
        /**
         * Same scheme, using gammaKey with zetaMask.
         */
        @JvmStatic
        fun decodeXorText6(s: String): String {
            val result = CharArray(s.length)
            val key = ConstantPool.gammaKey()
            for (i in 0 until s.length) {
                val value = s[i].code
                val keyed = value and 0xFF
                val shift = (i * 8) % 32
                val decoded = ((KeyProvider.zetaMask shr shift) xor keyed) and 0xFF
                val highBits = (value xor key) and 0xFF00
                result[i] = (highBits or decoded).toChar()
            }
            return String(result)
        }
        /**
         * Same scheme, using deltaKey with etaMask.
         */
        @JvmStatic
        fun decodeXorText7(s: String): String {
            val result = CharArray(s.length)
            val key = ConstantPool.deltaKey()
            for (i in 0 until s.length) {
                val value = s[i].code
                val keyed = value and 0xFF
                val shift = (i * 8) % 32
                val decoded = ((KeyProvider.etaMask shr shift) xor keyed) and 0xFF
                val highBits = (value xor key) and 0xFF00
                result[i] = (highBits or decoded).toChar()
            }
            return String(result)
        }
        /**
         * Same scheme, using epsilonKey with thetaMask.
         */
        @JvmStatic
        fun decodeXorText8(s: String): String {
            val result = CharArray(s.length)
            val key = ConstantPool.epsilonKey()
            for (i in 0 until s.length) {
                val value = s[i].code
                val keyed = value and 0xFF
                val shift = (i * 8) % 32
                val decoded = ((KeyProvider.thetaMask shr shift) xor keyed) and 0xFF
                val highBits = (value xor key) and 0xFF00
                result[i] = (highBits or decoded).toChar()
            }
            return String(result)
        }
        /**
         * Same scheme, using gammaKey with iotaMask.
         */
        @JvmStatic
        fun decodeXorText9(s: String): String {
            val result = CharArray(s.length)
            val key = ConstantPool.gammaKey()
            for (i in 0 until s.length) {
                val value = s[i].code
                val keyed = value and 0xFF
                val shift = (i * 8) % 32
                val decoded = ((KeyProvider.iotaMask shr shift) xor keyed) and 0xFF
                val highBits = (value xor key) and 0xFF00
                result[i] = (highBits or decoded).toChar()
            }
            return String(result)
        }
        /**
         * Same scheme, using epsilonKey with alphaMask.
         */
        @JvmStatic
        fun decodeXorText10(s: String): String {
            val result = CharArray(s.length)
            val key = ConstantPool.epsilonKey()
            for (i in 0 until s.length) {
                val value = s[i].code
                val keyed = value and 0xFF
                val shift = (i * 8) % 32
                val decoded = ((KeyProvider.alphaMask shr shift) xor keyed) and 0xFF
                val highBits = (value xor key) and 0xFF00
                result[i] = (highBits or decoded).toChar()
            }
            return String(result)
        }
        /**
         * Same scheme, using deltaKey with kappaMask.
         */
        @JvmStatic
        fun decodeXorText11(s: String): String {
            val result = CharArray(s.length)
            val key = ConstantPool.deltaKey()
            for (i in 0 until s.length) {
                val value = s[i].code
                val keyed = value and 0xFF
                val shift = (i * 8) % 32
                val decoded = ((KeyProvider.kappaMask shr shift) xor keyed) and 0xFF
                val highBits = (value xor key) and 0xFF00
                result[i] = (highBits or decoded).toChar()
            }
            return String(result)
        }
        /**
         * Same scheme, using betaKey with lambdaMask.
         */
        @JvmStatic
        fun decodeXorText12(s: String): String {
            val result = CharArray(s.length)
            val key = ConstantPool.betaKey()
            for (i in 0 until s.length) {
                val value = s[i].code
                val keyed = value and 0xFF
                val shift = (i * 8) % 32
                val decoded = ((KeyProvider.lambdaMask shr shift) xor keyed) and 0xFF
                val highBits = (value xor key) and 0xFF00
                result[i] = (highBits or decoded).toChar()
            }
            return String(result)
        }
        /**
         * Same scheme, using alphaKey with muMask.
         */
        @JvmStatic
        fun decodeXorText13(s: String): String {
            val result = CharArray(s.length)
            val key = ConstantPool.alphaKey()
            for (i in 0 until s.length) {
                val value = s[i].code
                val keyed = value and 0xFF
                val shift = (i * 8) % 32
                val decoded = ((KeyProvider.muMask shr shift) xor keyed) and 0xFF
                val highBits = (value xor key) and 0xFF00
                result[i] = (highBits or decoded).toChar()
            }
            return String(result)
        }
        /**
         * Uses the same key and mask as decodeXorText10, so both return the same output for the
         * same input.
         */
        @JvmStatic
        fun decodeXorText14(s: String): String {
            val result = CharArray(s.length)
            val key = ConstantPool.epsilonKey()
            for (i in 0 until s.length) {
                val value = s[i].code
                val keyed = value and 0xFF
                val shift = (i * 8) % 32
                val decoded = ((KeyProvider.alphaMask shr shift) xor keyed) and 0xFF
                val highBits = (value xor key) and 0xFF00
                result[i] = (highBits or decoded).toChar()
            }
            return String(result)
        }
        /**
         * Same scheme, using gammaKey with lambdaMask.
         */
        @JvmStatic
        fun decodeXorText15(s: String): String {
            val result = CharArray(s.length)
            val key = ConstantPool.gammaKey()
            for (i in 0 until s.length) {
                val value = s[i].code
                val keyed = value and 0xFF
                val shift = (i * 8) % 32
                val decoded = ((KeyProvider.lambdaMask shr shift) xor keyed) and 0xFF
                val highBits = (value xor key) and 0xFF00
                result[i] = (highBits or decoded).toChar()
            }
            return String(result)
        }
        /**
         * Same scheme, using alphaKey with nuMask.
         */
        @JvmStatic
        fun decodeXorText16(s: String): String {
            val result = CharArray(s.length)
            val key = ConstantPool.alphaKey()
            for (i in 0 until s.length) {
                val value = s[i].code
                val keyed = value and 0xFF
                val shift = (i * 8) % 32
                val decoded = ((KeyProvider.nuMask shr shift) xor keyed) and 0xFF
                val highBits = (value xor key) and 0xFF00
                result[i] = (highBits or decoded).toChar()
            }
            return String(result)
        }
        /**
         * Same scheme, using gammaKey with omicronMask.
         */
        @JvmStatic
        fun decodeXorText17(s: String): String {
            val result = CharArray(s.length)
            val key = ConstantPool.gammaKey()
            for (i in 0 until s.length) {
                val value = s[i].code
                val keyed = value and 0xFF
                val shift = (i * 8) % 32
                val decoded = ((KeyProvider.omicronMask shr shift) xor keyed) and 0xFF
                val highBits = (value xor key) and 0xFF00
                result[i] = (highBits or decoded).toChar()
            }
            return String(result)
        }
        /**
         * Same scheme, using deltaKey with piMask.
         */
        @JvmStatic
        fun decodeXorText18(s: String): String {
            val result = CharArray(s.length)
            val key = ConstantPool.deltaKey()
            for (i in 0 until s.length) {
                val value = s[i].code
                val keyed = value and 0xFF
                val shift = (i * 8) % 32
                val decoded = ((KeyProvider.piMask shr shift) xor keyed) and 0xFF
                val highBits = (value xor key) and 0xFF00
                result[i] = (highBits or decoded).toChar()
            }
            return String(result)
        }

        /**
         * Barcode 리스너.
         */
        @JvmStatic
        private fun onBarcodeChanged(t: SetBarcodeFragment, barcodeResult: BarcodeResult) {
            // Forwards to dispatchEvent with the fragment and the result, in that order.
            dispatchEvent(259415, t, barcodeResult)
        }
        @JvmStatic
        private fun onBarcodeChangedImpl(t: SetBarcodeFragment, barcodeResult: BarcodeResult) {
            with(t) {
                with(binding) {
                    // An empty device name shows the decoded placeholder instead of the name.
                    val isBlank = barcodeResult.deviceName.isEmpty()
                    val placeholder = decodeXorText1("")
                    deviceView.text = when {
                        isBlank -> placeholder
                        else -> barcodeResult.deviceName
                    }

                    // The type label uses the same placeholder, checked on its own, so one field
                    // can show a value while the other shows the placeholder.
                    typeView.text = when {
                        barcodeResult.deviceType.isEmpty() -> placeholder
                        else -> barcodeResult.deviceType
                    }
                }

                // If either field is missing, the user sees the no-device message. Both stored
                // values are then cleared with empty strings, so the next load does not bring back
                // a half-set pair.
                if (barcodeResult.deviceName.isEmpty() || barcodeResult.deviceType.isEmpty() ) {
                    PopupNavigationKt.showMessage(this, Barcode.ResCode.NO_DEVICE.message)

                    binding.sharedPreferenceViewModel?.let {
                        it.saveBarcodeDevice("")
                        it.saveBarcodeType("")
                    }
                }
            }
        }

        /**
         * Device 리스트 리스너.
         */
        @JvmStatic
        private fun showTypeDialog(t: SetBarcodeFragment, array: Array<String>) {
            // Forwards the list to dispatchEvent with the fragment.
            dispatchEvent(259431, t, array)
        }
        @JvmStatic
        private fun showTypeDialogImpl(t: SetBarcodeFragment, typeArray: Array<String>) {
            with(t) {
                // The builder is created lazily here and kept on the fragment for later lists.
                if (null == typeDialog) {
                    typeDialog = activity?.let { AlertDialog.Builder(it) }
                }
                // An empty list shows a message and puts the same decoded text in both labels,
                // leaving stored preferences unchanged.
                if (typeArray.isEmpty()) {
                    PopupNavigationKt.showMessage(this, ConstantPool.decodeGamma("2289"))
                    val empty = ConstantPool.decodeZeta("")
                    binding.deviceView.text = empty
                    binding.typeView.text = empty
                } else {
                    // A String array is accepted where CharSequence items are expected. The click
                    // listener gets the fragment and the same array, and the dialog is shown only
                    // when the builder exists.
                    typeDialog?.setItems(typeArray as Array<CharSequence>, SettingsDialogClickListener(this, typeArray))
                        ?.let(DialogHelper::show)
                }
            }
        }

        @JvmStatic
        fun onTypeItemSelected(t: SetBarcodeFragment, array: Array<String>, dialog: DialogInterface, id: Int) {
            // Public so that code outside this class can route a list click through dispatchEvent.
            dispatchEvent(259127, t, array, dialog, id)
        }

        /**
         * 선택된 항목을 sharedPreferences 에 저장
         */
        @JvmStatic
        private fun onTypeChosen(t: SetBarcodeFragment, a: Array<String>, dialog: DialogInterface, id: Int) {
            // Forwards the fragment, array, dialog and index to dispatchEvent.
            dispatchEvent(259447, t, a, dialog, id)
        }
        @JvmStatic
        private fun onTypeChosenImpl(t: SetBarcodeFragment, typeArray: Array<String>, dialog: DialogInterface, id: Int) {
            with(t) {
                // id must be a valid index into typeArray. Only the device is updated here; the
                // stored type is left as it was.
                binding.deviceView.text = typeArray[id]

                binding.sharedPreferenceViewModel?.let {
                    it.saveBarcodeDevice(typeArray[id])
                }
                // Dismissed after saving, so the label and the preference already match when the
                // dialog closes.
                dialog.dismiss()
            }
        }

        /**
         * Loading 리스너.
         */
        @JvmStatic
        private fun onFlagChanged(t: SetBarcodeFragment, flag: Boolean?) {
            // Forwards the loading flag to dispatchEvent.
            dispatchEvent(259463, t, flag)
        }
        @JvmStatic
        private fun onFlagChangedImpl(t: SetBarcodeFragment, flag: Boolean) {
            with(t) {
                // true shows the loading dialog. false dismisses it only if it is showing, so
                // repeated false values are harmless.
                if (flag) {
                    loadingDialog.show()
                } else if (loadingDialog.isShowing) {
                    loadingDialog.dismiss()
                }
            }
        }

        /**
         * Error 메시지를 표시함
         */
        @JvmStatic
        private fun onError(t: SetBarcodeFragment, throwable: Throwable) {
            // Forwards the error to dispatchEvent.
            dispatchEvent(259479, t, throwable)
        }
        @JvmStatic
        private fun onErrorImpl(t: SetBarcodeFragment, throwable: Throwable) {
            with(t) {
                // A StatusRuntimeException supplies its own message; any other throwable gets the
                // generic error message from Printer.ResCode.ERROR.
                if (throwable is StatusRuntimeException) {
                    PopupNavigationKt.showMessage(this, throwable.errorMessage)
                } else {
                    PopupNavigationKt.showMessage(this, Printer.ResCode.ERROR.message)
                }

                // Every error on this screen also disconnects the shared Printer instance.
                Printer.getInstance().disconnect()
            }
        }

        /**
         * message 를 표시함
         */
        @JvmStatic
        private fun onMessage(t: SetBarcodeFragment, s: String) {
            // Forwards the message to dispatchEvent.
            dispatchEvent(259495, t, s)
        }
        @JvmStatic
        private fun onMessageImpl(t: SetBarcodeFragment, s: String) {
            // Shows the message exactly as received.
            PopupNavigationKt.showMessage(t, s)
        }

        @JvmStatic
        private fun onBooleanEvent(boolean: Boolean?) {
            // Forwards only the value; no fragment is passed.
            dispatchEvent(259511, boolean)
        }

        @JvmStatic
        fun onSwitchObserved(t: SetBarcodeFragment, model: SharedPreferenceViewModel, isChecked: Boolean) {
            // Public entry that forwards the fragment, model and checked state to dispatchEvent.
            dispatchEvent(259207, t, model, isChecked)
        }

        /**
         * Switch 가 ON 일때 하위 뷰가 표시 또는 OFF 일경우 비표시
         */
        @JvmStatic
        private fun onSwitchChanged(t: SetBarcodeFragment, model: SharedPreferenceViewModel, isChecked: Boolean) {
            // Forwards the fragment, model and checked state to dispatchEvent.
            dispatchEvent(259527, t, model, isChecked)
        }
        @JvmStatic
        private fun onSwitchChangedImpl(t: SetBarcodeFragment, model: SharedPreferenceViewModel, isChecked: Boolean) {
            with(t) {
                // The details are visible only when barcodeEnabled is true and isChecked is true;
                // a null barcodeEnabled counts as off. For example, enabled true with isChecked
                // false gives GONE.
                binding.detailLayout.visibility = when (model.barcodeEnabled.value) {
                    true -> when (isChecked) {
                        true -> View.VISIBLE
                        else -> View.GONE
                    }
                    else -> View.GONE
                }

                // Connects in the same single case that shows the details, using the stored device
                // and type. A missing value is passed as an empty string.
                if (model.barcodeEnabled.value == true) {
                    when (isChecked) {
                        true -> {
                            with(binding) {
                                (barcodeViewModel)?.let {
                                    it.connect((model.barcodeDevice.value ?: ""), (model.barcodeType.value ?: ""))
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        }

        /**
         * SharedPreferences 에 checkbox 저장
         */
        @JvmStatic
        private fun onFirstCheckedChanged(t: SetBarcodeFragment, b: CompoundButton, boolean: Boolean) {
            // Forwards the first switch change to dispatchEvent.
            dispatchEvent(259543, t, b, boolean)
        }
        @JvmStatic
        private fun onFirstCheckedChangedImpl(t: SetBarcodeFragment, b: CompoundButton, boolean: Boolean) {
            // Saves the first switch's new state through the preference view model. The button
            // argument is not used.
            with(t) {
                binding.sharedPreferenceViewModel?.let {
                    it.saveFirstSwitch(boolean)
                }
            }
        }

        /**
         * SharedPreferences 에 checkbox 저장
         */
        @JvmStatic
        private fun onSecondCheckedChanged(t: SetBarcodeFragment, b: CompoundButton, boolean: Boolean) {
            // Forwards the second switch change to dispatchEvent.
            dispatchEvent(259559, t, b, boolean)
        }
        @JvmStatic
        private fun onSecondCheckedChangedImpl(t: SetBarcodeFragment, b: CompoundButton, boolean: Boolean) {
            // Saves the second switch's state the same way.
            with(t) {
                binding.sharedPreferenceViewModel?.let {
                    it.saveSecondSwitch(boolean)
                }
            }
        }

        /**
         * 장치 리스트 조회
         */
        @JvmStatic
        private fun onFirstClick(t: SetBarcodeFragment, view: View) {
            // Forwards the click to dispatchEvent.
            dispatchEvent(259575, t, view)
        }
        @JvmStatic
        private fun onFirstClickImpl(t: SetBarcodeFragment, view: View) {
            // Asks the barcode view model to load the scanner list. The result comes back later
            // through the deviceList observer.
            with(t) {
                binding.barcodeViewModel?.let {
                    it.loadDeviceList()
                }
            }
        }

        /**
         * 타입 선택 다이얼로그 표시
         */
        @JvmStatic
        private fun onSecondClick(t: SetBarcodeFragment, view: View) {
            // Forwards the click to dispatchEvent.
            dispatchEvent(259079, t, view)
        }
        @JvmStatic
        private fun onSecondClickImpl(t: SetBarcodeFragment, view: View) {
            // Shows the type list only if initListenersImpl was able to build it.
            with(t) {
                selectDialog?.let {
                    DialogHelper.show(it)
                }
            }
        }

        /**
         * 타입 리스트 엘리멘트 클릭 리스너
         */
        @JvmStatic
        private fun onDeviceTypeChosen(t: SetBarcodeFragment, d: DialogInterface, id: Int) {
            // Forwards the dialog and index to dispatchEvent.
            dispatchEvent(259095, t, d, id)
        }
        @JvmStatic
        private fun onDeviceTypeChosenImpl(t: SetBarcodeFragment, d: DialogInterface, id: Int) {
            with(t) {
                // When the shown device name contains the text from decodeXorText14, a message is
                // shown and the method stops. No type is saved, no connection is tried, and the
                // dialog is not dismissed.
                if (binding.deviceView.text.toString().contains(decodeXorText14(""))) {
                    val message = ConstantPool.decodeEpsilon("")
                    // The elvis fallback is used only when the first decoded message is null.
                    PopupNavigationKt.showMessage(this, message ?: ConstantPool.decodeEpsilon(""))
                    return@with
                }

                // id indexes the five typeNames entries, in the order the select dialog listed
                // them.
                binding.typeView.text = typeNames[id]
                binding.sharedPreferenceViewModel?.let {
                    it.saveBarcodeType(typeNames[id].toString())
                }

                binding.barcodeViewModel?.let {
                    // Connects using the label texts, not the stored preferences, so the device is
                    // whatever deviceView currently shows.
                    connectBarcode(it, binding.deviceView.text.toString(), binding.typeView.text.toString())
                }
                // Reached only when the guard above passed, so a refused choice leaves the dialog
                // open.
                d.dismiss()
            }
        }
    }
}
