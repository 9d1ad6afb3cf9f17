package app.codec;

/**
 * Run-time settings of the request engine: the platform mode and build mode that SignatureService
 * sets, the sign-image DES key, and the VAN server address. The address is a setting (the Etc
 * tab's dev server address); by default it points at this machine.
 */
public class AppConfig {

    /** "Java" or "Android": where FileLogger writes and how EscPosUtils encodes text. */
    public static String CURRENT_MODE = "Android";

    /** "Debug" or "Release". */
    public static String BUILD_MODE = "Release";

    /** DES key of the sign image (PayloadEncoder); zeros, like PinBlock's key table. */
    public static byte[] KEY_BYTES = new byte[8];

    public static final String DEFAULT_SERVER_ADDRESS = "127.0.0.1:19100";

    private static String serverAddress = DEFAULT_SERVER_ADDRESS;

    /**
     * Sets the VAN server as "host" or "host:port"; an empty or null value restores the default.
     * A host without a port keeps the port set before.
     */
    public static synchronized void setServerAddress(String address) {
        if (address == null || address.trim().isEmpty()) {
            serverAddress = DEFAULT_SERVER_ADDRESS;
        } else if (address.trim().lastIndexOf(':') < 0) {
            serverAddress = address.trim() + ":" + portOf(serverAddress);
        } else {
            serverAddress = address.trim();
        }
    }

    public static synchronized String getServerAddress() {
        return serverAddress;
    }

    /** Host of the VAN server for a connection mode (con_mode); every mode uses the setting. */
    public static synchronized String resolveHost(String connectionMode) {
        return serverAddress.substring(0, serverAddress.lastIndexOf(':'));
    }

    /** Port of the VAN server for a connection mode (con_mode); 0 when the setting has none. */
    public static synchronized int resolvePort(String connectionMode) {
        return portOf(serverAddress);
    }

    private static int portOf(String address) {
        try {
            return Integer.parseInt(address.substring(address.lastIndexOf(':') + 1).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
