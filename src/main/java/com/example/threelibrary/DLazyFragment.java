/*
 * Base fragment that defers its data setup until it first becomes visible. onCreateView calls
 * initData at once when lazy loading is off or the fragment is already visible; otherwise it
 * installs an empty FrameLayout holder, and a later setUserVisibleHint(true) performs the deferred
 * initData. The setContentView overloads then place content into that holder. dataLoaded makes
 * initData and EventBus registration happen once per view, and onDestroyView unregisters and
 * resets it. The final lifecycle overrides turn start, stop, pause, resume and hint changes into
 * the onVisible, onInvisible, onPauseVisible and onResumeVisible hooks.
 */
package com.example.threelibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.IdValidator;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.view.title.CommonTitleBar;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.List;

import org.xutils.http.RequestParams;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * UI页面，fragment实现基类，懒加载处理
 */
public class DLazyFragment extends BaseFragment {
    /**
     * Set just before initData runs. It gates the hooks and the EventBus unregister, and
     * onDestroyView clears it so a recreated view loads again.
     */
    private boolean dataLoaded = false;
    /**
     * Defaults to true; the argument "intent_boolean_lazyLoad" can override it.
     */
    protected boolean lazyLoad = true;

    public Toolbar toolbar;
    public CommonTitleBar titleBar = null;
    public boolean eventEnabled = true;

    public String title=null;
    public String cunMId;
    public String uuid;
    public DLazyFragment fragment=null;
    public Context context;
    public int fun=0;
    public Bundle arguments;
    private Bundle savedState;

    /**
     * A fresh dash-free random id for each fragment instance.
     */
    public String channel = TrStatic.randomUuidNoDash();

    /**
     * Stays -1 until setUserVisibleHint is called, then holds 1 or 0; onCreateView falls back to
     * getUserVisibleHint() only while it is -1.
     */
    private int userVisibleState = -1;
    /**
     * True between an onVisible call and the next onInvisible call from these lifecycle methods,
     * which keeps the two calls paired.
     */
    private boolean resumedVisible = false;
    /**
     * Set only by setContentView(int); initData shows a warning toast when it is still false.
     */
    public boolean layoutSet = false;

    /**
     * Holder view used while initData is deferred; it is created only in the not-yet-visible
     * branch of onCreateView.
     */
    private FrameLayout contentContainer;

    public LoadingPopupView loadingPopup;


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        fragment=this;
        context = getContext();
        loadingPopup = TrStatic.createLoadingPopup((DActivity) getContext());
        // Kept so that the deferred initData in setUserVisibleHint receives the same saved state.
        this.savedState = savedInstanceState;
        arguments = getArguments();
        if (arguments != null) {
            lazyLoad = arguments.getBoolean("intent_boolean_lazyLoad", lazyLoad);
            cunMId = arguments.getString("queryCunMId");
            uuid = arguments.getString("queryUuid");
            fun = arguments.getInt("fun");
        }

