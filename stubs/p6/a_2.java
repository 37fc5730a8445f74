// Stand-in for the app's upload helper over the Qiniu storage service (obfuscated p6.a_2), which
// can't be had here.
package p6;

public class a_2 {
}
