/*
 * Drives the square feed. init creates the loading popup, sets up the recycler with a
 * SquareAdapter over squares, and calls loadSquares. Paging sends page and lastCreateTime on a
 * params object that is created once and reused. Pull-to-refresh resets them to page 1 and the
 * current time; load-more advances page and takes the cursor from the last loaded item. Listeners
 * in this package call back into deleteSquare, postLike and bindItem.
 */
package square;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bc.h_2;

import com.example.threelibrary.DLazyFragment;
import com.example.threelibrary.R;
import com.example.threelibrary.XPopup.ZhihuCommentPopup;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.SquareBean;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.model.UserInfo;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import zb.f_2;

/**
 * Loads the square feed page by page into a recycler view.
 */
public class SquareListPresenter extends ActivityPresenter {
    /**
     * Cursor sent as lastCreateTime. It starts at a fixed constant, is set to
     * System.currentTimeMillis() on refresh, and is moved to a createTime on load-more or on an
     * automatic retry.
     */
    public long lastCreateTime = 1642990058354L;
    public int page = 1;
    public int pageSize = 5;
    /**
     * Counts automatic retries. Each retry increments it before checking, and a retry runs only
     * while the new value is at most 5, so at most 5 retries run between resets. Refresh and
     * load-more reset it to 0.
     */
    public int retryCount = 0;

    /**
     * Set when a reply has typeCode -1; the load-more path checks it before loading.
     */
    public boolean endReached = false;
    /**
     * Items loaded so far. After every change this class passes the list to adapter.refresh, or
     * passes the new page to adapter.append.
     */
    public List squares = new ArrayList();
    public RecyclerView recyclerView;
    public f_2 refreshLayout;
    public BaseRecyclerAdapter adapter;
    /**
     * Request for /squareList. It is either supplied through setParams or created by
     * fragment.createRequest on the first load. It is then reused, with lastCreateTime and page
     * replaced on each call.
     */
    public RequestParams params;
    public LoadingPopupView loadingPopup;
    /**
     * Toast text for an empty first page; when null or empty, the default message is used instead.
     */
    public String emptyHint = null;
    /**
     * Sent as fun with delete and like requests and passed to the detail screen by
     * ItemClickListener; setFun changes it.
     */
    public int fun = 2;
    public DLazyFragment fragment;

    public SquareListPresenter(Activity activity, DLazyFragment fragment, RecyclerView recyclerView, f_2 refreshLayout) {
        super(activity);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.fragment = fragment;
    }

    /**
     * Deletes on the server, then removes the item locally. mId and fun are sent as query
     * parameters, and a null mId is sent as the text null.
     */
    public void deleteSquare(SquareBean bean) {
        String mId = bean.getmId();
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/delSquare");
        // The same TrStatic.isProfileIncomplete() check that shows the admin panel switches the
        // request to /delSquareBySuperAdmin.
        if (TrStatic.isProfileIncomplete()) {
            params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/delSquareBySuperAdmin");
        }
        params.addQueryStringParameter("mId", mId + "");
        params.addQueryStringParameter("fun", fun + "");
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }

