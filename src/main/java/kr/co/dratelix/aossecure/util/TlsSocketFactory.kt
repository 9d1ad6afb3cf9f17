/*
 * Provides an SSLSocketFactory that builds its sockets from a private SSLContext's factory and
 * limits each SSLSocket's enabled protocols to a single entry. Every overridden method hands a
 * numeric code and its arguments to dispatchc, which XORs the code with two other values and picks
 * a branch. Branches that create sockets pass their result through wrapSocket, which itself
 * re-enters dispatchc. The delegate is set once in init, and the companion holds five string
 * decoders that differ only in where their two key values come from.
 */
package kr.co.dratelix.aossecure.util

import android.support.v4.soft.D
import android.support.v4.soft.VV

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class TlsSocketFactory @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
constructor() : SSLSocketFactory() {
    /**
     * Factory taken from the SSLContext built in init; every socket and cipher-suite list this
     * class returns comes from it.
     */
    private val delegate: SSLSocketFactory

    init {
        val context = SSLContext.getInstance(
            decodeStringA(
                ""
            )
        )
        // Null key managers, trust managers and random source make the context fall back to the
        // installed defaults for each.
        context.init(null, null, null)
        delegate = context.socketFactory
    }

    /**
     * Post-processes each socket the delegate creates; the result may be the same object with its
     * protocols changed.
     */
    private fun wrapSocket(socket: Socket?): Socket? {
        return dispatchc(72712, socket) as Socket?
    }

    // Selects the branch from the code mixed with runtime keys.
    private fun dispatchc(code: Int, vararg input: Any?): Any? {
        // Each caller's code and argument order must line up with the casts in one branch. A code
        // that gives no listed value falls through and returns null, and arguments of the wrong
        // type throw ClassCastException.
        when (code xor D.lij() xor VV.jli) {
            397912588 -> {
                val host = input[0] as String
                val port = input[1] as Int
                val localHost = input[2] as InetAddress
                val localPort = input[3] as Int
                return wrapSocket(delegate.createSocket(host, port, localHost, localPort))
            }
            397912604 -> {
                val host = input[0] as InetAddress
                val port = input[1] as Int
                return wrapSocket(delegate.createSocket(host, port))
            }
            397912620 -> return wrapSocket(delegate.createSocket())
            397912636 -> {
                val host = input[0] as String
                val port = input[1] as Int
                return wrapSocket(delegate.createSocket(host, port))
            }
            // Both cipher-suite lists are returned straight from the delegate, without filtering.
            397912652 -> return delegate.defaultCipherSuites
            397912668 -> return delegate.supportedCipherSuites
            397912684 -> {
                val address = input[0] as InetAddress
                val port = input[1] as Int
                val localAddress = input[2] as InetAddress
                val localPort = input[3] as Int
                return wrapSocket(delegate.createSocket(address, port, localAddress, localPort))
            }
            // Layers TLS over an already connected socket; autoClose is forwarded, so closing the
            // returned socket can also close s.
            397912700 -> return wrapSocket(
                delegate.createSocket(
                    input[0] as Socket,
                    input[1] as String,
                    input[2] as Int,
                    input[3] as Boolean
                )
            )
            397912748 -> {
                // Non-SSL sockets and null are returned unchanged. An SSLSocket has its enabled
                // protocols replaced by a one-element array built from D.lii, and the same
                // instance is returned.
                val socket = input[0] as Socket?
                if (socket !is SSLSocket) return socket
                socket.enabledProtocols =
                    arrayOf(
                        D.lii("")
                    )
                return socket
            }
        }
        return null
    }

    @Throws(IOException::class)
    override fun createSocket(): Socket? {
        // No arguments are passed, so the code must select a branch that reads nothing from input.
        return dispatchc(72840) as Socket?
    }

    @Throws(IOException::class)
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket? {
        return dispatchc(
            72920,
            s,
            host,
            port,
            autoClose
        ) as Socket?
    }

    override fun getDefaultCipherSuites(): Array<String> {
        // The result is cast to Array<String>, so the code must select a branch that returns one
        // of the delegate's arrays.
        return dispatchc(72936) as Array<String>
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return dispatchc(72952) as Array<String>
    }

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int): Socket? {
        // Arguments go in declaration order, matching the positions the branches cast from input.
        return dispatchc(72856, host, port) as Socket?
    }

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(
        host: String,
        port: Int,
        localHost: InetAddress,
        localPort: Int
    ): Socket? {
        return dispatchc(
            72872,
            host,
            port,
            localHost,
            localPort
        ) as Socket?
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket? {
        return dispatchc(72888, host, port) as Socket?
    }

    @Throws(IOException::class)
    override fun createSocket(
        address: InetAddress,
        port: Int,
        localAddress: InetAddress,
        localPort: Int
    ): Socket? {
        return dispatchc(
            72904,
            address,
            port,
            localAddress,
            localPort
        ) as Socket?
    }

    companion object {
        // Decodes a protected string constant with runtime keys.
        @JvmStatic
        fun decodeStringA(enc: String?): String {
            // shift steps through 0, 8, 16 and 24 and repeats, so characters four apart share one
            // byte of VV.lIj for the low byte. The high byte is the input's high byte XORed with
            // that of D.jj1(). Length is kept, and a null input throws.
            val dec = CharArray(enc!!.length)
            val xor = D.jj1()
            for (i in 0 until enc.length) {
                val c = enc[i]
                val shift = i * 8 % 32
                val mixed =
                    (VV.lIj shr shift) xor (c.toInt() and 0xFF)
                val keyHigh = (c.toInt() xor xor) and 0xFF00
                val value = (mixed and 0xFF) or keyHigh
                dec[i] = value.toChar()
            }
            return String(dec)
        }

        @JvmStatic
        fun decodeStringB(enc: String?): String {
            // Differs from decodeStringA only in taking the low-byte key from VV.iIj.
            val dec = CharArray(enc!!.length)
            val xor = D.jj1()
            for (i in 0 until enc.length) {
                val c = enc[i]
                val shift = i * 8 % 32
                val mixed =
                    (VV.iIj shr shift) xor (c.toInt() and 0xFF)
                val keyHigh = (c.toInt() xor xor) and 0xFF00
                val value = (mixed and 0xFF) or keyHigh
                dec[i] = value.toChar()
            }
            return String(dec)
        }

        @JvmStatic
        fun decodeStringC(enc: String?): String {
            // Takes the high-byte key from D.llj() and the low-byte key from VV.jIi.
            val dec = CharArray(enc!!.length)
            val xor = D.llj()
            for (i in 0 until enc.length) {
                val c = enc[i]
                val shift = i * 8 % 32
                val mixed =
                    (VV.jIi shr shift) xor (c.toInt() and 0xFF)
                val keyHigh = (c.toInt() xor xor) and 0xFF00
                val value = (mixed and 0xFF) or keyHigh
                dec[i] = value.toChar()
            }
            return String(dec)
        }

        @JvmStatic
        fun decodeStringD(enc: String?): String {
            // Takes the high-byte key from D.j1I() and the low-byte key from VV.iil.
            val dec = CharArray(enc!!.length)
            val xor = D.j1I()
            for (i in 0 until enc.length) {
                val c = enc[i]
                val shift = i * 8 % 32
                val mixed =
                    (VV.iil shr shift) xor (c.toInt() and 0xFF)
                val keyHigh = (c.toInt() xor xor) and 0xFF00
                val value = (mixed and 0xFF) or keyHigh
                dec[i] = value.toChar()
            }
            return String(dec)
        }

        @JvmStatic
        fun decodeStringE(enc: String?): String {
            // Shares D.jj1() with decodeStringA and decodeStringB, but takes the low byte from
            // VV.lI1.
            val dec = CharArray(enc!!.length)
            val xor = D.jj1()
            for (i in 0 until enc.length) {
                val c = enc[i]
                val shift = i * 8 % 32
                val mixed =
                    (VV.lI1 shr shift) xor (c.toInt() and 0xFF)
                val keyHigh = (c.toInt() xor xor) and 0xFF00
                val value = (mixed and 0xFF) or keyHigh
                dec[i] = value.toChar()
            }
            return String(dec)
        }
    }
}
