/*
 * Reports a failed preference search to its caller by printing the error's stack trace and calling
 * doComplete with false. The branch is chosen by XORing D.IIj(), VV.iji and the seed, and any
 * other result returns null.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.support.v4.soft.D
import android.support.v4.soft.VV

internal class PrefSearchCompletionHandler (private val doComplete: (Boolean)->Unit) : (Throwable) -> Unit {

	private fun handleCompletionError(seed: Int, vararg args: Any?): Any? {
		val prime = D.IIj()
		return when (prime xor VV.iji xor seed) {
			1482834205 -> {
				val error = args[0] as Throwable
				error.printStackTrace()
				doComplete(false)
			}
			1482834189 -> {
				@Suppress("UNCHECKED_CAST")
				run { invoke(args[0] as Throwable) }
			}
			else -> null
		}
	}

	override operator fun invoke(value: Throwable) {
		handleCompletionError(182989, value)
	}
}
