package kr.co.dratelix.aossecure.util

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kr.co.dratelix.aossecure.device.DeviceInfo3

/**
 * The sign pad the app is set up with, and the events that change it: open popups close when an
 * event with an empty device name (no pad) arrives.
 */
object SignPadSettingStore {
    private val events = PublishSubject.create<DeviceInfo3>()

    @JvmStatic
    fun save(setting: DeviceInfo3) {
        events.onNext(setting)
    }

    @JvmStatic
    fun observeDeviceEvent(): Observable<DeviceInfo3> = events
}
