// Stand-in for AllenVersionChecker's ForceUpdateListener (obfuscated name chosen here): called when the
// user leaves a forced update without downloading.
package b1;

public interface d_2 {
    void onShouldForceUpdate();
}
