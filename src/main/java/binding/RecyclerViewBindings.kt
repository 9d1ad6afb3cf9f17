@file:JvmName("RecyclerViewBindings")

package binding

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import kr.co.dratelix.aossecure.adapter.IntegrityListAdapter
import kr.co.dratelix.aossecure.viewmodel.IntegrityViewModel
import app.reader.Integrity

// Attaches the list adapter when the items first arrive, and hands it each later list.
@BindingAdapter(value = ["viewModel", "repositories"])
fun bindAdapter(view: RecyclerView, vm: IntegrityViewModel, items: List<Integrity>?) {
    // With no items yet, the view is left untouched until a non-null list arrives.
    if (items == null) return
    val adapter = view.adapter
    // Once an adapter is attached, later lists are forwarded to it. Both attributes must be
    // bound, or data binding skips this adapter.
    if (adapter == null) {
        IntegrityListAdapter(items).apply {
            view.adapter = this
            this.setItems(items)
            this.setViewModel(vm)
        }.notifyDataSetChanged()
    } else if (adapter is IntegrityListAdapter) {
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }
}
