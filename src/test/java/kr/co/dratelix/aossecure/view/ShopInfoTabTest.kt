package kr.co.dratelix.aossecure.view

import android.app.Activity
import android.view.View
import android.widget.TableRow
import android.widget.TextView
import app.reader.Store
import kr.co.dratelix.aossecure.AppDriver
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.TestRig
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.newsolopay.NewSoloPayActivity
import kr.co.dratelix.aossecure.view.base.BaseActivity
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.KEYS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The shop info tab (MainActivity's first): terminal registration with the reader and the VAN server, the refusals
 * it rests on, and the multi-TID stores with the add-shop, store-detail and select-TID popups. The VAN's replies are
 * filed under hidden keys, so a registration ends after D01000 in the code's failure path; the store rows the
 * multi-TID jobs work on are put in the table by the test.
 */
@RunWith(RobolectricTestRunner::class)
class ShopInfoTabTest {
    private val rig = TestRig()
    private val driver = AppDriver()
    private val toasts = ArrayList<String?>()

    init {
        driver.onScreen = { if (it is PopupToastActivity) toasts.add(it.intent.getStringExtra(BaseActivity.Extras.MESSAGE.key)) }
    }

    @After
    fun tearDown() {
        driver.finishAll()
        rig.close()
    }

    /** Starts the app from its launcher: the shop info tab shows first and finds the reader. */
    private fun startShopTab(): SetShopInfoFragment {
        driver.start(rig.app.packageManager.getLaunchIntentForPackage(rig.app.packageName)!!)
            .runUntil(Duration.ofSeconds(5)) { rig.reader.commands().isNotEmpty() }
        driver.runUntil(Duration.ofSeconds(1)) { false }
        val main = driver.screens.first() as MainActivity
        return main.supportFragmentManager.fragments.filterIsInstance<SetShopInfoFragment>().first()
    }

    /** Enters the numbers, presses the registration button and runs until [ended]. */
    private fun register(shop: SetShopInfoFragment, busiNo: String, termId: String, ended: () -> Boolean) {
        shop.binding.businessNumberEditText.setText(busiNo)
        shop.binding.termIdEditText.setText(termId)
        shop.binding.registrationButton.performClick()
        driver.runUntil(Duration.ofSeconds(10)) { ended() }
    }

    /** The loading states the registration posts from now on: it has ended once they went on and off again. */
    private fun loading(shop: SetShopInfoFragment) = ArrayList<Boolean>().also { states ->
        shop.binding.mutualAuthenticationViewModel!!.loadingState().observeForever { states.add(it == true) }
        states.clear()
    }

    private fun ended(states: List<Boolean>) = states.contains(true) && states.last() == false

    private fun stores(): List<Store> {
        var stores = listOf<Store>()
        rig.onIo { stores = rig.db.storeDao().getAll()?.filterNotNull() ?: listOf() }
        return stores
    }

    private fun insertStores(vararg stores: Store) = rig.onIo { stores.forEach { rig.db.storeDao().insert(it) } }

    private fun store(busiNo: String, termId: String, name: String) =
        Store.create(busiNo, termId, "50000", name, "", "", "", "", "van", "", "")

    private fun rows(table: android.widget.TableLayout) = (0 until table.childCount)
        .map { (table.getChildAt(it) as TableRow).let { row -> (row.getChildAt(2) as TextView).text.toString() } }

    @Test
    fun registrationStoresTheReaderAndSendsTheMerchantDownloadItReadsToTheVan() {
        val shop = startShopTab()
        val states = loading(shop)
        val shown = toasts.size
        register(shop, "1234567891", "7000000001") { ended(states) && toasts.size > shown }

        var readerSw: app.reader.ReaderSw? = null
        rig.onIo { readerSw = rig.db.icReaderSwDao().current() }
        assertEquals(listOf("SI00000001", "240130", "1000", "STANDINREADR"),
            readerSw!!.let { listOf(it.reader_sn, it.reader_sw_date, it.reader_ver, it.reader_name) })
        val download = rig.van.exchanges().single()
        assertEquals("D01000", download["proc_code"])
        assertEquals("1234567891", download["busi_no"])
        assertEquals("7000000001", download["term_id"])
        assertEquals("SI00000001", download["reader_sn"])
        assertEquals("STANDINREADR", download["reader_cert"])
        // the reply is filed under hidden keys: the registration ends in its failure path (its message, read from
        // those keys, is shown), with no store and no A3
        assertEquals("0000", download["res_cd"])
        assertTrue(toasts.size > shown)
        assertTrue(stores().isEmpty())
        assertFalse(rig.reader.commands().contains(0xA3))
    }

    @Test
    fun anEmptyOrMalformedBusinessNumberIsRefused() {
        val shop = startShopTab()
        for (busiNo in listOf("", "1234567890")) {
            val shown = toasts.size
            register(shop, busiNo, "7000000001") { toasts.size > shown }
            assertEquals(IcReader.ResCode.RES_ERR_INPUT_FIELD.desc, toasts.last())
        }
        assertTrue(rig.van.exchanges().isEmpty())
        assertTrue(stores().isEmpty())
    }

    @Test
    fun aReaderThatRefusesShowsItsErrorAndAnUnreachableVanStoresNothing() {
        val shop = startShopTab()
        rig.reader.setFailure(0xA0, "07")
        val shown = toasts.size
        register(shop, "1234567891", "7000000001") { toasts.size > shown }
        assertEquals(IcReader.ResCode.RES_ERR_AUTH.desc, toasts.last())
        assertTrue(rig.van.exchanges().isEmpty())

        rig.reader.setFailure(0xA0, null)
        rig.van.close()
        val states = loading(shop)
        register(shop, "1234567891", "7000000001") { ended(states) }
        assertTrue(ended(states))
        assertTrue(stores().isEmpty())
        assertFalse(rig.reader.commands().contains(0xA3))
    }

    @Test
    fun multiTidAddsAShopThroughItsDialogListsTheStoresAndSelectTidReturnsTheChosenOne() {
        rig.prefs.edit().putBoolean(KEYS.SOLO_PAYMENT_ENABLE.name, true).commit()
        val shop = startShopTab()
        shop.binding.singleMultiTidUseRadioButton.performClick()
        driver.runUntil(Duration.ofSeconds(2)) { shop.binding.layoutMultiTid.visibility == View.VISIBLE }
        assertEquals(true, rig.prefs.getBoolean(KEYS.MULTI_TID.name, false))
        assertEquals(View.VISIBLE, shop.binding.tvNoShopList.visibility)

        shop.binding.btnAddShop.performClick()
        driver.runUntil(Duration.ofSeconds(5)) { driver.top is AppShopDialogActivity }
        val dialog = driver.top as AppShopDialogActivity
        dialog.binding().businessNumberEdit.setText("1111111119")
        dialog.binding().terminalIdEdit.setText("7000000002")
        dialog.binding().confirmButton.performClick()
        driver.runUntil(Duration.ofSeconds(10)) { rig.van.exchanges().isNotEmpty() && dialog.binding().mutualAuthenticationViewModel!!.loadingState().value == false }
        val download = rig.van.exchanges().single()
        assertEquals(listOf("D01000", "1111111119", "7000000002"), listOf(download["proc_code"], download["busi_no"], download["term_id"]))

        // the two stores the registrations would have made (their replies are unreadable)
        insertStores(store("1234567891", "7000000001", "First"), store("1111111119", "7000000002", "Second"))
        dialog.binding().cancelButton.performClick()
        driver.runUntil(Duration.ofSeconds(5)) { shop.binding.dataTable.childCount == 2 }
        assertEquals(listOf("7000000001", "7000000002"), rows(shop.binding.dataTable))

        // the header's solo payment button asks which TID the payments go under
        shop.binding.header.findViewById<View>(R.id.soloPaymentButton)!!.performClick()
        driver.runUntil(Duration.ofSeconds(5)) { (driver.top as? PopupSelectTidActivity)?.binding()?.dataTable?.childCount == 2 }
        val select = driver.top as PopupSelectTidActivity
        assertTrue(driver.screens.any { it is NewSoloPayActivity })
        assertEquals(listOf("7000000001", "7000000002"), rows(select.binding().dataTable))
        select.binding().dataTable.getChildAt(1).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        // the row's fields go back under hidden extra keys (they come out as one empty key), so the caller can
        // read at most one of them: the chosen store's name
        val chosen = shadowOf(select).resultIntent.extras!!
        assertTrue(chosen.keySet().map { chosen.getString(it) }.contains("Second"))
        driver.runUntil(Duration.ofSeconds(5)) { driver.top is NewSoloPayActivity }
        assertFalse(driver.screens.contains(select))
    }

    @Test
    fun theStoreDetailDialogDeletesTheStore() {
        rig.prefs.edit().putBoolean(KEYS.MULTI_TID.name, true).commit()
        insertStores(store("1234567891", "7000000001", "First"), store("1111111119", "7000000002", "Second"))
        val shop = startShopTab()
        driver.runUntil(Duration.ofSeconds(5)) { shop.binding.dataTable.childCount == 2 }

        shop.binding.dataTable.getChildAt(1).performClick()
        driver.runUntil(Duration.ofSeconds(5)) { driver.top is StoreDetailDialogActivity }
        val detail = driver.top as StoreDetailDialogActivity
        assertEquals(listOf("Second", "1111111119", "7000000002"),
            listOf(detail.binding.tvStoreName, detail.binding.tvBusiNo, detail.binding.tvTid).map { it.text.toString() })

        detail.binding.delete.performClick()
        driver.runUntil(Duration.ofSeconds(5)) { shop.binding.dataTable.childCount == 1 }
        assertEquals(listOf("7000000001"), stores().map { it.term_id })
        assertEquals(listOf("7000000001"), rows(shop.binding.dataTable))
        assertFalse(driver.screens.contains(detail))
    }
}
