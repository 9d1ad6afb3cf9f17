/*
 * Registers the app's view models and one shared SharedPreferences with a Koin module. The DSL
 * extension near the end calls the single instance, whose invoke passes through a keyed dispatch
 * to defineViewModels. Registration happens only when values from KeyProvider and ConstantPool
 * combine with the id to the expected case. defineViewModels then appends one BeanDefinition per
 * type to the module's definitions list, each built by a factory aliased at the end of the file.
 * The companion also holds a string helper that draws on the same KeyProvider and ConstantPool
 * sources.
 */
package kr.co.dratelix.aossecure.di

import android.content.SharedPreferences
import android.support.v4.soft.ConstantPool
import android.support.v4.soft.KeyProvider
import kotlin.jvm.internal.Lambda
import kr.co.dratelix.aossecure.newsolopay.NewSoloPayViewModel
import kr.co.dratelix.aossecure.viewmodel.AuthViewModel
import kr.co.dratelix.aossecure.viewmodel.BarcodeViewModel
import kr.co.dratelix.aossecure.viewmodel.CashIcViewModel
import kr.co.dratelix.aossecure.viewmodel.CashReceiptViewModel
import kr.co.dratelix.aossecure.viewmodel.CreditCardPaymentViewModel
import kr.co.dratelix.aossecure.viewmodel.EasyPaymentViewModel
import kr.co.dratelix.aossecure.viewmodel.EmvFullChipViewModel
import kr.co.dratelix.aossecure.viewmodel.FallBackViewModel
import kr.co.dratelix.aossecure.viewmodel.FunctionViewModel
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel
import kr.co.dratelix.aossecure.viewmodel.IntegrityViewModel
import kr.co.dratelix.aossecure.viewmodel.KcpServerQueryViewModel
import kr.co.dratelix.aossecure.viewmodel.KeypadViewModel
import kr.co.dratelix.aossecure.viewmodel.MutualAuthenticationViewModel
import kr.co.dratelix.aossecure.viewmodel.NetworkCancelViewModel
import kr.co.dratelix.aossecure.viewmodel.PrinterViewModel
import kr.co.dratelix.aossecure.viewmodel.RemoveCardViewModel
import kr.co.dratelix.aossecure.viewmodel.SendLogViewModel
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel
import kr.co.dratelix.aossecure.viewmodel.SignPadViewModel
import kr.co.dratelix.aossecure.viewmodel.StoreInfoViewModel
import kr.co.dratelix.aossecure.viewmodel.VersionViewModel
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

/**
 * Extending Lambda with arity 1 and Function1 lets the object be called like a function that takes
 * a ModuleDefinition, which is how the DSL extension uses it.
 */
internal class ViewModelModule : Lambda<Unit>(1), Function1<ModuleDefinition, Unit> {
    companion object {
        @JvmField
        val instance = ViewModelModule()

        // Keeps the high byte of each char masked with the key and xors the low byte with the rotating mask bytes.
        @JvmStatic
        fun decodeString(s: String): String {
            // The output is always the same length as the input, so an empty input returns an
            // empty string.
            val chars = CharArray(s.length)
            // The key is read once per call and applied to the high byte of every char.
            val key = KeyProvider.stringKey()

            for (i in chars.indices) {
                val b = s[i].code
                // The mask byte rotates every four chars, because the shift cycles through 0, 8,
                // 16 and 24; for example i=5 gives 40 % 32 = 8, the same byte as i=1.
                val k1 = (ConstantPool.stringMask shr ((i * 8) % 32)) and 255
                // The high byte comes from the char xored with the key and the low byte from the
                // char xored with k1, so each half of the result depends only on its own key part.
                chars[i] = (((b xor key) and 0xff00) or ((b xor k1) and 255)).toChar()
            }

            return String(chars)

        }
    }

    // Routes the call through a keyed switch; only the matching id registers the definitions.
    private fun dispatch(id: Int, vararg args: Any?): Any? = when (KeyProvider.dispatchKey() xor ConstantPool.dispatchMask xor id) {
        // Any other combined value returns null and adds nothing, with no error, so the module can
        // load with no view models. args[0] must be a ModuleDefinition or the cast throws.
        585332803 -> this.defineViewModels(args[0] as ModuleDefinition)
        else -> null
    }

