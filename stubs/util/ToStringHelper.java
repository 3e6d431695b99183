// Stand-in for Kotlin (coroutines and standard library), not served here under this name.
package util;

/** Stand-in for Kotlin's string-building helper: appends the value and the suffix and gives the text. */
public final class ToStringHelper {
    private ToStringHelper() {
    }

    public static String build(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
