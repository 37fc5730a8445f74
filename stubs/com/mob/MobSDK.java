// Stand-in for MobTech MobSDK: nothing to start or report here; both calls do nothing.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted) {
    }

    public static void init(Context context) {
    }
}
