// Stand-in for obfuscated OkHttp Response (yf.g0_2): wraps an okhttp3.Response.
// U() = isSuccessful(), a() = body().
package yf;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class g0_2 {
    private final Response response;

    g0_2(Response response) {
        this.response = response;
    }

    public boolean U() {
        return response.isSuccessful();
    }

    public ResponseBody a() {
        return response.body();
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
