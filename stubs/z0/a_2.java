// Stand-in for AllenVersionChecker (obfuscated z0.a_2): b() = getInstance(), c() = requestVersion().
package z0;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 b() {
        return INSTANCE;
    }

    public a1.c_2 c() {
        return new a1.c_2();
    }
}
