package kr.co.dratelix.aossecure.view

import android.os.Looper
import android.view.View
import app.reader.Store
import kr.co.dratelix.aossecure.db.dao.StoreDao
import kr.co.dratelix.aossecure.util.ConfigManager
import kr.co.dratelix.aossecure.view.base.BasePopupActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.StandAloneContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SetShopInfoFragmentTest {

    private fun idle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end && !until()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun onIo(block: () -> Unit) = Thread(block).apply { start() }.join()

    @Test
    fun multiTidTableListsTheStoresAndTheDetailDialogDeletesOne() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shop = main.supportFragmentManager.fragments.filterIsInstance<SetShopInfoFragment>().first()
        shop.binding.singleMultiTidUseRadioButton.performClick()
        idle { shop.binding.layoutMultiTid.visibility == View.VISIBLE }

        val storeDao = StandAloneContext.getKoin().get<StoreDao>()
        onIo {
            storeDao.deleteAll()
            storeDao.insert(Store.create("1234567891", "7000000001", "50000", "First", "", "", "", "", "van", "", ""))
            storeDao.insert(Store.create("2234567891", "7000000002", "50000", "Second", "", "", "", "", "van", "", ""))
        }
        ConfigManager.setStoreList(Store.getDefault())
        idle { shop.binding.dataTable.childCount == 2 }
        assertEquals(2, shop.binding.dataTable.childCount)

        shop.binding.dataTable.getChildAt(1).performClick()
        val detailIntent = shadowOf(main).nextStartedActivity
        assertEquals("7000000002", detailIntent.getStringExtra(BasePopupActivity.StoreExtras.TERM_ID.key))
        val detail = Robolectric.buildActivity(StoreDetailDialogActivity::class.java, detailIntent).setup().get()
        assertEquals("Second", detail.binding.tvStoreName.text.toString())

        detail.binding.delete.performClick()
        idle { detail.isFinishing && shop.binding.dataTable.childCount == 1 }
        var stores = listOf<Store?>()
        onIo { stores = storeDao.getAll() ?: listOf() }
        assertEquals(listOf("7000000001"), stores.map { it?.term_id })
        assertEquals(1, shop.binding.dataTable.childCount)
    }
}
