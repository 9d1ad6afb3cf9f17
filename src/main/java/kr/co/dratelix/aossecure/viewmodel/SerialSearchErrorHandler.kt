/*
 * Sets the view model's loading state to false when a serial search fails. The branch is chosen by
 * XORing D.jj1(), VV.IjI and the seed, and any other result returns null.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.support.v4.soft.D
import android.support.v4.soft.VV

internal class SerialSearchErrorHandler (private val viewModel: IcReaderSearchViewModel) : (Throwable) -> Unit {

	private fun handleSearchError(seed: Int, vararg args: Any?): Any? {
		val prime = D.jj1()
		return when (prime xor VV.IjI xor seed) {
			48446524 -> {
				val error = args[0] as Throwable
				viewModel.loadingState().postValue(false)
			}
			48446508 -> {
				@Suppress("UNCHECKED_CAST")
				run { invoke(args[0] as Throwable) }
			}
			else -> null
		}
	}

	override operator fun invoke(value: Throwable) {
		handleSearchError(92360, value)
	}
}
