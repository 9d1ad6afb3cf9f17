/*
 * Fills the reader fields from a ReaderSw: nameValue and verValue are joined with no separator as
 * the cert number, plus serial and firmware date.
 */
package kr.co.dratelix.aossecure.view

import app.reader.ReaderSw

class ReaderStoreInfoUpdater(private val fragment: SetReaderFragment) : (ReaderSw) -> Unit {
    override fun invoke(storeInfo: ReaderSw) {
        fragment.binding.readerCertNumberEditText.setText(storeInfo.nameValue + storeInfo.verValue)
        fragment.binding.readerSerialNumberEditText.setText(storeInfo.snValue)
        fragment.binding.readerFirmwareVersionEditText.setText(storeInfo.swDateValue)
    }
}
