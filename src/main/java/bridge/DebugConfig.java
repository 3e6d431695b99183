package bridge;

/** Build settings: WebView debugging stays off in a release build. */
public final class DebugConfig {
    public static boolean debugEnabled = false;
}
