package com.alribex.mamaxiqu.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alribex.mamaxiqu.MActivity;
import com.alribex.mamaxiqu.R;

/**
 * 承载一个Fragment的页面：startFragment / start 把Fragment的类名交给它，它把这个Fragment放进页面。
 * The launch extras are handed to the fragment as its arguments. It is also the frame screen.
 */
public class FragmentActivity extends MActivity {
    public static final String FRAGMENT_CLASS = "fragmentClass";

    public static void startFragment(Activity activity, Class fragmentClass) {
        Intent intent = new Intent(activity, FragmentActivity.class);
        intent.putExtra(FRAGMENT_CLASS, fragmentClass.getName());
        activity.startActivity(intent);
    }

    public static void start(Activity activity, Class fragmentClass) {
        startFragment(activity, fragmentClass);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        Minit(this, false);
        // After a re-creation the fragment manager has put the fragment back already.
        if (savedInstanceState != null) {
            return;
        }
        String className = getIntent().getStringExtra(FRAGMENT_CLASS);
        // The frame screen (ActivityLauncher.openFrame, action ForFrameActivity) names its page by
        // Frame_Key: 2010 is an album's photos.
        if (className == null && getIntent().getIntExtra("Frame_Key", 0) == 2010) {
            className = com.example.threelibrary.photo.PhotosListFragment.class.getName();
        }
        if (className == null) {
            finish();
            return;
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className);
        Bundle arguments = getIntent().getExtras();
        // the fragment's arguments are the launch extras, less this screen's own key (a fragment
        // that hands its arguments on to another screen hands on no fragment class)
        arguments.remove(FRAGMENT_CLASS);
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_host, fragment).commit();
    }
}
