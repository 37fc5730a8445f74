/*
 * Shows one album's photos as a vertical list of titled groups, each with a grid, loaded page by
 * page from the server. initData reads the arguments, requests the album detail and the first
 * page, and then builds the list and its refresh and load-more handlers. Each loadPhotoList reply
 * replaces, merges into or extends recentPhotos and then refreshes the adapter. The fields page,
 * lastCreateTime and noMoreData carry paging state between requests, while the nested adapters and
 * the delete callback read recentPhotos and adapter directly. Events add groups at the top, reload
 * the album detail or close the activity.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bc.h_2;

import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.DActivity;
import com.example.threelibrary.DLazyFragment;
import com.example.threelibrary.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.model.AlbumBean;
import com.example.threelibrary.model.Photo;
import com.example.threelibrary.model.RecentPhoto;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.photo.addPhoto.AddPhotoActivity;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.model.ShareInfo;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

import zb.f_2;

/**
 * 相册详情fragment
 */
public class PhotosListFragment extends DLazyFragment
        implements AdapterView.OnItemClickListener, View.OnClickListener {

    f_2 refreshLayout;            // 刷新控件
    /**
     * Package-visible so PhotoDeleteCallback can drop groups left empty; onEvent may swap in a
     * different list object.
     */
    List recentPhotos = new ArrayList();    // 返回的图片数据列表
    /**
     * Read by PhotoDeleteCallback to refresh the list after a deletion.
     */
    BaseRecyclerAdapter adapter;            // 适配器
    private TextView emptyView;             // 列表为空时显示的文字
    private ProgressBar progressBar;        // 转圈
    private int page = 1;                   // 分页获取图片，获取第几页
    private boolean noMoreData = false;     // 没有更多数据了

    private RelativeLayout failedCircleLayout;  // 发送失败的提示
    private ProgressBar failedProgressBar;      // 重新发送时候的progressBar
    public ImageView republishButton;           // 点击发送事件
    public ImageView cancelButton;              // 点击删除事件
    FrameLayout decorView;
    public AlbumBean album;                     // 相册详情
    LinearLayout writeButton;                   // 传照片按钮
    private LoadingPopupView loadingPopup;

    public String cunId;    // 所在村的cunId
    /**
     * Paging key sent as lastCreateTime. It is reset to now on refresh and moved to the last shown
     * photo's create time before each load-more.
     */
    long lastCreateTime = System.currentTimeMillis();  // 上次请求的图片，最后的发表时间


    /**
     * 按uuid查询列表，不为空时隐藏标题栏
     */
    private String listByUuid = null;
    /**
     * Album id sent with both requests and added to the arguments passed to the edit screen.
     */
    private String albumMId = null;

    /**
     * 显示空列表的提示文字，并隐藏加载动画
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);      // 加载动画
        }
    };

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_preview, container, false);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        eventEnabled = true;

        setContentView(R.layout.fragment_photo_list);
        super.initData(savedInstanceState);

        // If there is no arguments bundle, listByUuid stays null and the title bar stays visible.
        this.listByUuid = this.getArguments() != null ? getArguments().getString("listByuuid") : null;
        if (listByUuid != null) {
            findView(R.id.title_layout).setVisibility(View.GONE);
        }
        this.albumMId = this.getArguments().getString("albumMId");
        // getInt returns 0 when the key is missing, and that is the case the toast below reports.
        this.fun = getArguments().getInt("fun");
        // Without a cunId argument, the village id from TrStatic is used as a string.
        this.cunId = this.getArguments().getString("cunId", "" + TrStatic.getVillageId());

        if (fun == 0) {
            TrStatic.showLongToast("接口错误，没有返回相册类型");
        }

        loadAlbumDetail();
        // The loading popup must exist before loadPhotoList runs, because a page 1 request calls G
        // on it right away.
        this.loadingPopup = TrStatic.createLoadingPopup(getActivity());
        // initViews runs after fun is read, because button visibility depends on it.
        this.initViews();
        loadPhotoList();

        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A single span makes the outer list one column of groups.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setItemViewCacheSize(100);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Both pools hold up to 100 views keyed by the square image layout id. The first pool
        // serves this outer list; picturePool goes to RecentPhotoAdapter and is shared by the
        // nested grids.
        recycledViewPool.setMaxRecycledViews(R.layout.fragment_square_imageview, 100);
        recyclerView.setRecycledViewPool(recycledViewPool);
        RecyclerView.RecycledViewPool picturePool = new RecyclerView.RecycledViewPool();
        picturePool.setMaxRecycledViews(R.layout.fragment_square_imageview, 100);
        decorView = (FrameLayout) getActivity().getWindow().getDecorView();

        recyclerView.setAdapter(adapter = new RecentPhotoAdapter(this,
                        recentPhotos,
                        picturePool
                ));

        ((BaseRecyclerAdapter) adapter).setAnimationEnabled(false);


        this.refreshLayout = (f_2) findView(R.id.refreshLayout);
        refreshLayout.o(new h_2() {
            @Override
            public void f(final f_2 refreshLayout) {
                // Refresh restarts at page 1 with the current time as the key, reloads, and then
                // calls a(false) on the layout.
                lastCreateTime = System.currentTimeMillis();
                setPage(1);
                loadPhotoList();
                refreshLayout.a(false);
            }

            @Override
            public void t(final f_2 refreshLayout) {
                // Load-more runs in a runnable posted with no delay.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When an earlier reply was empty, l is called on the layout; the page
                        // number still goes up and a request is still sent.
                        if (isNoMoreData()) {
                            refreshLayout.l();
                        }
                        setPage(getPage() + 1);
                        // The key becomes the create time of the last photo in the last group. For
                        // example, if that photo was created at 5000 and page was 2, the request
                        // sends lastCreateTime=5000 and page=3. With no groups held, the key falls
                        // back to now.
                        if (recentPhotos != null && recentPhotos.size() > 0) {
                            List<Photo> photoList = ((RecentPhoto) recentPhotos.get(recentPhotos.size() - 1)).getPhotoList();
                            lastCreateTime = photoList.get(photoList.size() - 1).getCreateTime();
                        } else {
                            lastCreateTime = System.currentTimeMillis();
                        }
                        loadPhotoList();
                    }
                }, 0);
            }
        });

        findView(R.id.alter_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle b = getArguments();
                // albumMId is written into the fragment's own arguments bundle, and that bundle is
                // then copied into the intent, so the edit screen also receives every original
                // argument.
                b.putString("albumMId", getAlbumMId());
                intent.putExtras(b);
                intent.setClass(getContext(), AddAlbumActivity.class);
                startActivity(intent);

            }
        });

        // The share entry is hidden here. Its listener builds a ShareInfo for this album and fun,
        // and it needs the host to be a DActivity.
        findView(R.id.share_album).setVisibility(View.GONE);
        findView(R.id.share_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setmId(getAlbumMId());
                shareInfo.setFun(fun);
                shareInfo.setDetailType("xiangce");
                TrStatic.fetchShareInfo(true, shareInfo
                        , (DActivity) getActivity());
            }
        });

    }


    ////////////////////////////刷新列表的设置方法开始///////////////////////////////////////////
    private void setPage(int page) {
        this.page = page;
    }

    private int getPage() {
        return page;
    }

    private boolean isNoMoreData() {
        return noMoreData;
    }


    ////////////////////////////刷新列表的设置方法结束///////////////////////////////////////////

    @Override
    protected void unregisterBus() {
        super.unregisterBus();
        // Pending handler messages with what 1 are removed along with the bus registration.
        this.handler.removeMessages(1);
    }

    /**
     * 请求单个相册数据
     */

    public void loadAlbumDetail() {
        // Uses the same GET helper as the photo list. Errors and cancels are ignored and leave
        // album unchanged.
        RequestParams requestParams = this.createRequest(TrStatic.serverUrl + "/alubumMIdDetail");
        requestParams.addQueryStringParameter("albumMId", this.albumMId);
        requestParams.addQueryStringParameter("cunId", this.cunId);
        TrStatic.requestGetWithCache(requestParams, new TrStatic.XCallBack() {
            @Override
            public void onFinished() {
                getLoadingPopup().m();
            }

            @Override
            public void onSuccess(String ret, int type) {
                // The reply is parsed as a ResultBean that wraps one AlbumBean. A null data value
                // reaches showAlbumInfo, which then changes nothing.
                ResultBean <AlbumBean> resultBean = JsonParser.parseResult(ret, AlbumBean.class);
                album = resultBean.getData();
                showAlbumInfo(album);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }
        });
    }

    /**
     * 分页加载按天分组的图片列表，以上一页最后一张图片的发表时间作为查询条件
     */

    public void loadPhotoList() {
        RequestParams requestParams = this.createRequest(TrStatic.serverUrl + "/getPhotoListByDay");
        requestParams.addQueryStringParameter("lastCreateTime", "" + this.lastCreateTime);
        requestParams.addQueryStringParameter("cunId", "" + this.cunId);
        requestParams.addQueryStringParameter("albumMId", "" + this.albumMId);
        requestParams.addQueryStringParameter("page", "" + page);
        // listByuuid is sent only when it is non-empty.
        if (!StringUtils.isEmpty(listByUuid)) {
            requestParams.addQueryStringParameter("listByuuid", "" + listByUuid);
        }
        // Only first-page loads call G on the loading popup.
        if (page == 1) {
            loadingPopup.G();
        }

        TrStatic.requestGetWithCache(requestParams, new TrStatic.XCallBack() {
            @Override
            public void onFinished() {
                refreshLayout.d();
                refreshLayout.j();
                getLoadingPopup().m();
            }

            @Override
            public void onSuccess(String json, int type) {
                if (getPage() == 1) {
                    getLoadingPopup().m();
                }
                // A type 1 reply for a later page is ignored. On page 1 both types are handled,
                // and a type 2 reply is compared with the data already shown.
                if (getPage() > 1 && type == 1) return;

                List <RecentPhoto> dataList = JsonParser.parseList(json, RecentPhoto.class).getDataList();
                // An empty page sets noMoreData, which the next load-more checks.
                if (dataList.size() == 0) {
                    noMoreData = (true);
                    refreshLayout.l();
                } else {
                    refreshLayout.h(true);
                }

                if (getPage() == 1) {
                    if (type == 2 && !StringUtils.isEmpty(getListByUuid()) && dataList.size() == 0) {
                        TrStatic.showToastMessage("还没有发表过内容吆");
                    }
                    // When a type 2 reply matches the groups already held, the list is only
                    // refreshed and the existing objects are kept.
                    if (type == 2 && TrStatic.isSameJson(recentPhotos, dataList)) {
                        sb.f_2.b("数据相同哦");
                        ((BaseRecyclerAdapter) adapter).refresh(recentPhotos);
                        return;
                    } else {
                        sb.f_2.b("数据不同哦");
                        // Otherwise the contents are replaced in place, so recentPhotos stays the
                        // same list object.
                        recentPhotos.clear();
                        recentPhotos.addAll(dataList);
                        ((BaseRecyclerAdapter) adapter).refresh(recentPhotos);
                    }

                } else {
                    //若已有列表最后一组与新数据第一组的标题相同，则它们是同一日期的两个部分，合并二者的列表
                    if (recentPhotos == null || recentPhotos.size() <= 0 || dataList.isEmpty()) return;
                    // Example: the held groups end with title A holding 4 photos, and the page
                    // brings A with 2 and B with 3. A then holds 6, B is appended, and the whole
                    // list is refreshed because an existing group changed.
                    if (((RecentPhoto) recentPhotos.get(recentPhotos.size() - 1)).getTitle().equals(((RecentPhoto) dataList.get(0)).getTitle())) {
                        ((RecentPhoto) recentPhotos.get(recentPhotos.size() - 1)).getPhotoList()
                                .addAll(((RecentPhoto) dataList.get(0)).getPhotoList());
                        dataList.remove(0);
                        recentPhotos.addAll(dataList);
                        ((BaseRecyclerAdapter) adapter).refresh(recentPhotos);
                        return;
                    } else {
                        // With no shared title, the new groups are appended and only they are
                        // passed to loadMore.
                        recentPhotos.addAll(dataList);
                        ((BaseRecyclerAdapter) adapter).loadMore(dataList);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }
        });
    }

    /**
     * 将相册详情的信息显示出来
     *
     * @param album
     */
    public void showAlbumInfo(AlbumBean album) {

        //显示标题
        if (album != null) {
            // The title text is replaced only when the album has a name.
            if (album.getName() != null) {
                findTextView(R.id.title).setText(album.getName());
            }
            String summary = album.getSummary();
        }
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        failedCircleLayout = (RelativeLayout) findView(R.id.failed_circle_lay);
        republishButton = (ImageView) findView(R.id.republish_circle_btn);
        cancelButton = (ImageView) findView(R.id.cancel_circle_btn);
        failedProgressBar = (ProgressBar) findView(R.id.progress_bar);
        writeButton = (LinearLayout) findView(R.id.write);

        // For fun 301, the upload and edit buttons show only when isInMyList is true; for 302,
        // only when isCurrentUuid is true. Any other fun leaves them as the layout sets them.
        if (fun == 301) {
            if (this.isInMyList()) {
                findView(R.id.write).setVisibility(View.VISIBLE);
                findView(R.id.alter_album).setVisibility(View.VISIBLE);
            } else {
                findView(R.id.write).setVisibility(View.GONE);
                findView(R.id.alter_album).setVisibility(View.GONE);
            }
        }
        if (fun == 302) {
            if (this.isCurrentUuid()) {
                findView(R.id.write).setVisibility(View.VISIBLE);
                findView(R.id.alter_album).setVisibility(View.VISIBLE);
            } else {
                findView(R.id.write).setVisibility(View.GONE);
                findView(R.id.alter_album).setVisibility(View.GONE);
            }
        }

        // 上传新照片
        writeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TrStatic.isBelowAndroid5()) {
                    TrStatic.showLongToast("你的手机版本低于android5.0，不能使用该功能");
                    return;
                }
                if (TrStatic.checkLoggedIn(true)) {
                    Intent intent = new Intent(getContext(), AddPhotoActivity.class);
                    // The extras come from the fragment's arguments bundle itself, after name,
                    // queryCunMId and queryUuid are written into it, so those keys also remain in
                    // the arguments.
                    Bundle bundle = getArguments();
                    if (album != null) {
                        bundle.putString("name", album.getName());
                    }
                    bundle.putString("queryCunMId", cunMId);
                    bundle.putString("queryUuid", uuid);
                    intent.putExtras(getArguments());
                    // The activity is started from the host activity, so the 3302 result goes to
                    // the activity's onActivityResult rather than this fragment's.
                    getActivity().startActivityForResult(intent, 3302);
                }
            }
        });


        String sendKey = BaseApplication.cacheDao.getValue(TrStatic.getFailedCircleKey());
        // A stored failed-send key shows the failed-send bar and its progress bar; a null or empty
        // value hides both.
        if (sendKey == null || sendKey.equals("")) {
            failedCircleLayout.setVisibility(View.GONE);
            failedProgressBar.setVisibility(View.GONE);
        } else {
            failedCircleLayout.setVisibility(View.VISIBLE);
            failedProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView <?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onEvent(EventMessage messageEvent) {
        // Code 10010 closes the host activity, and the tag checks below still run.
        if (messageEvent.getCode().intValue() == 10010) {
            getActivity().finish();
        }
        if ("addPhotoList".equals(messageEvent.getTag())) {
            // The event data is cast to a List whose items are then read as RecentPhoto groups.
            List temRecentPhoto = (List) messageEvent.getData();

            // When nothing is held, the incoming list itself becomes recentPhotos.
            if (recentPhotos == null || recentPhotos.size() <= 0) {
                recentPhotos = temRecentPhoto;
            } else {
                // If the first titles match, only the first incoming group's photos are appended
                // to the held first group. Otherwise the held groups are placed after the incoming
                // ones; for example, held B, C and incoming A give A, B, C.
                if (((RecentPhoto) recentPhotos.get(0)).getTitle().equals(((RecentPhoto) temRecentPhoto.get(0)).getTitle())) {
                    ((RecentPhoto) recentPhotos.get(0)).getPhotoList()
                            .addAll(((RecentPhoto) temRecentPhoto.get(0)).getPhotoList());

                } else {
                    temRecentPhoto.addAll(recentPhotos);
                    recentPhotos = temRecentPhoto;
                }

            }
            ((BaseRecyclerAdapter) adapter).refresh(recentPhotos);
        }

        if ("hasAlter".equals(messageEvent.getTag())) {
            // The album detail is fetched again so the title reflects the edit.
            loadAlbumDetail();
        }

        // The base class handles the event after this fragment's own checks.
        super.onEvent(messageEvent);
    }

    public String getListByUuid() {
        return listByUuid;
    }

    protected String getAlbumMId() {
        return albumMId;
    }

    public LoadingPopupView getLoadingPopup() {
        return loadingPopup;
    }
}
