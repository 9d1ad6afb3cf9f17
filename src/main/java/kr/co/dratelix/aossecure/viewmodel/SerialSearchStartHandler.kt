/*
 * Sets the view model's loading state to true when a serial-search subscription starts. invoke and
 * onSubscribe pass seeds 442729 and 442745, which differ by 16 like the two case constants, so one
 * can land on the posting branch and the other on the forwarding one.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.support.v4.soft.D
import android.support.v4.soft.VV
import io.reactivex.disposables.Disposable

internal class SerialSearchStartHandler (private val viewModel: IcReaderSearchViewModel) : (Disposable) -> Unit {

	private fun handleSearchStart(seed: Int, vararg args: Any?): Any? {
		val prime = D.j1I()
		return when (prime xor VV.Iii xor seed) {
			947971323 -> {
				@Suppress("UNCHECKED_CAST")
				run { onSubscribe(args[0] as Disposable) }
			}
			947971307 -> {
				val disposable = args[0] as Disposable
				viewModel.loadingState().postValue(true)
			}
			else -> null
		}
	}

	fun onSubscribe(it: Disposable) {
		handleSearchStart(442745, it)
	}

	override operator fun invoke(value: Disposable) {
		handleSearchStart(442729, value)
	}
}
