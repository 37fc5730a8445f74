// Stand-in for the obfuscated string helper og.b_2 (commons-lang StringUtils-like); hands on to commons-lang3.
package og;

import org.apache.commons.lang3.StringUtils;

public final class b_2 {

    private b_2() {
    }

    /** startsWith(str, prefix), null-safe. */
    public static boolean c(CharSequence str, CharSequence prefix) {
        return StringUtils.startsWith(str, prefix);
    }

    /** substringAfterLast(str, separator): the text after the last separator, null-safe. */
    public static String e(String str, String separator) {
        return StringUtils.substringAfterLast(str, separator);
    }
}
