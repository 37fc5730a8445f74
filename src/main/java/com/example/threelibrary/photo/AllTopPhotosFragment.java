/*
 * Shows a one-column feed of top recent photos from the allTopRecentPhotos endpoint through a
 * SquareListPresenter, which does the loading and display. initData reads fun and listByuuid from
 * the arguments, fills the request with village id, fun, lastCreateTime, page and an optional user
 * filter, then passes it to the presenter and calls init. setupPublishViews shows a failed-publish
 * bar when a failed publish is cached. It also wires the write button to PublichCircleActivity,
 * gated by that cache and by login. When the list is empty, its button opens AddPhotoActivity.
 */
package com.example.threelibrary.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.DLazyFragment;
import com.example.threelibrary.R;
import com.example.threelibrary.circle.PublichCircleActivity;
import com.example.threelibrary.photo.addPhoto.AddPhotoActivity;
import com.example.threelibrary.util.IdValidator;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.zujian.WrapRecyclerView;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.List;

import square.SquareListPresenter;

import org.xutils.http.RequestParams;

import zb.f_2;

public class AllTopPhotosFragment extends DLazyFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ProgressBar progressBar;
    private TextView emptyView;
    public SquareListPresenter photoAdapter;
    private boolean loading = false;
    f_2 refreshLayout;
    LinearLayout writeButton;
    private ProgressBar circleProgressBar;
    private RelativeLayout failedCircleLayout;
    public ImageView republishCircleBtn;
    public ImageView cancelCircleBtn;
    private LoadingPopupView loadingPopup3;
    List photos = new ArrayList<>();

    private int page = 1;
    /**
     * Sent unchanged as the lastCreateTime query parameter; this class never updates it.
     */
    long lastCreateTime=1642990058354l;
    /**
     * Non-null hides the title bar; non-empty, as judged by IdValidator.isEmpty, also adds the
     * listByuuid filter to the request.
     */
    private String listByUuid=null;
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_preview, container, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_recent_photos);
        super.initData(savedInstanceState);
        if (getArguments()!=null) {
            listByUuid=getArguments().getString("listByuuid");
            // A missing fun key reads as 0; the toast warns, but the request is still built with
            // fun 0.
            fun= getArguments().getInt("fun");
            if(fun==0){
                TrStatic.showLongToast("接口错误，没有返回相册类型");
            }

        } else {
            TrStatic.showLongToast("接口错误，没有返回相册类型");
        }

        // Only null is checked here, so an empty listByuuid still hides the title while the
        // request gets no listByuuid parameter.
        if(listByUuid!=null){
            findView(R.id.title_layout).setVisibility(View.GONE);
        }
        loadingPopup3 = TrStatic.createLoadingPopup(getActivity());

        // Uses findView on the publish views, so it comes after the content layout is set and the
        // parent's initData has run.
        setupPublishViews();


        WrapRecyclerView recyclerView = findView(R.id.recyclerView);
        WrapRecyclerView ganertedRecyclerView = findView(R.id.recyclerView);
        refreshLayout= (f_2)  findView(R.id.refreshLayout);
        // The presenter shares the recycler view and refresh layout that the code below
        // configures.
        photoAdapter = new SquareListPresenter(getActivity(), this,  ganertedRecyclerView ,refreshLayout);
        photoAdapter.setFun(fun);
        RequestParams requestParams= createRequest(TrStatic.serverUrl+"/allTopRecentPhotos");

        requestParams.addQueryStringParameter("cunId", ""+TrStatic.getVillageId());
        requestParams.addQueryStringParameter("fun", ""+fun);
        requestParams.addQueryStringParameter("lastCreateTime", ""+lastCreateTime);
        requestParams.addQueryStringParameter("page", ""+page);
        if(!IdValidator.isEmpty(listByUuid)){
            requestParams.addQueryStringParameter("listByuuid", ""+listByUuid);
        }

        // Parameters, with page at 1, are handed over before init is called.
        photoAdapter.setParams(requestParams);
        photoAdapter.init();

        ganertedRecyclerView.setEmptyButtonText("添加照片").setOnEmptyButtonClickListener(new WrapRecyclerView.OnEmptyButtonClickListener(){//可以点击动态按钮会触发相应的点击事件
            @Override
            public void onClick() {

                Intent intent = new Intent(getContext(), AddPhotoActivity.class);
                Bundle bundle = new Bundle();
                // fun comes from the arguments again rather than the field; cunMId and uuid are
                // parent-class fields. Because the activity starts AddPhotoActivity, the 3302
                // result goes to the activity's onActivityResult.
                bundle.putInt("fun",getArguments().getInt("fun"));
                bundle.putString("queryCunMId", cunMId);
                bundle.putString("queryUuid", uuid);
                intent.putExtras(bundle);
                getActivity().startActivityForResult(intent, 3302);

            }
        });
        ganertedRecyclerView.setEmptyText("没有最近更新");



        ganertedRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Single vertical column, set after the presenter's init.
        ganertedRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));



    }

    /**
     * 注销事件处理者
     */
    @Override
    protected void unregisterBus() {
        super.unregisterBus();
        handler.removeMessages(1);
    }


    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    public void onClick(View v) {

        v.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    public  void  setupPublishViews(){
        failedCircleLayout = (RelativeLayout) findView(R.id.failed_circle_lay);
        republishCircleBtn = (ImageView) findView(R.id.republish_circle_btn); // 再次发送
        cancelCircleBtn = (ImageView) findView(R.id.cancel_circle_btn);
        circleProgressBar = (ProgressBar) findView(R.id.progress_bar);

        writeButton = (LinearLayout) findView(R.id.write);
        writeButton.setOnClickListener(new View.OnClickListener() { // 点击跳转
            @Override
            public void onClick(View v) {
                // While TrStatic.isBelowAndroid5() returns true, a tap only shows the version
                // toast.
                if(TrStatic.isBelowAndroid5()) {
                    TrStatic.showLongToast("你的手机版本低于android5.0，不能使用该功能");
                    return;
                }
                // Re-reads the failed-publish cache on each tap, so a failure cached after setup
                // also blocks the editor; only a null or empty value lets the tap reach the login
                // check.
                String json = BaseApplication.cacheDao.getValue(TrStatic.getFailedCircleKey());
                if (json != null && !json.equals("")) {
                    TrStatic.showToast(getContext(), "有家园发布失败，请重试或取消");
                    return;
                }

                // When checkLoggedIn(true) returns false, the tap opens nothing.
                boolean login = TrStatic.checkLoggedIn(true);
                if (login) {
                    Intent intent = new Intent(getContext(), PublichCircleActivity.class);

                    getActivity().startActivityForResult(intent, 3302);
                }


            }
        });

        // Shares its cache key with the click check. Both the failed bar and its progress bar turn
        // visible when the value is non-empty and gone otherwise, each time this method runs.
        String json = BaseApplication.cacheDao.getValue(TrStatic.getFailedCircleKey());//失败家园的key
        if (json != null&&!json.equals("")) { // 有失败家园
            failedCircleLayout.setVisibility(View.VISIBLE);
            circleProgressBar.setVisibility(View.VISIBLE);

        } else {
            failedCircleLayout.setVisibility(View.GONE);
            circleProgressBar.setVisibility(View.GONE);

        }



    }
}
