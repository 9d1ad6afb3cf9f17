/*
 * Copies a Store's fields into the shop-info form. The service division value picks which
 * identifiers fill the business-number and terminal-id fields, and whether the terminal-id field
 * masks its text. Name, owner, phone and address are copied the same way in both cases.
 */
package kr.co.dratelix.aossecure.view

import android.text.InputType
import kr.co.dratelix.aossecure.util.FormatUtil
import app.reader.Store

internal class MerchantInfoBinder(private val fragment: SetShopInfoFragment) : (Store) -> Unit {

    override fun invoke(p1: Store) = bindMerchantInfo(p1)

    private fun bindMerchantInfo(store: Store) {
        fragment.binding.apply {
            if (store.serviceDivValue == "") {
                businessNumberEditText.setText(store.pgIdValue)
                termIdEditText.setText(FormatUtil.format(store.pgPwdValue, ""))
                // The password variation makes the field show masked characters instead of the
                // text.
                termIdEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            } else {
                businessNumberEditText.setText(store.busiNoValue)
                termIdEditText.setText(store.termIdValue)
                // Resetting the input type here removes masking left over from an earlier bind
                // with an empty service division, since the same binding is reused.
                termIdEditText.inputType = InputType.TYPE_CLASS_TEXT
            }
            storeNameEditText.setText(store.mNameValue)
            businessOwnerEditText.setText(store.oNameValue)
            storePhoneNumberEditText.setText(store.mtelnoValue)
            storeAddress.setText(store.mAddrValue)
        }
    }
}
