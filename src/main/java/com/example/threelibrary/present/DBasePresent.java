package com.example.threelibrary.present;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.example.threelibrary.DActivity;

/**
 * The base of the presenters that run a part of a screen (the comment panel, the square feed): the
 * screen they work in (activity, also as context) and, when it is one of the app's screens, that
 * screen as baseActivity (its loading popup).
 */
public class DBasePresent {
    public Activity activity;
    public Context context;
    public DActivity baseActivity;

    public DBasePresent(Activity activity) {
        this.activity = activity;
        this.context = activity;
        if (activity instanceof DActivity) {
            this.baseActivity = (DActivity) activity;
        }
    }

    /** A view of the screen by id. */
    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) activity.findViewById(id);
    }
}
