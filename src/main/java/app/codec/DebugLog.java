package app.codec;

/**
 * Console debug log of the request engine; prints only in the "Debug" build mode.
 */
public class DebugLog {

    public static void print(String tag, String message) {
        if ("Debug".equals(AppConfig.BUILD_MODE)) {
            System.out.println(tag + " " + message);
        }
    }

    public static void log(String tag, String message) {
        print(tag, message);
    }
}
