package com.example.threelibrary.util;

/**
 * Cache keys of the music player: the play list the music service plays is read from
 * musicListKey (the same key as TrStatic.saveMp3List / getMp3List).
 */
public class MusicKeys {
    public static final String musicListKey = CacheKeys.MP3_LIST;
}
