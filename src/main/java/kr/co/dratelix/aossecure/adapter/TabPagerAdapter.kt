/*
 * Feeds a ViewPager2 three settings pages in a fixed order, with a tab title for each page index.
 * The fragments and titles are built once, when the adapter is created, in two arrays whose
 * positions match. createFragment and getFragment return the same stored instance for a given
 * position. The companion holds the same per-character decoding helpers used elsewhere.
 */
package kr.co.dratelix.aossecure.adapter

import android.support.v4.soft.D
import android.support.v4.soft.VV
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import kr.co.dratelix.aossecure.view.SetBarcodeFragment
import kr.co.dratelix.aossecure.view.SetSecureFragment
import kr.co.dratelix.aossecure.view.SetSignPadFragment
import kr.co.dratelix.aossecure.view.base.BaseFragment

class TabPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * These instances are created once and handed out again on every createFragment call, so a
     * position never gets a fresh fragment from this adapter.
     */
    private val fragments: Array<BaseFragment<out ViewDataBinding>> = arrayOf(
        SetSignPadFragment(),
        SetBarcodeFragment(),
        SetSecureFragment()
    )

    /**
     * The entries follow the order of fragments, and index 1 is produced by D.lii instead of a
     * companion helper.
     */
    private val titles =
        arrayOf(
            decryptStringB(""),
            D.lii(""),
            decryptStringC("")
    )

    /**
     * A position outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    fun getFragment(position: Int) : Fragment {
        return fragments[position]
    }

    fun getTitle(position: Int) : String {
        return titles[position]
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    companion object{
		/**
		 * The high byte comes from the char XORed with the key, and the low byte from the char
		 * XORed with byte i % 4 of VV.Ill. For example, index 2 shifts by 16.
		 */
		@JvmStatic
		fun decryptStringA(s: String): String {
	val key = D.llj()
	val decryptedString = CharArray(s.length)
	for (i in s.indices) {
		val encryptedChar = s[i]
		val xorResult = encryptedChar.code xor key
		val shiftedInt = ((VV.Ill shr (i * 8 % 32)) xor (encryptedChar.code and 0xff)) and 0xff
		val decryptedCharCode = (xorResult and 0xff00) or shiftedInt
		decryptedString[i] = decryptedCharCode.toChar()
	}
	return String(decryptedString)
}
		/**
		 * decryptStringB and decryptStringC read the same key and the same VV.jli constant, so
		 * they give identical output for identical input.
		 */
		@JvmStatic
		fun decryptStringB(s: String): String {
	val key = D.llj()
	val decryptedString = CharArray(s.length)
	for (i in s.indices) {
		val encryptedChar = s[i]
		val xorResult = encryptedChar.code xor key
		val shiftedInt = ((VV.jli shr (i * 8 % 32)) xor (encryptedChar.code and 0xff)) and 0xff
		val decryptedCharCode = (xorResult and 0xff00) or shiftedInt
		decryptedString[i] = decryptedCharCode.toChar()
	}
	return String(decryptedString)
}
		@JvmStatic
		fun decryptStringC(s: String): String {
	val key = D.llj()
	val decryptedString = CharArray(s.length)
	for (i in s.indices) {
		val encryptedChar = s[i]
		val xorResult = encryptedChar.code xor key
		val shiftedInt = ((VV.jli shr (i * 8 % 32)) xor (encryptedChar.code and 0xff)) and 0xff
		val decryptedCharCode = (xorResult and 0xff00) or shiftedInt
		decryptedString[i] = decryptedCharCode.toChar()
	}
	return String(decryptedString)
}
	}
}
