/*
 * Sets the view model's loading state to false when a preference search fails. The branch is
 * chosen by XORing D.j1I(), VV.jli and the seed, and any other result returns null.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.support.v4.soft.D
import android.support.v4.soft.VV

internal class PrefSearchFailureHandler (private val viewModel: IcReaderSearchViewModel) : (Throwable) -> Unit {

	private fun handleSearchFailure(seed: Int, vararg args: Any?): Any? {
		val prime = D.j1I()
		return when (prime xor VV.jli xor seed) {
			1737379097 -> {
				@Suppress("UNCHECKED_CAST")
				run { invoke(args[0] as Throwable) }
			}
			1737379081 -> {
				val error = args[0] as Throwable
				// postValue can be called from a background thread; LiveData applies the value
				// later on the main thread.
				viewModel.loadingState().postValue(false)
			}
			else -> null
		}
	}

	override operator fun invoke(value: Throwable) {
		handleSearchFailure(540634, value)
	}
}
