// Stand-in for the text utility library named textutil: string checks, handed on to commons-lang3.
package textutil;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return org.apache.commons.lang3.StringUtils.isEmpty(s);
    }
}
