/*
 * Updates the screen for a new list of Store entries. An empty list shows the no-shop message and
 * icon; a non-empty list shows the detail text and store table. The same list is then passed to
 * the fragment's multiTidListUpdateHandler.
 */
package kr.co.dratelix.aossecure.view

import android.view.View
import kr.co.dratelix.aossecure.databinding.FragmentSetShopInfoBinding
import app.reader.Store

internal class MultiTidListUpdater(
    private val binding: FragmentSetShopInfoBinding,
    private val fragment: SetShopInfoFragment
) : (List<Store>) -> Unit {

    override fun invoke(p1: List<Store>) = updateTidList(p1)

    private fun updateTidList(tids: List<Store>) {
        tids.apply {
            binding.tvNoShopList.visibility = if (isEmpty()) View.VISIBLE else View.GONE
            binding.ivNoShopList.visibility = if (isEmpty()) View.VISIBLE else View.GONE
            binding.tvDetailDesc.visibility = if (!isEmpty()) View.VISIBLE else View.GONE
            binding.tableStore.visibility = if (isEmpty()) View.GONE else View.VISIBLE

            // This runs for empty lists too, so the handler receives every update.
            fragment.multiTidListUpdateHandler(this)
        }
    }
}
