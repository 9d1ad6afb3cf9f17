@file:JvmName("ByteChecker")

package kr.co.dratelix.aossecure.util

val blockedBytes: ArrayList<Byte> =
    arrayListOf(
    )

fun containsBlockedByte(data: ByteArray): Boolean {
    if (data.size > 3
        && blockedBytes.contains(data[3])) {
        return true
    }
    return false
}

// True when readDataQueue is non-empty and equals the leading bytes of data.
fun matchesPrefix(readDataQueue: ByteArray, data: ByteArray): Boolean {
    return readDataQueue.isNotEmpty() && readDataQueue.size <= data.size && readDataQueue.contentEquals(data.sliceArray(readDataQueue.indices))
}
