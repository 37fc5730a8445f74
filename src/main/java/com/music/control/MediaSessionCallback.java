/*
 * Extends MediaSessionCompat.Callback and overrides the play, pause, skip, fast-forward, rewind,
 * stop, seek and rating handlers. Each transport handler executes throw null, which raises a
 * NullPointerException, and onSetRating reads ControlState.value.
 */
package com.music.control;

import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;

import control.ControlState;

public class MediaSessionCallback extends MediaSessionCompat.Callback {
    @Override
    public void onPlay() {
        throw null;
    }

    @Override
    public void onPause() {
        throw null;
    }

    @Override
    public void onSkipToNext() {
        throw null;
    }

    @Override
    public void onSkipToPrevious() {
        throw null;
    }

    @Override
    public void onFastForward() {
        throw null;
    }

    @Override
    public void onRewind() {
        throw null;
    }

    @Override
    public void onStop() {
        throw null;
    }

    @Override
    public void onSeekTo(long pos) {
        throw null;
    }

    @Override
    public void onSetRating(RatingCompat rating) {
        int state = ControlState.value;
    }
}
