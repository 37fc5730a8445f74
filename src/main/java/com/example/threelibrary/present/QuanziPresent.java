/*
 * Drives a feed of posts shown as a single-column list with pull-to-refresh and load-more, backed
 * by one shared list of SquareBean items. init creates the loading popup, builds the adapter and
 * its row binder, then requests page 1 through getRemenTuijian. Every request carries a page
 * number and a lastCreateTime cursor; refresh resets both, and load-more advances them from the
 * last loaded item. Replies can arrive twice for one request, tagged type 1 or type 2, and the
 * callback treats them differently by page. Row taps open detail, image, article and profile
 * screens or send like, delete and avatar-change requests, and successful replies edit the shared
 * list and refresh the adapter.
 */
package com.example.threelibrary.present;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.allen.library.SuperTextView;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.DLazyFragment;
import com.example.threelibrary.R;
import com.example.threelibrary.XPopup.ZhihuCommentPopup;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.detail.SuperDetailActivity;
import com.example.threelibrary.img.BigImgActivity;
import com.example.threelibrary.materialiconlib.MaterialDrawableBuilder;
import com.example.threelibrary.materialiconlib.MaterialIconView;
import com.example.threelibrary.model.ImgBean;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.SquareBean;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.model.UserInfo;
import com.example.threelibrary.util.DateParser;
import com.example.threelibrary.util.ResultUtil;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TimeFormatUtil;
import com.example.threelibrary.util.TrIntent;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.zujian.WrapRecyclerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Presenter for the post feed; the activity and context it uses are inherited from DBasePresent,
 * which receives the activity in the constructor.
 */
public class QuanziPresent extends DBasePresent{

    /**
     * The outer adapter is built over this same list object, so the code edits it in place and
     * then calls mAdapter.refresh(collection) to redraw.
     */
    public List<SquareBean> collection = new ArrayList<>();
    public BaseRecyclerAdapter<SquareBean> mAdapter;
    /**
     * Cursor sent as lastCreateTime; this starting value is used only for the first load, since
     * refresh sets it to the current time and load-more to the last item's createTime.
     */
    public long lastCreateTime = 1642990058354L;
    /**
     * Page 1 means the reply replaces the list and the loading popup is shown; any higher page
     * appends.
     */
    public int page = 1;
    /**
     * Set when the server answers with typeCode -1; load-more then stops at once until a refresh
     * clears it.
     */
    public boolean noMore = false;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public DLazyFragment lazyFragment;
    /**
     * One request object reused by every feed load; page and lastCreateTime are rewritten on each
     * call.
     */
    public RequestParams params;
    /**
     * Created in init before the first load, because getRemenTuijian shows it on page 1 and every
     * reply path dismisses it.
     */
    public LoadingPopupView loading;
    /**
     * Only stores the views and fragment; nothing is built or requested until init is called.
     */
    public QuanziPresent(Activity activity,DLazyFragment lazyFragment,RecyclerView recyclerView, RefreshLayout refreshLayout){
        super(activity);
        this.recyclerView=recyclerView;
        this.refreshLayout=refreshLayout;
        this.lazyFragment=lazyFragment;

    }

    /**
     * Order matters: the popup must exist before the page 1 request shows it, and mAdapter must
     * exist before any reply calls refresh on it.
     */
    public void init() {
        loading= TrStatic.createLoadingPopup(activity);
        initRecyclerView();
        getRemenTuijian();
    }

    public void Destroy() {

    }


    public void initRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A staggered grid with one span in vertical orientation gives a plain single-column list.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
        // RecycleView缓存优化
        recyclerView.setItemViewCacheSize(100);
        // Keeps up to 100 detached views and pools up to 100 views of the image-cell layout type
        // for the outer list.
        RecyclerView.RecycledViewPool recycledViewPool0 = new RecyclerView.RecycledViewPool();
        recycledViewPool0.setMaxRecycledViews(R.layout.fragment_square_imageview, 100);
        recyclerView.setRecycledViewPool(recycledViewPool0);



