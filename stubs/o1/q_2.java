// Stand-in for Glide's GlideException (obfuscated o1.q_2): why a load failed, with its causes.
package o1;

import java.util.ArrayList;
import java.util.List;

public class q_2 extends Exception {
    private final List<Throwable> causes = new ArrayList<>();

    public q_2(String message, Throwable cause) {
        super(message, cause);
        if (cause != null) {
            causes.add(cause);
        }
    }

    /** getCauses(): the exceptions that made the load fail. */
    public List<Throwable> f() {
        return causes;
    }
}
