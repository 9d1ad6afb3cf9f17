/*
 * Handles a manual-search error by printing its stack trace and clearing the view model's search
 * result with null. The branch that runs is chosen at runtime by XORing D.llj() with VV.jji and
 * the seed.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.support.v4.soft.D
import android.support.v4.soft.VV

internal class ManualSearchErrorHandler (private val viewModel: IcReaderSearchViewModel) : (Throwable) -> Unit {

	private fun handleError(seed: Int, vararg args: Any?): Any? {
		val prime = D.llj()
		// Any value other than the two case constants returns null and does nothing.
		return when (prime xor VV.jji xor seed) {
			1620576923 -> {
				val error = args[0] as Throwable
				error.printStackTrace()
				viewModel.updateSearchResult(null)
			}
			1620576907 -> {
				@Suppress("UNCHECKED_CAST")
				run { invoke(args[0] as Throwable) }
			}
			else -> null
		}
	}

	override operator fun invoke(value: Throwable) {
		handleError(423024, value)
	}
}