        // 使用RecycleView的缓存
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(R.layout.fragment_square_imageview,100);

        // Binds one post per row; rows are reused, so each bind first sets the visibility of
        // optional sections and then reopens only those this post needs.
        mAdapter= new BaseRecyclerAdapter<SquareBean>(collection) {
            @Override
            protected int getLayoutId(SquareBean model) {
                return R.layout.item_square;
            }

            @Override
            protected void onBindItem(final SmartViewHolder holder, List<SquareBean> list, final SquareBean model, int position, int viewPosition) {
                // The admin tools section is shown only when TrStatic.isProfileIncomplete() is
                // true, and then its change-avatar button gets wired for this post.
                if(TrStatic.isProfileIncomplete()){
                    holder.getViewById(R.id.superAdminWrap).setVisibility(View.VISIBLE);
                    superAdminFun(holder,model);
                }else{
                    holder.getViewById(R.id.superAdminWrap).setVisibility(View.GONE);
                }

                // Visibility is reset for every bind because a reused row may still show sections
                // from the post it held before.
                holder.getViewById(R.id.category).setVisibility(View.VISIBLE);
                holder.getViewById(R.id.album_detail).setVisibility(View.VISIBLE);
                holder.getViewById(R.id.action).setVisibility(View.GONE);
                holder.getViewById(R.id.cun_msg_wrap).setVisibility(View.GONE);
                holder.getViewById(R.id.html_text_wrap).setVisibility(View.GONE);
                holder.getViewById(R.id.address_wrap).setVisibility(View.GONE);
                // Only the author of the post gets the more button, which opens a bottom list;
                // picking the delete entry ("删除") asks for confirmation before deleting.
                if(TrStatic.isCurrentUser(model.getUid())){
                    holder.getViewById(R.id.more_fun).setVisibility(View.VISIBLE);
                    holder.getViewById(R.id.more_fun).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new XPopup.Builder(activity)
                                    .isDarkTheme(false)
                                    .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                                    .asBottomList("请选择一项", new String[]{"删除", "取消"},
                                            new OnSelectListener() {
                                                @Override
                                                public void onSelect(int position, String text) {
                                                    if("删除".equals(text)){
                                                        new XPopup.Builder(context)
                                                                .asConfirm("提示", "是否要删除这条圈子", "取消", "删除",
                                                                        new OnConfirmListener() {
                                                                            @Override
                                                                            public void onConfirm() {
                                                                                // 删除任务
                                                                                x.task().postDelayed(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        // 执行任务
                                                                                        delSquare(model);
                                                                                    }
                                                                                }, 200);
                                                                            }
                                                                        }, null, false)
                                                                .show();


                                                    }
                                                }
                                            })
                                    .show();
                        }
                    });

                }else{
                    holder.getViewById(R.id.more_fun).setVisibility(View.GONE);
                }
                // For app ids 6 and 12, tapping either the header area or the name opens the
                // author's space page, keyed by the post's uid.
                if(TrStatic.appId.equals("6")||TrStatic.appId.equals("12")){
                    holder.getViewById(R.id.header_wrap).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SuperBean bean = new SuperBean();
                            bean.setUuid(model.getUid());
                            TrIntent.toSpaceActivity(bean);
                        }
                    });
                    holder.getViewById(R.id.name).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SuperBean bean = new SuperBean();
                            bean.setUuid(model.getUid());
                            TrIntent.toSpaceActivity(bean);
                        }
                    });
                }
                        // App id 14 shows the post's cun message when present; tapping it opens
                        // frame 2012 with the cun id and the message as title.
                        if (TrStatic.getAppIdInt() == 14) {
                            if (StringUtils.isNotEmpty(model.getCunMsg())) {
                                holder.getViewById(R.id.cun_msg_wrap).setVisibility(View.VISIBLE);
                                holder.setText2(R.id.cun_msg, model.cunMsg).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Bundle b = new Bundle();
                                        b.putString("queryCunId", model.getCunId());
                                        b.putString("title", model.getCunMsg());
                                        TrIntent.toFrameActivity(2012, b);
                                    }
                                });
                            }
                        }
                        // Every app but 15 renders the address as HTML in the address row, with an
                        // icon chosen for app ids 16 and 6; only apps 14 and 6 make it clickable.
                        if (!TrStatic.appId.equals("15")) {
                            if (StringUtils.isNotEmpty(model.getAddress())) {
                                holder.getViewById(R.id.address_wrap).setVisibility(View.VISIBLE);
                                String address = model.getAddress();
                                ((SuperTextView) holder.getViewById(R.id.address)).setLeftString(Html.fromHtml(address));
                                if (TrStatic.appId.equals("16")) {
                                    ((SuperTextView) holder.getViewById(R.id.address)).setLeftIcon(R.drawable.gcw);
                                }
                                if (TrStatic.appId.equals("6")) {
                                    ((SuperTextView) holder.getViewById(R.id.address)).setLeftIcon(R.drawable.jiaotang_address);
                                }
                                if (TrStatic.appId.equals("14") || TrStatic.appId.equals("6")) {
                                    holder.getViewById(R.id.address_wrap).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Posts whose app is 15 open a frame by their
                                            // second-category mId; others open frame 2012 filtered
                                            // by the address cun id. The same branch is repeated
                                            // for the wrap and for the text view so either tap
                                            // works.
                                            if (model.getApp() == 15) {
                                                SuperBean b = new SuperBean();
                                                b.setmId(model.getSecondCategoryMId());
                                                TrStatic.openFrameActivity(b);
                                            } else {
                                                Bundle b = new Bundle();
                                                b.putString("queryCunId", model.getAddressCunId());
                                                b.putString("title", model.getAddress());
                                                TrIntent.toFrameActivity(2012, b);
                                            }

                                        }
                                    });
                                    holder.getViewById(R.id.address).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (model.getApp() == 15) {
                                                SuperBean b = new SuperBean();
                                                b.setmId(model.getSecondCategoryMId());
                                                TrStatic.openFrameActivity(b);
                                            } else {
                                                Bundle b = new Bundle();
                                                b.putString("queryCunId", model.getAddressCunId());
                                                b.putString("title", model.getAddress());
                                                TrIntent.toFrameActivity(2012, b);
                                            }

                                        }
                                    });
                                }
                            }
                        }
                        // App 15 shows the address as the top text of html_text instead, with its
                        // image loaded into the left icon, forced to 100 by 100 pixels.
                        if (TrStatic.appId.equals("15")) {
                            if (StringUtils.isNotEmpty(model.getAddress())) {
                                holder.getViewById(R.id.html_text_wrap).setVisibility(View.VISIBLE);
                                SuperTextView text = (SuperTextView) holder.getViewById(R.id.html_text);
                                text.setLeftTopString(model.getAddress());
                                TrStatic.loadImage(text.getLeftIconIV(), model.getAddressImgUrl());
                                ViewGroup.LayoutParams para = text.getLeftIconIV().getLayoutParams();
                                para.width = 100;
                                para.height = 100;
                                text.getLeftIconIV().setLayoutParams(para);
                            }
                        }



                // The category row, shown at the top of the bind, is hidden again here, and the
                // header and action rows are shown for every post.
                holder.getViewById(R.id.category).setVisibility(View.GONE);
                holder.getViewById(R.id.header_item).setVisibility(View.VISIBLE);
                holder.getViewById(R.id.action).setVisibility(View.VISIBLE);

