/*
 * A MutableLiveData seeded with a default value, so getValue can return a non-null T.
 */
package kr.co.dratelix.aossecure.util

import androidx.lifecycle.MutableLiveData

class NonNullLiveData<T : Any>(defaultValue: T) : MutableLiveData<T>() {
    init { value = defaultValue }

    override fun getValue() : T = super.getValue()!!
}
