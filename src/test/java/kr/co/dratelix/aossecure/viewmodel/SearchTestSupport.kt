package kr.co.dratelix.aossecure.viewmodel

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.robolectric.Shadows.shadowOf

/**
 * The last value posted before done(value) holds or the time is up; the main looper runs meanwhile,
 * so values posted from the search threads arrive.
 */
fun <T> LiveData<T>.await(seconds: Long, done: (T) -> Boolean): T? {
    var last: T? = null
    val observer = Observer<T> { last = it }
    observeForever(observer)
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end && last?.let(done) != true) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    removeObserver(observer)
    return last
}
