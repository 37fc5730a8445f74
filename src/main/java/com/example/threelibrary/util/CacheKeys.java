/*
 * Fixed cache key strings so readers and writers use the same spelling.
 */
package com.example.threelibrary.util;

public class CacheKeys {
    public static final String MP3_LIST = "mp3List";
    public static final String MP3_POSITION = "mp3Position";
}
