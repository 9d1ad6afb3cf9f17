/*
 * Shows a translucent popup that lists stores as table rows and returns the tapped row's business
 * number, terminal id and name to the caller. The tidList LiveData of the mutual-authentication
 * view model feeds populateRows, which rebuilds the table on every change. initAfterBinding starts
 * loadTidList in the lifecycle scope and wires the close button. Each row gets a click listener
 * built with this activity and its store, and onTidRowClick finishes the activity with RESULT_OK.
 */
package kr.co.dratelix.aossecure.view

import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.support.v4.soft.D
import android.support.v4.soft.VV
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TableRow
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import app.reader.Store
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.PopupSelectTidBinding
import kr.co.dratelix.aossecure.view.base.BasePopupActivity
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel
import kr.co.dratelix.aossecure.viewmodel.MutualAuthenticationViewModel
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel
import kr.co.dratelix.aossecure.viewmodel.StoreInfoViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel

class PopupSelectTidActivity : BasePopupActivity<PopupSelectTidBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The animations and theme are set before super.onCreate so the translucent full-screen
        // theme is in place before any view is inflated.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.activity_popup_select_tid

    override fun initStartView() {
    }

    override fun initDataBinding() {
        binding.storeInfoViewModel = getViewModel<StoreInfoViewModel>()
        binding.icReaderSearchViewModel = getViewModel<IcReaderSearchViewModel>()
        binding.signPadSearchViewModel = getViewModel<SignPadSearchViewModel>()
        binding.mutualAuthenticationViewModel = getViewModel<MutualAuthenticationViewModel>()
        binding.sharedPreferenceViewModel = getViewModel<SharedPreferenceViewModel>()
        // The binding needs a lifecycle owner so its layout expressions follow LiveData changes
        // while this activity is active.
        binding.lifecycleOwner = this
        binding.mutualAuthenticationViewModel?.let {
            // Each new list replaces the whole table, and the observer ends with this activity's
            // lifecycle.
            it.tidList.observe(this) { list ->
                populateRows(list)
            }
        }
    }

    private fun setupCloseButton() {
        binding.close.setOnClickListener {
            finish()
        }
    }

    override fun initAfterBinding() {
        binding.mutualAuthenticationViewModel?.let {
            // The load runs in lifecycleScope, so it is cancelled if the activity is destroyed.
            // Its results arrive only through the tidList observer.
            lifecycleScope.launch {
                it.loadTidList()
            }
        }
        setupCloseButton()
    }

    private fun populateRows(dataList: List<Store>) {
        // Clearing first keeps repeated emissions from stacking duplicate rows. An empty list
        // leaves the table empty.
        binding.dataTable.removeAllViews()

        dataList.forEach { data ->
            val row = TableRow(this)
            val col1 = createCell(data.mNameValue)
            // OR adds the underline to the first column while keeping its existing paint flags.
            col1.paintFlags = col1.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            val col2 = createCell(data.busiNoValue)
            val col3 = createCell(data.termIdValue)
            row.addView(col1)
            row.addView(col2)
            row.addView(col3)
            binding.dataTable.addView(row)
            // The whole row takes the click, not a single cell.
            row.setOnClickListener(PopupSelectTidClickListener(this, data))
        }
    }

    private fun createCell(str: String): TextView {
        // A width of 0 with weight 1 splits the row evenly among the three cells. Long text is
        // then ellipsized instead of widening its column.
        val params = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f)
        return TextView(this).apply {
            text = str
            setPadding(10, 12, 10, 12)
            layoutParams = params
            gravity = Gravity.CENTER
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            // getDimension already returns pixels, so the size is passed as PX to avoid scaling it
            // a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(R.dimen._7sdp))
            setBackgroundResource(R.drawable.textview_click_background)
        }
    }


    companion object {
        // The chosen row's store goes back to the caller
        @JvmStatic
        fun onTidRowClick(activity: PopupSelectTidActivity, data: Store, view: View) = with(activity) {
                // This blocks the calling thread for 200 ms before the result is set.
                Thread.sleep(200L)
                // The extras go onto the activity's own launch intent, which is returned as the
                // result data. Any extras the caller sent come back with it.
                intent.putExtra(D.Iil(""), data.busiNoValue)
                intent.putExtra(D.li1(""), data.termIdValue)
                intent.putExtra(decodeKey(""), data.mNameValue)
                setResult(Activity.RESULT_OK, intent)
                finish()
        }

        // Decodes an encoded string constant.
        @JvmStatic
        fun decodeKey(s: String): String {
            // The output has the same length as the input, so an empty input gives an empty
            // string.
            val cs = CharArray(s.length)
            val mask = D.IIj()
            // For each character, the high byte is XORed with the mask's high byte. The low byte
            // is XORed with one byte of VV.I11 picked by position: i*8%32 cycles through shifts 0,
            // 8, 16 and 24, so for i=5 the shift is 40%32=8.
            for (i in 0 until s.length) {
                val charAt = s[i].code
                cs[i] = (((charAt xor mask) and 0xff00) or
                        (((VV.I11 shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }
    }
}
