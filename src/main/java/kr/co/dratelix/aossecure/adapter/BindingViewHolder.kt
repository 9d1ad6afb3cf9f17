/*
 * Gives RecyclerView view holders a data binding object attached to the item view when the holder
 * is built.
 */
package kr.co.dratelix.aossecure.adapter

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BindingViewHolder<T: ViewDataBinding>(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The non-null assertion throws at construction if the inflated view carries no data binding,
     * so the layout must be a data-binding layout.
     */
    val binding: T = DataBindingUtil.bind(view)!!
}