//开始填充数据

                final WrapRecyclerView itemRecyclerView2 = (WrapRecyclerView) holder.getViewById(R.id.itemRecyclerView);
                // Nested scrolling is off so the inner image grid does not take scroll gestures
                // from the outer list.
                itemRecyclerView2.setNestedScrollingEnabled(false);
                itemRecyclerView2.setRecycledViewPool(viewPool);
// RecycleView缓存优化
                itemRecyclerView2.setItemViewCacheSize(100);
                itemRecyclerView2.setItemAnimator(new DefaultItemAnimator());
                // Each image path is turned into a full URL with TrStatic.buildImageUrl and
                // wrapped in an ImgBean for the inner grid and the big-image screen.
                if (model.getSImages().size() > 0) {

                    final List<ImgBean> imgBeanList = new ArrayList<>();
                    for (int i = 0; i < model.getSImages().size(); i++) {
                        ImgBean bean = new ImgBean();
                        bean.setImgUrl(TrStatic.buildImageUrl(model.getSImages().get(i)));
                        imgBeanList.add(bean);
                    }
                    // Column count follows the image count: 1 image gives 1 column, 2 or 4 give 2
                    // (a 2 by 2 block for 4), and any other count such as 3, 5 or 9 gives 3.
                    int spanCount = 2;

                    if (imgBeanList.size() == 1) {
                        spanCount = 1;
                    } else {
                        if (imgBeanList.size() == 2 || imgBeanList.size() == 4) {
                            spanCount = 2;
                        } else {
                            spanCount = 3;
                        }
                    }
                    itemRecyclerView2.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
                    // A new image adapter is built only when the holder has none; otherwise the
                    // existing one is refreshed with this post's list.
                    if (holder.adapter == null) {

                        itemRecyclerView2.setAdapter(new BaseRecyclerAdapter<ImgBean>(imgBeanList) {
                            @Override
                            protected void onBindItem(final SmartViewHolder holder, List<ImgBean> list, final ImgBean model, final int position, int viewpostion) {
                                // Marks these image holders as not recyclable, so RecyclerView
                                // will not hand them to another position.
                                holder.setIsRecyclable(false);
                                holder.loadImage(R.id.image, model.getImgUrl(), activity).setScaleType(ImageView.ScaleType.CENTER_CROP);
                                holder.getViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.setClass(activity, BigImgActivity.class);
                                        // The whole image list goes along with the tapped index so
                                        // the big-image screen can start there; the cast works
                                        // because ArrayList is Serializable.
                                        intent.putExtra("imgBeanList", (Serializable) imgBeanList);
                                        intent.putExtra("position", position);
                                        activity.startActivity(intent);
                                    }
                                });
                            }

                            @Override
                            protected int getLayoutId(ImgBean model) {
                                return R.layout.fragment_square_imageview;
                            }
                        }.setOpenAnimationEnable(false).refresh());
                    } else {
                        holder.adapter.refresh(imgBeanList);
                    }

                }

                // Builds the spoken description for the row: images take precedence over video,
                // and neither gives the plain text form. For example nickname A, summary hi and 3
                // images give "A发布了一条文字内容和3张图片,文字内容是:hi".
                String readString;

                if (StringUtils.isNotEmpty(model.getSummary()) && model.getSImages().size() > 0) {
                    readString = model.getNickname() + "发布了一条文字内容和" + model.getSImages().size() + "张图片,";
                    readString = readString + "文字内容是:" + model.getSummary();
                } else if (StringUtils.isNotEmpty(model.getSummary()) && StringUtils.isNotEmpty(model.getVideoUrl())) {
                    readString = model.getNickname() + "发布了一条文字内容和一个视频,";
                    readString = readString + "文字内容是:" + model.getSummary();
                } else {
                    readString = model.getNickname() + "发布了一条文字内容，内容是: " + model.getSummary();
                }
                // Activating the readable row opens the detail screen with the post id, mId and
                // fun 2.
                TrStatic.OnReadClick onReadClick = new TrStatic.OnReadClick() {
                    @Override public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(activity, SuperDetailActivity.class);
                        Bundle b=new Bundle();
                        b.putInt("id", model.getId());
                        b.putString("mId", model.getmId());
                        b.putInt("fun", 2);
                        intent.putExtras(b);
                        activity.startActivity(intent);
                    }
                };
                TrStatic.setReadable(holder.getViewById(R.id.parent), readString, onReadClick);

                // An empty avatar is replaced by a fixed default image URL, written into the model
                // so later binds reuse it.
                if (StringUtils.isEmpty(model.getAvatar())) {
                    model.setAvatar("https://imgsa.baidu.com/forum/pic/item/58ebc8096b63f624f755730b8a44ebf81b4ca3a7.jpg");
                }

                holder.loadImage(R.id.header, model.getAvatar(), activity);
                holder.setText2(R.id.name, model.getNickname());
                // The timestamp is formatted first and then passed to DateParser for display; if
                // parsing throws, the time text is not set and the row keeps whatever it showed
                // before.
                String resultTime = TimeFormatUtil.formatTimestamp(model.getCreateTime() + "");
                try {
                    resultTime = DateParser.parse(resultTime);
                    holder.setText2(R.id.time, resultTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


//没有内容的时候不显示
                holder.getViewById(R.id.video).setVisibility(View.VISIBLE);
                holder.getViewById(R.id.zuopin_wrap).setVisibility(View.VISIBLE);
                holder.getViewById(R.id.content).setVisibility(View.VISIBLE);
                holder.getViewById(R.id.img_wrap).setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(model.getSummary())) {
                    holder.getViewById(R.id.content).setVisibility(View.GONE);
                } else {
                    holder.setText2(R.id.content, model.getSummary());
                }
                // stype 1 shows the cover in the video view and hides the image grid; stype 3
                // keeps the images and hides the work section; any other stype hides both.
                if (model.getStype() == 1) {
                    holder.loadImage(R.id.video, model.getCover(), activity);
                    holder.getViewById(R.id.img_wrap).setVisibility(View.GONE);
                } else if (model.getStype() == 3) {
                    holder.getViewById(R.id.zuopin_wrap).setVisibility(View.GONE);
                } else {
                    holder.getViewById(R.id.img_wrap).setVisibility(View.GONE);
                    holder.getViewById(R.id.zuopin_wrap).setVisibility(View.GONE);
                }
                holder.setTextNumber(R.id.discuss_total, model.getDiscuss_total());
                holder.setTextNumber(R.id.likes_total, model.getLikes_total());

                // islike 0 shows the not-liked button; any other value shows the liked button.
                if (model.getIslike() == 0) {
                    holder.getViewById(R.id.liked).setVisibility(View.GONE);
                    holder.getViewById(R.id.unLike).setVisibility(View.VISIBLE);
                } else {
                    holder.getViewById(R.id.unLike).setVisibility(View.GONE);
                    holder.getViewById(R.id.liked).setVisibility(View.VISIBLE);
                }

                // stype 5 posts carry an embedded article card with cover, title and description;
                // tapping it opens the detail screen in web mode with fun 3.
                if (model.getStype() == 5) {
                    holder.getViewById(R.id.article_wrap).setVisibility(View.VISIBLE);
                    holder.loadImage(R.id.remen_img, model.getArticle_coverImg(), activity);
                    holder.setText2(R.id.remen_title, model.getArticle_title());
                    holder.setText2(R.id.summary, model.getArticle_des());

                    holder.getViewById(R.id.article_wrap).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(activity, SuperDetailActivity.class);
                            Bundle b=new Bundle();
                            b.putInt("fun", 3);
                            b.putString("webTitle", model.getArticle_title());
                            b.putString("mId",model.getArticleMId());
                            // Article type 2 points at the web editor page under
                            // BaseApplication.webBaseUrl; any other type uses serverUrl with its
                            // /appapi/ segment replaced by / and then /article/ plus the mId.
                            if(model.getArticle_articleType()==2){
                                b.putString("webUrl", ""+ BaseApplication.webBaseUrl+"#/pages/editor/articleDetail?mId="+model.getArticleMId());
                            }else{
                                b.putString("webUrl",TrStatic.serverUrl.replace("/appapi/","/")+"/article/"+model.getArticleMId());
                            }

                            intent.putExtras(b);
                            activity.startActivity(intent);
                        }
                    });
                } else {
                    holder.getViewById(R.id.article_wrap).setVisibility(View.GONE);
                }


                // Un-liking requires login, flips the buttons at once and sends setlike 0; the
                // count shown is the model's total minus one, never below zero, so 5 shows 4 and 0
                // stays 0.
                holder.getViewById(R.id.liked).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (TrStatic.checkLoggedIn(true)) {
                            holder.getViewById(R.id.liked).setVisibility(View.GONE);
                            holder.getViewById(R.id.unLike).setVisibility(View.VISIBLE);
                            squarePostLike(model.getmId(), 0);
                            holder.setTextNumber(R.id.likes_total, (model.getLikes_total() - 1) > 0 ? model.getLikes_total() - 1 : 0);
                        }
                    }
                });

                // Liking requires login, flips the buttons at once and sends setlike 1; the count
                // shown is the model's total plus one, so 5 shows 6. The model itself is not
                // updated.
                holder.getViewById(R.id.unLike).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {

                        if (TrStatic.checkLoggedIn(true)) {
                            holder.getViewById(R.id.unLike).setVisibility(View.GONE);
                            holder.getViewById(R.id.liked).setVisibility(View.VISIBLE);
                            squarePostLike(model.getmId(), 1);
                            holder.setTextNumber(R.id.likes_total, model.getLikes_total() + 1);
                        }
                    }
                });


                holder.getViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the report dialog for this post's mId with the fixed arguments 2
                        // and 1001 and the author's uid.
                        TrStatic.showReportDialog(activity,model.getmId(),2,1001,model.getUid());
                    }
                });
                ((MaterialIconView)holder.getViewById(R.id.icon_more)).setIcon(MaterialDrawableBuilder.IconValue.ACCOUNT_CARD_DETAILS);

            }


        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOpenAnimationEnable(false);
        // The refresh and load-more listener drives paging by setting page and lastCreateTime
        // before each getRemenTuijian call.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 with the current time as cursor and clears noMore;
                // setNoMoreData(false) lets the footer load again.
                lastCreateTime = System.currentTimeMillis();
                page = 1;
                noMore = false;
                getRemenTuijian();
                refreshLayout.setNoMoreData(false);
            }

            @Override public void onLoadMore(final RefreshLayout refreshLayout) {
                // Posted with zero delay, so the work runs on the layout's message queue after
                // this callback returns.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override public void run() {
                        if (noMore) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        // The next page uses the last loaded item's createTime as cursor; for
                        // example, with 20 items it sends page 2 and the 20th item's createTime.
                        // With an empty list it falls back to the current time.
                        page++;
                        if (collection != null && collection.size() > 0) {
                            lastCreateTime = collection.get(collection.size() - 1).getCreateTime();
                        } else {
                            lastCreateTime = System.currentTimeMillis();
                        }
                        getRemenTuijian();
                    }
                }, 0);
            }
        });
    }

    /**
     * Wires the admin change-avatar button for one post: it fetches a random avatar list, shows
     * the choices in a popup, and applies the pick to this post's author.
     */
    public void superAdminFun(SmartViewHolder holder,SquareBean model){
        holder.getViewById(R.id.changeUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrStatic.showToastMessage("点击了");
                // A local request object, separate from the params field used for feed paging.
                RequestParams params=TrStatic.buildRequestParams(TrStatic.serverUrl+"/randomAvatar");
                TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
                    @Override public void onSuccess(String result, int type) {
                        // Only a type 2 reply opens the popup, so a type 1 reply to the same
                        // request does not show it a second time.
                        if(type==2){
                            List<SuperBean> dbl = ResultUtil.getDataList(result, SuperBean.class).getDataList();

                            ZhihuCommentPopup tp=new ZhihuCommentPopup(context);
                            tp.setCommonListener(new ZhihuCommentPopup.CommonListener() {
                                @Override public void clickItem(SuperBean superBean,int p) {
                                    superBean.getName();
                                    // Sends the author's uid, the app id and the chosen entry's id
                                    // as tdId to the change-avatar endpoint.
                                    RequestParams params=TrStatic.buildRequestParams(TrStatic.serverUrl+"/changeAvatar");
                                    params.addQueryStringParameter("queryUuid",model.getUid());
                                    params.addQueryStringParameter("queryApp", TrStatic.appId);
                                    params.addQueryStringParameter("tdId",""+superBean.getId());
                                    TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
                                        @Override public void onSuccess(String result, int type) {
                                            TrStatic.showToastMessage("更换成功");
                                            UserInfo userInfo = ResultUtil.getData(result, UserInfo.class).getData();
                                            // Every loaded post by the same user gets the new
                                            // avatar and nickname, so all of that user's rows
                                            // change together.
                                            for(int i = 0; i< collection.size(); i++){
                                                if(collection.get(i).getUid().equals(userInfo.getUuid())){
                                                    collection.get(i).setAvatar(userInfo.getAvatar());
                                                    collection.get(i).setNickname(userInfo.getNickname());
                                                    mAdapter.refresh(collection);
                                                }
                                            }
                                        }

                                        @Override public void onError(Throwable ex, boolean isOnCallback) {

                                        }

                                        @Override public void onCancelled(Callback.CancelledException cex) {

                                        }

                                        @Override public void onFinished() {

                                        }
                                    });
                                }

                            });
                            tp.setSuperBeanList(dbl);
                            tp.setTitle("请选择要更换的头像");
                            new XPopup.Builder(context)
                                    .asCustom(tp)
                                    .show();
                        }
                    }

                    @Override public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override public void onFinished() {

                    }
                });

            }


        });
    }


    /**
     * Replaces the request used for feed loads; it must be set before init for the first load to
     * use it, since getRemenTuijian only builds a default when the field is null.
     */
    public void setParams(RequestParams params) {
        this.params=params;
    }

    /**
     * Loads one page of posts using the current page and lastCreateTime, then merges the reply
     * into collection and settles the loading popup and refresh indicators.
     */
    public void getRemenTuijian() {

        // Built lazily from the fragment on first use, pointing at the square list endpoint.
        if(params==null)
            params=lazyFragment.createRequest(TrStatic.serverUrl+"/squareList");

        // Old values are removed before adding new ones so the reused request never carries two
        // page or cursor parameters.
        params.removeParameter("lastCreateTime");
        params.removeParameter("page");
        params.addQueryStringParameter("lastCreateTime", "" + lastCreateTime);

        params.addQueryStringParameter("page", "" + page);

        // The blocking popup is shown only for page 1; later pages rely on the load-more footer.
        if(page==1){
            loading.show();
        }

        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override public void onSuccess(String result, int type) {
                ResultBean resultBean = ResultUtil.getDataList(result, SquareBean.class);
                List<SquareBean> dataList = resultBean.getDataList();
                // 翻页时忽略缓存返回的数据
                    if(page > 1 && type == 1) {
                        return;
                    }

                if(page == 1) {
                    loading.dismiss();
                }

                // typeCode -1 means no data: page 1 empties the list, and on any page noMore is
                // set and the footer switches to its no-more-data state.
                if (resultBean.getTypeCode() == -1) {
                    if (page == 1) {
                        collection.clear();
                        mAdapter.refresh(collection);
                        loading.dismiss();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                    noMore = true;

                    refreshLayout.finishLoadMoreWithNoMoreData();

                    return;
                }

                // Any reply with data turns load-more back on after an earlier no-more state.
                refreshLayout.setEnableLoadMore(true);
                // A type 2 page with fewer than 10 items schedules another fetch 200 ms later with
                // page plus one and the reply's createTime as cursor. For example, page 1 with 4
                // items leads to page 2. This repeats until a page brings 10 or more items or
                // typeCode -1; the current reply is still merged below first.
                if (type == 2 && dataList.size() < 10 && resultBean.getTypeCode() != -1) {
                    // 如果返回的数据不够一页,自动再去获取一页数据
                    // 使用延时来执行下次循环
                    x.task().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 执行任务
                            page = page + 1;
                            lastCreateTime = resultBean.getCreateTime();
                            getRemenTuijian();
                        }
                    }, 200);

                }

                // More than 10 items stop the popup and indicators here as well; the branches
                // below stop them again in every case.
                if (dataList.size() > 10) {
                    // 既然网络数据回来了,直接关闭loading
                    loading.dismiss();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                // 如果是第一页直接替换掉原来的数据集合
                if (page == 1) {
                    // A type 2 page 1 reply that is empty while the fragment has a cunMId shows a
                    // notice that there are no posts yet.
                    if(type==2&&!com.example.threelibrary.util.StringUtils.isEmpty(lazyFragment.cunMId)&&dataList.size()==0){
                        TrStatic.showToastMessage("该还没有任何动态");
                    }
                    // When a type 2 page 1 reply matches the current list as JSON, the list is
                    // kept and only redrawn; any other page 1 reply replaces its contents.
                    if( type == 2&&TrStatic.isSameJson(collection, dataList)){
                        Logger.d("数据相同哦");
                        mAdapter.refresh(collection);
                        loading.dismiss();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }else{
                        Logger.d("数据不同哦");
                        collection.clear();
                        collection.addAll(dataList);
                        mAdapter.refresh(collection);
                        loading.dismiss();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                } else {
                    // Later pages are appended to the shared list and passed to the adapter's
                    // loadMore.
                    collection.addAll(dataList);
                    mAdapter.loadMore(dataList);
                        loading.dismiss();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                }
            }

            // Errors and cancellations only stop the popup and indicators; collection is left as
            // it was.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loading.dismiss();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                loading.dismiss();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFinished() {

            }
        });
    }
    // 点赞
    public void squarePostLike(String mId, int setlike) {
        // Sends fun 2 and discussType 1001 with the post's mId; setlike is 1 for like and 0 for
        // un-like, as the row buttons call it. The reply is ignored, so the button state set by
        // the caller stays even if the request fails.
        RequestParams params=TrStatic.buildRequestParams(TrStatic.serverUrl+"/squarePostLike");

        params.addQueryStringParameter("mId",""+mId);
        params.addQueryStringParameter("fun","2");
        params.addQueryStringParameter("setlike",""+setlike);
        params.addQueryStringParameter("discussType","1001");
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override public void onSuccess(String result, int type) {

            }

            @Override public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override public void onCancelled(Callback.CancelledException cex) {

            }

            @Override public void onFinished() {

            }
        });
    }

    /**
     * Deletes a post on the server; only on success is that same object removed from collection
     * and the list redrawn, and failures leave the row in place without notice.
     */
    public void delSquare(SquareBean squareBean){
        String mId=squareBean.getmId();
        RequestParams params=TrStatic.buildRequestParams(TrStatic.serverUrl+"/delSquare");
        params.addQueryStringParameter("mId",mId+"");
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override public void onSuccess(String result, int type) {
                TrStatic.showLongToast("删除成功");
                collection.remove(squareBean);
                mAdapter.refresh(collection);
            }

            @Override public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override public void onCancelled(Callback.CancelledException cex) {

            }

            @Override public void onFinished() {

            }
        });
    }







}
