/*
 * Available bytes on the data partition equal block size times free blocks, for example 4096 ×
 * 1,000,000 = 4,096,000,000.
 */
package com.example.threelibrary.util;

import android.os.Environment;
import android.os.StatFs;

public abstract class DiskSpaceUtil {

    // 方法：检查数据目录的可用存储空间（字节）
    public static long getAvailableSpace() {
        // 获取数据目录的StatFs对象
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

}
