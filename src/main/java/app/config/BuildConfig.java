package app.config;

public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "org.example.payment";

    public static final String BUILD_TYPE = "release";

    public static final String EMPTY_VALUE = "";

    public static final int VERSION_CODE = 6;

    public static final String VERSION_NAME = "1.0.6";
}
