/*
 * SerialDevice drives a native serial port opened from a device path and a baud rate string,
 * writing packets to it and reading replies on a background polling thread. openPort creates the
 * port and caches its input and output streams. startReadThread polls the input every 50 ms and
 * forwards received bytes to the listener set through setListener. closePort stops that thread,
 * closes the port and drops both streams. writePacket opens the port and starts reading on demand
 * whenever no output stream is cached.
 */
package kr.co.dratelix.aossecure.device

import android.support.v4.soft.D
import android_serialport_api.SerialPort
import android_serialport_api.SerialPortFinder
import com.hoho.android.usbserial.util.SerialInputOutputManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kr.co.dratelix.aossecure.util.FormatUtils

/**
 * deviceName is opened as a file path, and baudRate is parsed as text with 115200 passed as the
 * default.
 */
class SerialDevice(private val deviceName: String, private val baudRate: String) {

    private var port: SerialPort? = null
    private var readThread: Thread? = null

    private var input: InputStream? = null
    private var output: OutputStream? = null


    private var listener: SerialInputOutputManager.Listener? = null

    //hex string
    private fun toHexString(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes)
            sb.append(String.format(D.ilj(""), b.toInt() and 0xff))

        return sb.toString()
    }


    /**
     * The listener gets the whole buffer; size only decides whether the call happens at all.
     */
    private fun onDataReceived(buffer: ByteArray, size: Int) {
        if (size >= 1)
            listener?.onNewData(buffer)
    }

    //stop Read thread
    private fun stopReadThread() {
        if (readThread != null) {
            // The interrupt makes the thread's sleep throw, which ends its loop; an interrupt
            // arriving mid-read sets the flag, so the next sleep throws.
            readThread!!.interrupt()
            readThread = null
        }
    }

    fun setListener(listener: SerialInputOutputManager.Listener) {
        this.listener = listener
    }

    //open port
    fun openPort() {
        // Calling openPort again closes the old port first, so the instance holds at most one
        // port.
        if (port != null)
            closePort()

        // An empty name or baud rate leaves the port null and the streams unset, with no error.
        if (port == null && deviceName.isNotEmpty() && baudRate.isNotEmpty()) {
            try {
                this.port = SerialPort(File(deviceName), FormatUtils.parseIntOrDefault(baudRate, 115200), 0)
            } catch (e: IOException) {
                e.printStackTrace()
                // The exception is logged and rethrown, and port stays null.
                throw e
            }

        }

        if (port != null) {
            input = port!!.inputStream
            output = port!!.outputStream
        }
    }

    //close port
    fun closePort() {
        stopReadThread()
        //release port
        port?.let {
            it.close()
            port = null
        }
        // writePacket reopens a closed port only when the streams are gone
        input = null
        output = null
    }

    //start to read thread
    @Synchronized
    fun startReadThread() {
        // openPort must have succeeded first, and a second call while a thread exists does
        // nothing.
        if (input == null)
            return

        if (readThread != null)
            return

        // polls the input stream every 50 ms and hands received bytes to the listener
        readThread = Thread(Runnable {
                    while (true) {
                        try {
                            Thread.sleep(50)
                        } catch (e: Exception) {
                            Thread.currentThread().interrupt()
                            return@Runnable
                        }
                        // closePort may clear or close the stream meanwhile: read from one reference
                        val stream = input
                        if (stream != null) {
                            val baos = ByteArrayOutputStream()

                            val buffer = ByteArray(4096)
                            var size = 0
                            // An IOException from available ends this drain pass, and polling
                            // resumes after the next sleep.
                            while (try { stream.available() > 0 } catch (e: IOException) { false }) {
                                try {
                                    size = stream.read(buffer)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // Each chunk of up to 4096 bytes is delivered and the collector
                                // reset, so one message may reach the listener in several
                                // callbacks.
                                if (size > 0)
                                    baos.write(buffer, 0, size)
                                if (baos.size() > 0) {
                                    if (size > 0) {
                                        toHexString(baos.toByteArray())
                                        onDataReceived(baos.toByteArray(), baos.toByteArray().size)
                                        baos.reset()
                                    }
                                }
                            }
                        }
                    }
                })

        readThread!!.start()
    }

    //get all device path
    fun getDevicePaths(): Array<String> = SerialPortFinder().allDevicesPath

    //normal data writing
    @Synchronized
    @Throws(IOException::class, InterruptedException::class)
    fun writePacket(txPacket: ByteArray) {
        // With no cached stream, the port is opened, reading starts, and a 500 ms wait comes
        // before the write; if no port opens, nothing is written.
        if (output == null) {
            openPort()
            startReadThread()
            Thread.sleep(500)
            output?.let {
                it.write(txPacket)
            }
        } else {
            output?.let {
                try {
                    it.write(txPacket)
                } catch (e: IOException) {
                    e.printStackTrace()
                    throw e
                }
            }
        }
    }
}
