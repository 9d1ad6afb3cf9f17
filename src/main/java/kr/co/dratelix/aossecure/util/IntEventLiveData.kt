/*
 * Lets callers observe Int events with a plain lambda instead of an Observer; null values, such as
 * the one clear sets, are dropped before reaching the lambda.
 */
package kr.co.dratelix.aossecure.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * 중복 이벤트를 받지 않는 LiveData, Int
 *
 */
class IntEventLiveData : SingleEventLiveData<Int>() {

    fun observeInts(owner: LifecycleOwner, observer: (Int) -> Unit) {
        super.observe(
            owner,
            Observer<Int?> {
                observer invokeIfNotNull it
            }
        )
    }

    private infix fun ((Int) -> Unit).invokeIfNotNull(value: Int?) {
        value?.let { invoke(it) }
    }
}
