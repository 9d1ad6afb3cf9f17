/*
 * A settings screen that shows device setup pages as tabs and ties its header and footer to a
 * shared preference view model. initViews builds a ViewPager2 on TabPagerAdapter, links it to the
 * tab layout through TabLayoutMediator and SetDeviceTabConfigurator, and registers
 * PageChangeListener so that selecting a page calls m() on that page. initDataBinding gets
 * SharedPreferenceViewModel from Koin, stores it on the binding and observes four of its streams
 * to show toasts, show or hide the solo payment button, set its click handling and record
 * permission state. initListeners reads the view model back from the binding, so its three calls
 * are skipped if no view model has been set.
 */
package kr.co.dratelix.aossecure.view

import android.annotation.SuppressLint
import android.support.v4.soft.D
import android.support.v4.soft.VV
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.jvm.JvmStatic
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.adapter.TabPagerAdapter
import kr.co.dratelix.aossecure.databinding.FragmentSetDeviceBinding
import kr.co.dratelix.aossecure.view.base.BaseFragment
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelByClass
import org.koin.core.parameter.emptyParameterDefinition
import app.fragment.setOnClickAppVersion
import app.fragment.setOnClickFinishApp
import app.fragment.setOnClickMultiTid
import app.fragment.setOnClickSendLogPopup
import app.fragment.showToastPopup

class SetDeviceFragment() : BaseFragment<FragmentSetDeviceBinding>() {

    companion object {
        @JvmStatic
        fun newInstance() = SetDeviceFragment()

        @JvmStatic
        fun setupCustomTab(fragment: SetDeviceFragment, viewPagerAdapter: TabPagerAdapter, tab: TabLayout.Tab, position: Int) = with(fragment) {
            val itemView = LayoutInflater.from(requireContext()).inflate(
                R.layout.layout_custom_tab, null)

            itemView.findViewById<TextView>(R.id.tabText).let { itemTitleTextView ->
                itemTitleTextView.text = viewPagerAdapter.getTitle(position)
            }

            tab.customView = itemView
        }
    }

    class PageChangeListener(private val adapter: TabPagerAdapter) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            val fragment = adapter.getFragment(position)
            // A page may not be added yet, or its view may already be gone, so m() is called only
            // when the page is added and still has a view.
            if (fragment.isAdded && fragment.view != null) {
                // Each page type has its own m(), so each type needs its own branch; any other
                // page type is ignored.
                if (fragment is SetBarcodeFragment) {
                    fragment.m()
                } else if (fragment is SetSignPadFragment) {
                    fragment.m()
                } else if (fragment is SetSecureFragment) {
                    fragment.m()
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_set_device

    override fun initDataBinding() {
        binding.sharedPreferenceViewModel = this.getViewModelByClass(
            SharedPreferenceViewModel::class, parameters = emptyParameterDefinition())
        binding.lifecycleOwner = this@SetDeviceFragment

        binding.sharedPreferenceViewModel?.let { viewModel ->
            viewModel.g().observe(this) {
                showToastPopup(it)
            }

            viewModel.t0().observe(this) {
                binding.headerView.findViewById<Button>(R.id.soloPaymentButton).let { button ->
                    if (isSoloPaymentAllowed()) {
                        button.visibility = if (it) View.VISIBLE else View.GONE
                    } else {
                        button.visibility = View.GONE
                    }
                }
            }

            viewModel.H().observe(this) {
                // The permission flag is set before P0() is called, so P0() runs after the field
                // already holds the new value.
                isPermissionRequested = it
                viewModel.P0()
            }

            viewModel.Z().observe(this) {
                // The same solo payment button gets its click behaviour here, rebuilt from each
                // value Z() emits.
                setOnClickMultiTid(binding.headerView.findViewById<View>(R.id.soloPaymentButton), it)
            }
        }

        binding.tooltipTextView.text = HtmlCompat.fromHtml(resources.getString(R.string.printer_tooltip), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.toolTipImageView.setOnClickListener {
            // Switches between VISIBLE and INVISIBLE, so the tooltip keeps its layout space even
            // while hidden.
            if (binding.tooltipTextView.visibility == View.VISIBLE) binding.tooltipTextView.visibility = View.INVISIBLE else binding.tooltipTextView.visibility = View.VISIBLE
        }

        // Tapping the root hides the tooltip; a tap on the icon runs only the icon's own listener
        // and toggles it instead.
        binding.root.setOnClickListener {
            binding.tooltipTextView.visibility = View.INVISIBLE
        }
    }

    override fun initListeners() {
        binding.sharedPreferenceViewModel?.let {
            it.z0()
            it.J0()
            it.R0()
        }
    }

    @SuppressLint("")
    override fun initViews() {
        binding.headerView.findViewById<TextView>(R.id.subTitle).text = "".decode(
            D.IIj(), VV.lIi)
        setOnClickSendLogPopup(binding.headerView.findViewById<View>(R.id.sendLogButton))
        setOnClickFinishApp(binding.headerView.findViewById<View>(R.id.finishAppButton))

        setOnClickAppVersion(binding.footerView.findViewById<View>(R.id.aos_secure_ver_container))

        val viewPagerAdapter = TabPagerAdapter(this)
        binding.viewPager.adapter = viewPagerAdapter
        TabLayoutMediator(binding.menuTabLayout, binding.viewPager, SetDeviceTabConfigurator(this, viewPagerAdapter)).attach()
        // The callback keeps this adapter so it can look up the page for each selected position.
        binding.viewPager.registerOnPageChangeCallback(PageChangeListener(viewPagerAdapter))

        binding.footerView.findViewById<TextView>(R.id.aos_secure_cert).text  = "".decode(
            D.IIj(), VV.jIi
        )
        binding.footerView.findViewById<TextView>(R.id.aos_secure_ver).text  = "".decode(
            D.lij(), VV.jIi
        )
    }
}

// Decodes a protected string literal: the high byte is masked with xorKey,
// the low byte with the matching byte of arrayKey.
private fun String.decode(xorKey: Int, arrayKey: Int): String {
    // The result always has the same length as the input, one char per char.
    val decoded = CharArray(length)
    for (i in indices) {
        val xorred = this[i].code xor xorKey
        // The shift cycles through 0, 8, 16 and 24, so each group of four chars reuses the four
        // bytes of arrayKey; for example, i = 5 gives 40 % 32 = 8, which selects the second lowest
        // byte.
        val shiftAmount = (i * 8) % 32
        val keyByte = (arrayKey shr shiftAmount).toByte().toInt()
        val mixedByte = (this[i].code and 0xFF) xor keyByte.toInt()
        // The high byte comes from the xorKey result and the low byte from the arrayKey mix. The
        // 0xFF mask drops the sign extension that toByte() adds to keyByte.
        val combined = (xorred and 0xFF00) or (mixedByte and 0xFF)
        decoded[i] = combined.toChar()
    }
    return String(decoded)
}
