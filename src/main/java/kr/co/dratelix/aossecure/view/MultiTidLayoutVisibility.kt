/*
 * Switches between layoutMultiTid and layoutSingleTid so that exactly one is visible. Only true
 * shows the multi layout; false and null both show the single layout.
 */
package kr.co.dratelix.aossecure.view

import android.view.View
import kr.co.dratelix.aossecure.databinding.FragmentSetShopInfoBinding

internal class MultiTidLayoutVisibility(private val binding: FragmentSetShopInfoBinding) : (Boolean?) -> Unit {

    override fun invoke(p1: Boolean?) = setLayoutVisibility(p1)

    private fun setLayoutVisibility(multiTidSearched: Boolean?) {
        binding.layoutMultiTid.visibility = if (multiTidSearched == true) View.VISIBLE else View.GONE
        binding.layoutSingleTid.visibility = if (multiTidSearched == true) View.GONE else View.VISIBLE
    }
}
