/*
 * Shows a list of Integrity items in a RecyclerView, where each row gets its item and a shared
 * IntegrityViewModel through data binding. The caller provides the list and view model through
 * setters, and onBindViewHolder pushes both into each row's binding. The companion holds
 * string-decoding helpers that share one per-character scheme and differ only in which key getter
 * and VV constant they read.
 */
package kr.co.dratelix.aossecure.adapter

import android.content.Context
import android.support.v4.soft.D
import android.support.v4.soft.VV
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.reader.Integrity
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.ItemIntegrityListBinding
import kr.co.dratelix.aossecure.viewmodel.IntegrityViewModel

class IntegrityListAdapter(items: List<Integrity> = ArrayList()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items : List<Integrity> = items
    /**
     * Stays null until setViewModel is called, and rows bound before that receive a null view
     * model.
     */
    private var viewModel: IntegrityViewModel? = null
    private var context : Context? = null

    fun getItems(): List<Integrity> {
        return items
    }

    /**
     * This only replaces the list reference and sends no change notice, so visible rows keep their
     * old data until they are bound again.
     */
    fun setItems(items:List<Integrity>) {
        this.items = items
    }

    fun setViewModel(vm: IntegrityViewModel) {
        viewModel = vm
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder built by onCreateViewHolder is an IntegrityViewHolder, so this check passes
        // for every row this adapter creates.
        if(holder is IntegrityViewHolder) {
            holder.binding.setItem(items[position])
            holder.binding.setViewModel(viewModel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Kept from the most recent parent and overwritten on each inflation.
        context = parent.context
        return IntegrityViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_integrity_list,
                parent,
                false
            )
        )
    }

    inner class IntegrityViewHolder(view: View): BindingViewHolder<ItemIntegrityListBinding>(view),
        View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    companion object{
		/**
		 * Each output char keeps the high byte of the input char XORed with bits 8 to 15 of the
		 * key. The low byte is XORed with byte i % 4 of the VV constant, counted from the least
		 * significant byte, because i * 8 % 32 cycles through 0, 8, 16 and 24. For example, index
		 * 5 shifts by 8 and uses byte 1. The key's low byte never reaches the output, and the
		 * output is as long as the input.
		 */
		@JvmStatic
		fun decryptStringD(s: String): String {
	val key = D.llj()
	val decryptedString = CharArray(s.length)
	for (i in s.indices) {
		val encryptedChar = s[i]
		val xorResult = encryptedChar.code xor key
		val shiftedInt = ((VV.jii shr (i * 8 % 32)) xor (encryptedChar.code and 0xff)) and 0xff
		val decryptedCharCode = (xorResult and 0xff00) or shiftedInt
		decryptedString[i] = decryptedCharCode.toChar()
	}
	return String(decryptedString)
}
		/**
		 * Same scheme as decryptStringD, but with the constant VV.il1.
		 */
		@JvmStatic
		fun decryptStringE(s: String): String {
	val key = D.llj()
	val decryptedString = CharArray(s.length)
	for (i in s.indices) {
		val encryptedChar = s[i]
		val xorResult = encryptedChar.code xor key
		val shiftedInt = ((VV.il1 shr (i * 8 % 32)) xor (encryptedChar.code and 0xff)) and 0xff
		val decryptedCharCode = (xorResult and 0xff00) or shiftedInt
		decryptedString[i] = decryptedCharCode.toChar()
	}
	return String(decryptedString)
}
		/**
		 * Same scheme, but with the key from D.lij() and the constant VV.IjI.
		 */
		@JvmStatic
		fun decryptStringF(s: String): String {
	val key = D.lij()
	val decryptedString = CharArray(s.length)
	for (i in s.indices) {
		val encryptedChar = s[i]
		val xorResult = encryptedChar.code xor key
		val shiftedInt = ((VV.IjI shr (i * 8 % 32)) xor (encryptedChar.code and 0xff)) and 0xff
		val decryptedCharCode = (xorResult and 0xff00) or shiftedInt
		decryptedString[i] = decryptedCharCode.toChar()
	}
	return String(decryptedString)
}
		/**
		 * Same scheme, but with the key from D.jj1() and the constant VV.iIj.
		 */
		@JvmStatic
		fun decryptStringG(s: String): String {
	val key = D.jj1()
	val decryptedString = CharArray(s.length)
	for (i in s.indices) {
		val encryptedChar = s[i]
		val xorResult = encryptedChar.code xor key
		val shiftedInt = ((VV.iIj shr (i * 8 % 32)) xor (encryptedChar.code and 0xff)) and 0xff
		val decryptedCharCode = (xorResult and 0xff00) or shiftedInt
		decryptedString[i] = decryptedCharCode.toChar()
	}
	return String(decryptedString)
}
	}

}