            // Only success acts, and the body is not inspected. It shows a toast, removes the bean
            // from squares by equals and refreshes the adapter.
            @Override
            public void onSuccess(String result, int source) {
                TrStatic.showLongToast("删除成功");
                squares.remove(bean);
                adapter.refresh(squares);
            }
        });
    }

    /**
     * Fetches the page held in page, using the cursor in lastCreateTime. init must have run first,
     * because loadingPopup is dereferenced on page 1.
     */
    public void loadSquares() {
        if (params == null) {
            params = fragment.createRequest(TrStatic.serverUrl + "/squareList");
        }
        // Removing before adding keeps the reused params from carrying an old page or cursor value
        // alongside the new one.
        params.removeParameter("lastCreateTime");
        params.removeParameter("page");
        params.addQueryStringParameter("lastCreateTime", lastCreateTime + "");
        params.addQueryStringParameter("page", page + "");
        if (page == 1) {
            loadingPopup.G();
        }
        // Captures page at call time, because retries and load-more can change page before this
        // request's callback runs.
        int currentPage = page;
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            // Failure and cancellation close the popup with m() and call d() and j() on the
            // refresh layout, the same calls that the success paths end with.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingPopup.m();
                refreshLayout.d();
                refreshLayout.j();
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {
                loadingPopup.m();
                refreshLayout.d();
                refreshLayout.j();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result, int source) {
                ResultBean<SquareBean> bean = JsonParser.parseList(result, SquareBean.class);

                List<SquareBean> dataList = (List<SquareBean>) bean.getDataList();
                if (currentPage > 1 && source == 1) {
                    // cached results are ignored for later pages
                    return;
                }

                if (currentPage == 1) {
                    loadingPopup.m();
                }
                // typeCode -1 is handled on its own path. On page 1 the list is emptied and the
                // adapter refreshed, and an empty source 2 reply also shows emptyHint or the
                // default toast. On every page endReached is set and l() is called on the layout.
                if (bean.getTypeCode() == -1) {
                    if (currentPage == 1) {
                        squares.clear();
                        adapter.refresh(squares);
                        loadingPopup.m();
                        refreshLayout.d();
                        refreshLayout.j();
                        if (source == 2 && dataList.size() == 0) {
                            if (StringUtils.isNotEmpty(emptyHint)) {
                                TrStatic.showLongToast(emptyHint);
                            } else {
                                TrStatic.showLongToast("还没有任何动态");
                            }
                        }
                    }
                    endReached = true;
                    refreshLayout.l();
                } else {
                    refreshLayout.h(true);

                    //自动重试机制 获取到的数据小于10条时候 修改最后创建时间重试
                    if (source == 2 && dataList.size() < 10 && bean.getTypeCode() != -1) {
                        // Example: a source 2 reply of 4 items schedules, 200 ms later, page plus
                        // one with lastCreateTime taken from the reply's createTime. Each further
                        // short reply repeats this until retryCount passes 5. This also runs for
                        // page 1, so a short first page leads straight on to page 2.
                        x.task()
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (++retryCount <= 5) {
                                            page++;
                                            lastCreateTime = bean.getCreateTime();
                                            loadSquares();
                                        }
                                    }
                                }, 200);
                    }
                    // Only replies with more than 10 items close the popup here. Shorter replies
                    // reach the same calls in the page 1 and append branches below.
                    if (dataList.size() > 10) {
                        loadingPopup.m();
                        refreshLayout.d();
                        refreshLayout.j();
                    }
                    if (currentPage == 1) {
                        if (source == 2 && dataList.size() == 0) {
                            if (StringUtils.isNotEmpty(emptyHint)) {
                                TrStatic.showLongToast(emptyHint);
                            } else {
                                TrStatic.showLongToast("还没有任何动态");
                            }
                        }
                        // For a page 1 reply with source 2, TrStatic.isSameJson compares the
                        // current list with the new data. When they are equal the list is kept and
                        // only refreshed; otherwise it is replaced. Both paths close the popup and
                        // call d() and j().
                        if (source == 2 && TrStatic.isSameJson(squares, dataList)) {
                            sb.f_2.b("数据相同哦");
                            adapter.refresh(squares);
                            loadingPopup.m();
                            refreshLayout.d();
                            refreshLayout.j();
                        } else {
                            sb.f_2.b("数据不同哦");
                            squares.clear();
                            squares.addAll(dataList);
                            adapter.refresh(squares);
                            loadingPopup.m();
                            refreshLayout.d();
                            refreshLayout.j();
                        }
                    } else {
                        // Later pages are added to squares and passed to adapter.append, so rows
                        // already shown stay in place.
                        squares.addAll(dataList);
                        adapter.append(dataList);
                        loadingPopup.m();
                        refreshLayout.d();
                        refreshLayout.j();
                    }
                }

            }
        });
    }

    /**
     * Must run before any other call, because it creates loadingPopup, which loadSquares needs,
     * and adapter, which the callbacks and deleteSquare use.
     */
    public void init() {

        loadingPopup = TrStatic.createLoadingPopup(activity);
        setupRecycler();
        loadSquares();

    }

    /**
     * Gives the outer list a one-column vertical staggered layout and an item_square pool of 100.
     * It creates a separate photo pool of 100 that SquareAdapter hands to each nested grid, then
     * registers the refresh and load-more callbacks.
     */
    public void setupRecycler() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(R.layout.item_square, 100);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setRecycledViewPool(viewPool);

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        final RecyclerView.RecycledViewPool photoPool = new RecyclerView.RecycledViewPool();
        photoPool.setMaxRecycledViews(R.layout.fragment_square_imageview, 100);
        adapter = new SquareAdapter(this, squares, photoPool);
        recyclerView.setAdapter(adapter);
        adapter.setAnimationEnabled(false);
        refreshLayout.o(new h_2() {
            @Override
            public void f(f_2 refreshLayout) {
                lastCreateTime = System.currentTimeMillis();
                page = 1;
                retryCount = 0;
                loadSquares();

                refreshLayout.a(false);
            }


            @Override
            public void t(f_2 layout) {
                // Posts its work with zero delay onto the layout's view. It resets retries,
                // advances page, and takes the cursor from the last item's createTime, or from the
                // current time when the list is empty. Example: if the last item was created at
                // 800, the next request sends page 2 and lastCreateTime 800.
                layout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retryCount = 0;
                        if (endReached) {
                            layout.l();
                        }
                        page++;

                        if (squares != null && squares.size() > 0) {
                            lastCreateTime = ((SquareBean) squares.get(squares.size() - 1)).getCreateTime();
                        } else {
                            lastCreateTime = System.currentTimeMillis();
                        }
                        loadSquares();
                    }
                }, 0);
            }

        });

    }

    public void setFun(int fun) {
        this.fun = fun;
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }

    /**
     * Sends the like state, which the listeners pass as 1 to like and 0 to unlike, along with the
     * post mId, fun and discussType 1001. All callbacks are empty, so the listeners' in-place
     * update is the only visible effect.
     */
    public void postLike(String mId, int isLike) {
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/squarePostLike");
        params.addQueryStringParameter("mId", mId + "");
        params.addQueryStringParameter("fun", fun + "");
        params.addQueryStringParameter("setlike", isLike + "");
        params.addQueryStringParameter("discussType", "1001");
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int source) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fills the admin panel that SquareAdapter shows while TrStatic.isProfileIncomplete() is true.
     * The panel holds an id and fun label, copy-uid and change-avatar buttons, a delete button,
     * and status and deleted texts.
     */
    public void bindItem(SmartViewHolder holder, SquareBean square) {

        // The label is the numeric id, an underscore, then TrStatic.getFunLabel of the app value;
        // for example, id 42 gives 42_ followed by that label.
        holder.setText2(R.id.app_name, square.getId() + "_" + TrStatic.getFunLabel(square.getApp()));
        holder.getViewById(R.id.copyUuid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrStatic.copyToClipboard(square.getUid());
                TrStatic.showLongToast("复制成功" + square.getUid());
            }
        });
        holder.getViewById(R.id.changeUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrStatic.showToastMessage("点击了");
                RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/randomAvatar");
                TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(String result, int source) {
                        // Only a source 2 reply from /randomAvatar opens the avatar picker, so a
                        // source 1 reply alone shows nothing.
                        if (source == 2) {
                            ResultBean<SuperBean> superBeanResultBean = JsonParser.parseList(result, SuperBean.class);
                            List<SuperBean> list = superBeanResultBean.getDataList();
                            ZhihuCommentPopup popup = new ZhihuCommentPopup(activity);
                            popup.setCommonListener(new ZhihuCommentPopup.CommonListener() {
                                @Override
                                public void clickItem(SuperBean bean, int position) {
                                    bean.getName();
                                    // Choosing an avatar sends /changeAvatar with the poster's uid
                                    // as queryUuid, the app id as queryApp and the chosen item's
                                    // id as tdId.
                                    RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/changeAvatar");
                                    params.addQueryStringParameter("queryUuid", square.getUid());
                                    params.addQueryStringParameter("queryApp", TrStatic.appId);

                                    params.addQueryStringParameter("tdId", bean.getId() + "");
                                    TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
                                        @Override
                                        public void onCancelled(Callback.CancelledException cex) {
                                        }

                                        @Override
                                        public void onError(Throwable ex, boolean isOnCallback) {
                                        }

                                        @Override
                                        public void onFinished() {
                                        }

                                        @Override
                                        public void onSuccess(String result, int source) {

                                            TrStatic.showToastMessage("更换成功");
                                            ResultBean<UserInfo> resultBean = JsonParser.parseObject(result, UserInfo.class);
                                            UserInfo userInfo = resultBean.getData();
                                            // Every loaded item by the returned user gets the new
                                            // avatar and nickname. The adapter is refreshed once
                                            // per match, so a user with three loaded items
                                            // triggers three refreshes.
                                            for (int i = 0; i < squares.size(); i++) {
                                                if (((SquareBean) squares.get(i)).getUid().equals(userInfo.getUuid())) {
                                                    ((SquareBean) squares.get(i)).setAvatar(userInfo.getAvatar());
                                                    ((SquareBean) squares.get(i)).setNickname(userInfo.getNickname());

                                                    adapter.refresh(squares);
                                                }
                                            }

                                        }
                                    });
                                }
                            });
                            popup.setSuperBeanList(list);
                            popup.setTitle("请选择要更换的头像");
                            new ab.a_2.a_3(activity).j(popup)
                                    .G();
                        }

                    }
                });
            }
        });
        holder.getViewById(R.id.delSquare).setOnClickListener(new DeleteClickListener(this, square));
        // Status 1, 0 and 2 have their own labels, and any other value gets the fallback text. A
        // deleted value of 1 is also shown in red.
        if (square.getStatus() == 1) {
            holder.setText2(R.id.status, "status：正常");
        } else if (square.getStatus() == 0) {
            holder.setText2(R.id.status, "status：删除");
        } else if (square.getStatus() == 2) {
            holder.setText2(R.id.status, "status：暂时不对外开发");
        } else {
            holder.setText2(R.id.status, "status：暂无状态");
        }
        if (square.getDeleted() == 1) {
            holder.setText2(R.id.deleted, "deleted：删除").setTextColor(TrStatic.getColor(R.color.red));
        } else if (square.getDeleted() == 0) {
            holder.setText2(R.id.deleted, "deleted：正常");
        }
    }
}
