/*
 * Gives the builder passed to b a cache directory, "/cache/GlideCache" under the app's storage
 * dir, together with a size of 100,000,000 bytes; a adds nothing.
 */
package com.example.threelibrary;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.example.threelibrary.util.PathUtils;

import java.util.Objects;

public class GlideCache extends b2.a_2 {
    @Override
    public void a(@NonNull Context context, @NonNull com.bumptech.glide.c_2 glide, @NonNull com.bumptech.glide.i_2 registry) {
        // 这里可以添加自定义配置
    }
    @Override
    public void b(@NonNull Context context, @NonNull com.bumptech.glide.d_2 builder) {
        Objects.toString(Environment.getExternalStorageDirectory());
        String sdCardDir=PathUtils.getStorageDir(BaseApplication.instance);
        // Example: a storage dir of /x gives /x/cache/GlideCache.
        String downloadFileDir =  sdCardDir+ "/cache"
                + "/GlideCache";
        // 设置磁盘缓存大小（单位：字节）——这里设为100MB
        int diskCacheSizeBytes = 100000000;

        // 指定磁盘缓存位置
        builder.b(new q1.d_2(downloadFileDir, diskCacheSizeBytes));
    }

}
