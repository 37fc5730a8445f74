// Stand-in for the shizhefei LazyFragment: an androidx Fragment whose subclass builds its view in
// onCreateViewLazy (obfuscated B), here called straight from onCreateView. Both the readable and the
// obfuscated member names are provided; each obfuscated one leads to its readable twin.
package com.shizhefei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class LazyFragment extends Fragment {
    private LayoutInflater inflater;
    private FrameLayout root;
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        root = new FrameLayout(inflater.getContext());
        // The preview stays until the subclass sets its content view.
        View preview = A(inflater, root);
        if (preview != null) root.addView(preview);
        B(savedInstanceState);
        return root;
    }

    @Override
    public void onDestroyView() {
        C();
        super.onDestroyView();
        contentView = null;
        root = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        onFragmentStartLazy();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeLazy();
    }

    @Override
    public void onPause() {
        onPauseLazy();
        super.onPause();
    }

    @Override
    public void onStop() {
        onFragmentStopLazy();
        super.onStop();
    }

    // ---- readable names ----

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onDestroyViewLazy() {
    }

    protected void onFragmentStartLazy() {
    }

    protected void onFragmentStopLazy() {
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    public void setContentView(int layoutResId) {
        contentView = inflater.inflate(layoutResId, root, false);
        root.removeAllViews();
        root.addView(contentView);
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public Context getApplicationContext() {
        return requireContext().getApplicationContext();
    }

    // ---- obfuscated names ----

    /** getPreviewLayout: the view shown until the content is set; none by default. */
    protected View A(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** onCreateViewLazy */
    protected void B(Bundle savedInstanceState) {
        onCreateViewLazy(savedInstanceState);
    }

    /** onDestroyViewLazy */
    protected void C() {
        onDestroyViewLazy();
    }

    /** setContentView */
    public void y(int layoutResId) {
        setContentView(layoutResId);
    }

    /** findViewById */
    public View u(int id) {
        return findViewById(id);
    }
}
