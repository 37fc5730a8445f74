// Stand-in for Glide's RequestOptions (obfuscated d2.h_2): the concrete option set callers create.
package d2;

public class h_2 extends a_2 {
}
