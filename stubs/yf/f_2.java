// Stand-in for obfuscated OkHttp Call (yf.f_2): wraps an okhttp3.Call. T(callback) = enqueue(callback).
package yf;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class f_2 {
    private final Call call;

    f_2(Call call) {
        this.call = call;
    }

    public void T(g_2 callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(f_2.this, e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                callback.onResponse(f_2.this, new g0_2(response));
            }
        });
    }
}
