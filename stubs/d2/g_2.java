// Stand-in for Glide's RequestListener (obfuscated d2.g_2): told of each result or failure before the target;
// returning true means the listener handled it and the target is not told.
package d2;

import e2.i_2;
import o1.q_2;

public interface g_2<R> {
    boolean onLoadFailed(q_2 e, Object model, i_2<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, i_2<R> target, m1.a_2 dataSource, boolean isFirstResource);
}
