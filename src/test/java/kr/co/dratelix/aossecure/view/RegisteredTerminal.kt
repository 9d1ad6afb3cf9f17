package kr.co.dratelix.aossecure.view

import app.reader.ReaderSw
import app.reader.Store
import kr.co.dratelix.aossecure.TestRig
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.KEYS
import standin.StandIns

const val TERM_ID = "1234567890"
const val BUSI_NO = "2118112345"

/**
 * A terminal as the shop and device tabs leave it: the shop registered (store row, the reader's software row from the
 * mutual authentication) and the reader and sign pad found and stored, so a payment screen connects them at once.
 */
fun TestRig.registerTerminal(signPad: Boolean = true) {
    prefs.edit()
        .putString(KEYS.IC_READER_DEVICE_NAME.name, StandIns.READER_DEVICE).putString(KEYS.IC_READER_BAUDRATE.name, "115200")
        .putString(KEYS.SIGN_PAD_DEVICE_NAME.name, StandIns.SIGN_PAD_DEVICE).putString(KEYS.SIGN_PAD_BAUDRATE.name, "115200")
        .putBoolean(KEYS.SIGN_PAD_ENABLE.name, signPad)
        // the keypad popup's time (the driver's clock runs fast), and the reader's for the scan popup
        .putInt(KEYS.SIGN_PAD_TIMEOUT.name, 300)
        .putInt(KEYS.IC_READER_TIMEOUT.name, 300)
        .commit()
    onIo {
        db.storeDao().insert(Store.create(BUSI_NO, TERM_ID, "50000", "Shop", "Owner", "Seoul", "", "", "van", "", ""))
        db.icReaderSwDao().insert(ReaderSw.create(reader.serialNumber(), "240130", "1000", "STANDINREADR"))
    }
}
