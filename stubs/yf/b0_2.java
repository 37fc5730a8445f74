// Stand-in for obfuscated OkHttp OkHttpClient (yf.b0_2): hands on to the real okhttp3 client.
// a(request) = newCall(request).
package yf;

import okhttp3.OkHttpClient;

public class b0_2 {
    private final OkHttpClient client;

    public b0_2() {
        this(new OkHttpClient());
    }

    public b0_2(OkHttpClient client) {
        this.client = client;
    }

    public f_2 a(e0_2 request) {
        return new f_2(client.newCall(request.request));
    }
}
