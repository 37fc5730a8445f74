package com.example.threelibrary.util;

/**
 * One static start mark is shared by all callers, so a new markStart resets the base for everyone.
 */
public abstract class NanoTimer {
    private static long lastNanos;

    /**
     * 记录纳秒启动时间
     */
    public static long markStart() {
        return lastNanos = System.nanoTime();
    }

    /**
     * @return 返回与上次 NanoTimer.markStart() 调用之间经过的时间（毫秒为单位）
     */
    public static double elapsedMillis() {
        // Nanoseconds are divided by 10^6, so 2,500,000 ns gives 2.5 ms.
        return (System.nanoTime() - lastNanos) / Math.pow(10, 6);
    }

}
