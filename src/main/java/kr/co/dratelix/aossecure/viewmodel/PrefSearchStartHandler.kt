/*
 * Sets the view model's loading state to true when a preference-search subscription starts. invoke
 * and onSubscribe pass seeds 81772 and 81788, which differ by 16 like the two case constants, so
 * one can land on the posting branch and the other on the forwarding one.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.support.v4.soft.D
import android.support.v4.soft.VV
import io.reactivex.disposables.Disposable

internal class PrefSearchStartHandler (private val viewModel: IcReaderSearchViewModel) : (Disposable) -> Unit {

	private fun handleSearchStart(seed: Int, vararg args: Any?): Any? {
		val prime = D.lij()
		return when (prime xor VV.Ijl xor seed) {
			667204792 -> {
				@Suppress("UNCHECKED_CAST")
				run { onSubscribe(args[0] as Disposable) }
			}
			667204776 -> {
				val disposable = args[0] as Disposable
				// postValue allows this to run on whatever thread the subscription starts on.
				viewModel.loadingState().postValue(true)
			}
			else -> null
		}
	}

	fun onSubscribe(it: Disposable) {
		handleSearchStart(81788, it)
	}

	override operator fun invoke(value: Disposable) {
		handleSearchStart(81772, value)
	}
}
