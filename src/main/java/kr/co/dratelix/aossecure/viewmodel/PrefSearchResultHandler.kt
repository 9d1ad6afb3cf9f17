/*
 * Takes a device found by a preference search and, only when it is non-null with a non-empty
 * value, stores it in the view model and calls doComplete with true. invoke and onSearchResult
 * both feed one dispatcher.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.support.v4.soft.D
import android.support.v4.soft.VV
import kr.co.dratelix.aossecure.device.DeviceInfo2

internal class PrefSearchResultHandler (private val viewModel: IcReaderSearchViewModel, private val doComplete: (Boolean)->Unit) : (DeviceInfo2?) -> Unit {

	private fun handleSearchResult(seed: Int, vararg args: Any?): Any? {
		val prime = D.llj()
		// The seeds 166186 and 166202 differ only by 16, as do the two case constants. So when one
		// entry point lands on a case, the other lands on the other case: one does the work and
		// the other forwards to onSearchResult.
		return when (prime xor VV.lIi xor seed) {
			303158007 -> {
				@Suppress("UNCHECKED_CAST")
				run { onSearchResult(args[0] as DeviceInfo2?) }
			}
			303157991 -> {
				val result = args[0] as DeviceInfo2?
				if (result != null && result.value().isNotEmpty()) {
					viewModel.updateSearchResult(result)
					doComplete(true)
				}
				null
			}
			else -> null
		}
	}

	fun onSearchResult(it: DeviceInfo2?) {
		handleSearchResult(166202, it)
	}

	override operator fun invoke(value: DeviceInfo2?) {
		handleSearchResult(166186, value)
	}
}
