package kr.co.dratelix.aossecure.util

import android.support.v4.soft.D
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 중복 이벤트를 받지 않는 LiveData
 */
open class SingleEventLiveData<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        hasActiveObservers()

        // pending 상태일 때만 한 번 통지
        super.observe(owner, Observer {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /**
     * 값을 null로 초기화
     */
    @MainThread
    fun clear() {
        value = null
    }

    companion object {
        private val TAG = D.jII("")

        /**
         * Hands [value] to [observer] only while an event is pending, as the observe wrapper does.
         */
        @JvmStatic
        fun dispatchChanged(owner: SingleEventLiveData<*>, observer: Observer<Any?>, value: Any?) {
            if (owner.pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }
}
