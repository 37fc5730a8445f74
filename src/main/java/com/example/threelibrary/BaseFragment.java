/*
 * Base fragment in which subclasses set their content inside onCreateView(Bundle) instead of
 * returning a view. The final framework onCreateView stores the inflater and container, then calls
 * that hook. It returns whatever setContentView stored. onDestroyView clears these references, so
 * they live only while the view exists. The finders search only the content view.
 */
package com.example.threelibrary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.threelibrary.util.EventMessage;

/**
 * fragment基类：onCreateView(Bundle) 里用 setContentView 设置内容，findViewById / findView 在内容里查找。
 * DLazyFragment builds the lazy loading on top of it.
 */
public class BaseFragment extends Fragment {
    protected LayoutInflater inflater;
    private View contentView;
    private Context applicationContext;
    private ViewGroup container;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        applicationContext = context.getApplicationContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        onCreateView(savedInstanceState);
        // A subclass that sets no content gets the framework's default (no view).
        if (contentView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return contentView;
    }

    /**
     * 在这里调用 setContentView
     */
    public void onCreateView(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // setContentView(int) needs the inflater, so it works only from onCreateView(Bundle) until
        // this point, and the finders return null after it.
        contentView = null;
        container = null;
        inflater = null;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setContentView(int layoutResID) {
        // attachToRoot is false: the container only supplies layout parameters, and the framework
        // attaches the returned view itself.
        setContentView(inflater.inflate(layoutResID, container, false));
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    public View findViewById(int id) {
        // Null before any content is set or after the view is destroyed.
        if (contentView != null) {
            return contentView.findViewById(id);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public TextView findTextView(int id) {
        return (TextView) findViewById(id);
    }

    /**
     * Bus events for this fragment (DLazyFragment registers it and marks the subscriber); handed
     * to handleEvent.
     */
    public void onEvent(EventMessage eventMessage) {
        // handleEvent does nothing by default; subclasses override it to react to events.
        handleEvent(eventMessage);
    }

    public void handleEvent(EventMessage eventMessage) {
    }
}
