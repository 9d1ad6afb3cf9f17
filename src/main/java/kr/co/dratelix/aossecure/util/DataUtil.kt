package kr.co.dratelix.aossecure.util

/**
 * Checks on a chunk of bytes read from a device.
 */
object DataUtil {
    private const val STX: Byte = 0x02

    @JvmStatic
    fun isEmpty(data: ByteArray?): Boolean = data == null || data.isEmpty()

    /** The chunk begins a new frame (STX), so any partial frame before it is stale. */
    @JvmStatic
    fun isStartFrame(data: ByteArray?): Boolean = data != null && data.isNotEmpty() && data[0] == STX

    @JvmStatic
    fun isFrameStart(data: ByteArray?): Boolean = isStartFrame(data)

    @JvmStatic
    fun isResetFrame(data: ByteArray?): Boolean = isStartFrame(data)
}
