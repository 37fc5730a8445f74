// Stand-in for the obfuscated greenrobot EventBus name ti.c_2: the same bus as ti.EventBus
// (c() = getDefault, q = register, t = unregister, l = post — all inherited).
package ti;

public final class c_2 extends EventBus {
    private c_2() {
    }
}