    /**
     * Each call appends to the list, so calling it twice on the same module adds every definition
     * a second time.
     */
    fun defineViewModels(module: ModuleDefinition) {
        // Kind.Single makes Koin keep one SharedPreferences instance for everything that asks for
        // it; with isEager false it is built on first request, not when the module loads.
        module.definitions.add(BeanDefinition("", SharedPreferences::class, kind = Kind.Single, isEager = false, allowOverride = false, definition = SharedPreferencesFactory(module)))

        // Kind.Factory makes Koin build a new view model on every request; allowOverride false
        // stops a later definition for the same class from replacing this one.
        module.definitions.add(BeanDefinition("", IcReaderSearchViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = IcReaderSearchFactory(module)))
        module.definitions.add(BeanDefinition("", SignPadSearchViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = SignPadSearchFactory(module)))
        // These factories are given the module when they are built, unlike the ones passed as bare
        // values further down.
        module.definitions.add(BeanDefinition("", MutualAuthenticationViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = MutualAuthenticationFactory(module)))

        // StoreInfo
        module.definitions.add(BeanDefinition("", StoreInfoViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = StoreInfoFactory(module)))

        // Integrity
        module.definitions.add(BeanDefinition("", IntegrityViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = IntegrityFactory(module)))

        // CreditCardPayment
        module.definitions.add(BeanDefinition("", CreditCardPaymentViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = CreditCardPaymentFactory(module)))

        // RemoveCard
        module.definitions.add(BeanDefinition("", RemoveCardViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = RemoveCardFactory))

        // FallBack
        module.definitions.add(BeanDefinition("", FallBackViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = FallBackFactory(module)))

        // SharePreference
        module.definitions.add(BeanDefinition("", SharedPreferenceViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = SharedPreferenceFactory(module)))

        // SignPad
        module.definitions.add(BeanDefinition("", SignPadViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = SignPadFactory))

        // Keypad
        module.definitions.add(BeanDefinition("", KeypadViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = KeypadFactory))

        // KcpServerQuery
        module.definitions.add(BeanDefinition("", KcpServerQueryViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = KcpServerQueryFactory(module)))

        // EmvFullChip
        module.definitions.add(BeanDefinition("", EmvFullChipViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = EmvFullChipFactory))

        // CashReceipt
        module.definitions.add(BeanDefinition("", CashReceiptViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = CashReceiptFactory(module)))

        // CashIc
        module.definitions.add(BeanDefinition("", CashIcViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = CashIcFactory(module)))

        // EasyPayment
        module.definitions.add(BeanDefinition("", EasyPaymentViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = EasyPaymentFactory(module)))

        // SendLog
        module.definitions.add(BeanDefinition("", SendLogViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = SendLogFactory(module)))

        // Auth
        module.definitions.add(BeanDefinition("", AuthViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = AuthFactory(module)))

        // Function
        module.definitions.add(BeanDefinition("", FunctionViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = FunctionFactory))

        // NetworkCancel
        module.definitions.add(BeanDefinition("", NetworkCancelViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = NetworkCancelFactory(module)))

        // Printer
        module.definitions.add(BeanDefinition("", PrinterViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = PrinterFactory(module)))

        // NewSoloPay
        module.definitions.add(BeanDefinition("", NewSoloPayViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = NewSoloPayFactory(module)))

        // Like RemoveCard, SignPad, Keypad, EmvFullChip and Function, the Version factory is
        // passed as an existing value, with no module handed to it.
        module.definitions.add(BeanDefinition("", VersionViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = VersionFactory))

        // Barcode
        module.definitions.add(BeanDefinition("", BarcodeViewModel::class, kind = Kind.Factory, isEager = false, allowOverride = false, definition = BarcodeFactory(module)))

    }

    /**
     * instance(this) runs this method. The result of dispatch is dropped, so a failed match goes
     * unnoticed here.
     */
    override fun invoke(p1: ModuleDefinition) {
        // The id is combined with the key values inside dispatch, and only the matching
        // combination reaches defineViewModels.
        dispatch(286369, p1)
    }
}

/**
 * The module DSL call (see AosSecureModule) that registers the view models.
 */
internal fun ModuleDefinition.defineViewModels() = ViewModelModule.instance(this)

// The factory names defineViewModels uses, joined to the definition files that build each view model.
internal typealias IcReaderSearchFactory = IcReaderSearchViewModelFactory
internal typealias SignPadSearchFactory = SignPadSearchViewModelFactory
internal typealias MutualAuthenticationFactory = MutualAuthenticationViewModelFactory
internal typealias StoreInfoFactory = StoreInfoViewModelDefinition
internal typealias IntegrityFactory = IntegrityViewModelDefinition
internal typealias CreditCardPaymentFactory = CreditCardPaymentViewModelDefinition
/**
 * defineViewModels uses this alias as a value without a constructor call, so the aliased type acts
 * as a single object, the same as SignPad, Keypad and EmvFullChip.
 */
internal typealias RemoveCardFactory = RemoveCardViewModelDefinition
internal typealias FallBackFactory = FallBackViewModelDefinition
internal typealias SharedPreferenceFactory = SharedPreferenceViewModelFactory
internal typealias SignPadFactory = SignPadViewModelDefinition
internal typealias KeypadFactory = KeypadViewModelDefinition
internal typealias KcpServerQueryFactory = KcpServerQueryViewModelDefinition
internal typealias EmvFullChipFactory = EmvFullChipViewModelDefinition
internal typealias CashReceiptFactory = CashReceiptViewModelDefinition
internal typealias CashIcFactory = CashIcViewModelDefinition
internal typealias EasyPaymentFactory = EasyPaymentViewModelDefinition
internal typealias SendLogFactory = SendLogViewModelDefinition
internal typealias AuthFactory = AuthViewModelDefinition
/**
 * This is a val rather than an alias, holding the INSTANCE read when the file's top-level values
 * are first initialized.
 */
internal val FunctionFactory = FunctionViewModelFactory.INSTANCE
internal typealias NetworkCancelFactory = NetworkCancelViewModelFactory
internal typealias PrinterFactory = PrinterViewModelFactory
internal typealias NewSoloPayFactory = NewSoloPayViewModelFactory
/**
 * Like FunctionFactory, this holds a single shared INSTANCE, so every Version view model request
 * goes through the same factory object.
 */
internal val VersionFactory = VersionViewModelFactory.INSTANCE
internal typealias BarcodeFactory = BarcodeViewModelFactory
