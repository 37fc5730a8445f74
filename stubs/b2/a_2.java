// Stand-in for Glide's AppGlideModule (obfuscated b2.a_2): an app hook to register components and set options.
package b2;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.bumptech.glide.i_2;

public abstract class a_2 {
    /** registerComponents: nothing to register by default. */
    public void a(Context context, c_2 glide, i_2 registry) {
    }

    /** applyOptions: nothing to change by default. */
    public void b(Context context, d_2 builder) {
    }
}
