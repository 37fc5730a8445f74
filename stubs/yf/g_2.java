// Stand-in for obfuscated OkHttp Callback (yf.g_2).
package yf;

import java.io.IOException;

public interface g_2 {
    void onFailure(f_2 call, IOException e);

    void onResponse(f_2 call, g0_2 response) throws IOException;
}
