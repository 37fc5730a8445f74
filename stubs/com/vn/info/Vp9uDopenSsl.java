// Stand-in for the app's second native AES key provider (Vp9uDopenSsl): gives the same settings-based
// key and IV as DopenSsl.
package com.vn.info;

import android.content.Context;

import com.xiqu.delete2019818.DopenSsl;

public class Vp9uDopenSsl {
    public static String getAesKey(Context context) {
        return DopenSsl.getAesKey(context);
    }

    public static String getAesIv(Context context) {
        return DopenSsl.getAesIv(context);
    }
}