        // Example: a hint of false set before view creation makes userVisibleState 0, so visible
        // is false and the holder path is taken.
        boolean visible = userVisibleState == -1 ? getUserVisibleHint() : userVisibleState == 1;
        if (lazyLoad) {
            if (visible && !dataLoaded) {
                dataLoaded = true;
                initData(savedInstanceState);
            } else {
                // When no inflater is available, one is built from the application context.
                LayoutInflater inflater = this.inflater;
                if (inflater == null) {
                    inflater = LayoutInflater.from(getApplicationContext());
                }
                contentContainer = new FrameLayout(inflater.getContext());
                // createContentView returns null here, so by default the holder starts empty.
                View contentView = createContentView(inflater, contentContainer);
                if (contentView != null) {
                    contentContainer.addView(contentView);
                }
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                contentContainer.setLayoutParams(params);
                super.setContentView(contentContainer);
            }
        } else {
            dataLoaded = true;
            initData(savedInstanceState);
        }
    }

    @Override
    public void setContentView(int resId) {
        layoutSet = true;
        // When the lazy holder is the current, attached content view, the layout is inflated into
        // the holder rather than replacing the attached view.
        if (lazyLoad && getContentView() != null && getContentView().getParent() != null) {
            contentContainer.removeAllViews();
            View view = inflater.inflate(resId, contentContainer, false);
            contentContainer.addView(view);
        } else {
            super.setContentView(resId);
        }
    }

    @Override
    public void setContentView(View view) {
        if (lazyLoad && getContentView() != null && getContentView().getParent() != null) {
            contentContainer.removeAllViews();
            contentContainer.addView(view);
        } else {
            super.setContentView(view);
        }
        // The toolbar's navigation button and any view with id back finish the host activity; only
        // this View overload wires them.
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (this.toolbar != null) {
            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        }
        if (findViewById(R.id.back) != null)
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
    }

    /**
     * 创建请求
     */
    public RequestParams createRequest(String str) {
        RequestParams params = TrStatic.buildRequestParams(str);
        params.addQueryStringParameter("fun", fun + "");
        params.addQueryStringParameter("queryCunMId", cunMId);
        params.addQueryStringParameter("queryUuid", uuid);
        return params;
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * 初始化标题栏
     */
    public void initTitleBar() {
        titleBar=(CommonTitleBar) findViewById(R.id.commonTitleBar);
    }

    /**
     *  queryUuid 是否是当前用户
     */
    public Boolean isCurrentUuid(){
        // Returns false with a toast for an empty uuid, and false when either the user uuid or
        // cunMId is "-1"; it returns true only when uuid equals the user uuid.
        if(IdValidator.isEmpty(uuid)){
            TrStatic.showToastMessage("queryUuid为空");
            return false;
        }else if("-1".equals(TrStatic.getUserUuid())||"-1".equals(cunMId)){
            return false;
        }else if(uuid.equals(TrStatic.getUserUuid())){
            return true;
        }else
            return false;
    }

    /**
     *  从缓存中拿清单列表，是否在列表中
     */
    public Boolean isInMyList(){
        // Compares cunMId, as a string, against each cached village's mId; an empty cunMId gives a
        // toast and false.
        if(IdValidator.isEmpty(cunMId)){
            TrStatic.showToastMessage("queryId 为 空");
            return false;
        }else {
            List<SuperBean> ll = TrStatic.getVillageList();
            for(SuperBean b:ll){
                String id=b.getmId()+"";
                if(cunMId.equals(id)){
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 初始化数据
     */
    protected void initData(Bundle savedInstanceState) {
        // Subclasses are expected to have called setContentView(int) before this runs; otherwise a
        // long toast is shown, but setup still continues.
        if (!layoutSet) {
            TrStatic.showLongToast("应该先设置layout");
        }
        if (eventEnabled) {
            // This registration is matched by unregisterBus in onDestroyView, which runs only
            // while dataLoaded is true.
            EventBus.getDefault().register(this);
        }
        if (arguments != null) {
            //显示结果返回里的title
            if (arguments.getBoolean("showFrameTitle")) {
                if (findView(R.id.title_layout) != null) {
                    findView(R.id.title_layout).setVisibility(View.VISIBLE);
                }
                // Example: "A·B" first shows "A·B" and then "B". With no "·" the split index
                // throws, the exception is swallowed and the full string stays shown.
                try {
                    String titleString = arguments.getString("title");
                    if (IdValidator.isNotEmpty(titleString)) {
                        findTextView(R.id.title).setText(titleString);
                        findTextView(R.id.title).setText(titleString.split("·")[1]);
                    }
                } catch (Exception e) {
                }
            } else {
                if (findView(R.id.title_layout) != null) {
                    findView(R.id.title_layout).setVisibility(View.GONE);
                }
            }
        } else {
            if (findView(R.id.title_layout) != null) {
                findView(R.id.title_layout).setVisibility(View.GONE);
            }
        }
        initTitleBar();
    }

    protected void unregisterBus() {
        if (eventEnabled) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected void onPauseVisible() {
    }

    protected void onResumeVisible() {
    }

    public void postEvent(int i, Object obj) {
        EventBus.getDefault().post(new EventMessage().setCode(i).setData(obj));
    }

    public void startActivity(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(new Bundle());
        startActivity(intent);
    }

    /**
     * Final, so subclasses cannot skip the unregister or the dataLoaded reset.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (dataLoaded) {
            unregisterBus();
        }
        dataLoaded = false;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        handleEvent(eventMessage);
    }

    @Override
    public void handleEvent(EventMessage eventMessage) {
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (dataLoaded) {
            onPauseVisible();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (dataLoaded) {
            onResumeVisible();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onVisible fires on start only when data is loaded, the fragment is hinted visible and no
        // visible call is pending; onStop mirrors this for onInvisible.
        if (dataLoaded && !resumedVisible && getUserVisibleHint()) {
            resumedVisible = true;
            onVisible();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (dataLoaded && resumedVisible && getUserVisibleHint()) {
            resumedVisible = false;
            onInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisibleState = isVisibleToUser ? 1 : 0;
        // A true hint before data is loaded triggers the deferred initData and onResumeVisible,
        // but only once a content view exists; without one, onCreateView does the loading.
        if (isVisibleToUser && !dataLoaded && getContentView() != null) {
            dataLoaded = true;
            initData(savedState);
            onResumeVisible();
        }
        // After that, every hint change on a loaded view flips resumedVisible and calls onVisible
        // or onInvisible, so a deferred load also gets onVisible right after onResumeVisible.
        if (dataLoaded && getContentView() != null) {
            if (isVisibleToUser) {
                resumedVisible = true;
                onVisible();
            } else {
                resumedVisible = false;
                onInvisible();
            }
        }
    }
}
