// Stand-in for AllenVersionChecker's RequestVersionListener (obfuscated b1.h_2): gets the version
// response on the main thread and returns the dialog content, or null for "no update".
package b1;

public interface h_2 {
    a1.e_2 onRequestVersionSuccess(a1.b_2 downloadBuilder, String result);

    void onRequestVersionFailure(String message);
}
