/*
 * Saves the value of a device found by a manual search into the view model's shared preferences
 * and then publishes that device, or clears the result when its value is empty. The companion
 * holds two character-by-character XOR transforms keyed by values from D and VV.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.support.v4.soft.D
import android.support.v4.soft.VV
import kr.co.dratelix.aossecure.device.DeviceInfo2
import kotlin.reflect.KClass

internal class SaveManualSearchResult (private val viewModel: IcReaderSearchViewModel) : (DeviceInfo2?) -> Unit {
	companion object {
		/**
		 * The low byte of each character is XORed with one byte of VV.iji, chosen by position and
		 * repeating every four characters. For example, i=5 gives a shift of (5*8)%32=8, which
		 * selects the second byte. The high byte is XORed with bits 8–15 of D.IIj().
		 */
		fun decodeStringA(str: String): String {
			val k = D.IIj()
			val seed = VV.iji
			return String(CharArray(str.length) { i ->
				val ch = str[i].toInt()
				val t = ch and 255 xor ((seed ushr ((i * 8) % 32)) and 255)
				val guard = ch and 65280 xor (k and 65280)
				(t or guard).toChar()
			})
		}
		/**
		 * This is the same transform as decodeStringA, but it uses VV.j11 for the low byte and
		 * D.lij() for the high byte.
		 */
		fun decodeStringB(str: String): String {
			val k = D.lij()
			val seed = VV.j11
			return String(CharArray(str.length) { i ->
				val ch = str[i].toInt()
				val t = ch and 255 xor ((seed ushr ((i * 8) % 32)) and 255)
				val guard = ch and 65280 xor (k and 65280)
				(t or guard).toChar()
			})
		}
	}

	// Dispatches on the runtime key: one case stores the result, the other forwards to onSearchResult.
	private fun saveSearchResult(seed: Int, vararg args: Any?): Any? {
		val prime = D.llj()
		return when (prime xor VV.ljj xor seed) {
			2006707798 -> {
				@Suppress("UNCHECKED_CAST")
				run { onSearchResult(args[0] as DeviceInfo2?) }
			}
			2006707782 -> {
				val result = args[0] as DeviceInfo2?
				if (result != null) {
					if (result.value().isNotEmpty()) {
						val sp = viewModel.preferences()
						val netVal = result.value()
						val editor = sp.edit()
						// valueClass is fixed to String::class, so the chain below takes the
						// putString branch and stores the value as a String.
						val valueClass: KClass<*> = String::class
						// The key comes from D.Iil, and the elvis operator repeats the same call
						// if the first one returns null.
						val key = D.Iil("") ?: D.Iil("")
						if (valueClass == Boolean::class) { editor.putBoolean(key, netVal as Boolean) }
						else if (valueClass == Float::class) { editor.putFloat(key, netVal as Float) }
						else if (valueClass == Int::class) { editor.putInt(key, netVal as Int) }
						else if (valueClass == Long::class) { editor.putLong(key, netVal as Long) }
						else if (valueClass == String::class) { editor.putString(key, netVal as String) }
						else if ((netVal as Any) is Set<*>) {
							@Suppress("UNCHECKED_CAST")
							editor.putStringSet(key, netVal as Set<String>)
						}
						// commit writes synchronously, so the preference is stored before the view
						// model receives the new result.
						editor.commit()
						viewModel.updateSearchResult(result)
					} else {
						viewModel.updateSearchResult(null)
					}
				}
				null
			}
			else -> null
		}
	}

	fun onSearchResult(it: DeviceInfo2?) {
		// The seeds 229800 and 229816 differ by 16, as do the two case constants. So these two
		// entry points land in opposite branches when either matches.
		saveSearchResult(229800, it)
	}

	override operator fun invoke(value: DeviceInfo2?) {
		saveSearchResult(229816, value)
	}
}
