// Stand-in for obfuscated OkHttp Request (yf.e0_2): wraps an okhttp3.Request.
// Builder a_2: m(url) = url(url), b() = build().
package yf;

import okhttp3.Request;

public class e0_2 {
    final Request request;

    e0_2(Request request) {
        this.request = request;
    }

    public static class a_2 {
        private final Request.Builder builder = new Request.Builder();

        public a_2 m(String url) {
            builder.url(url);
            return this;
        }

        public e0_2 b() {
            return new e0_2(builder.build());
        }
    }
}
