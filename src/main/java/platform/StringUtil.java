/*
 * String helper for command labels: normalize drops the white space around a label.
 */
package platform;

public final class StringUtil {

    private StringUtil() {
    }

    public static String normalize(String s) {
        return s.trim();
    }
}
