/*
 * Shows the detail of a square post. initViews inflates the detail header and comment banner,
 * registers both with HeaderHelper, sets up an image grid inside the header and calls loadDetail.
 * loadDetail requests squareDetail, takes the first entry of the returned list and passes it to
 * bindSummary, which composes a sentence describing the post for TrStatic.setReadableText. It then
 * fills the avatar, name, time and summary views, builds the photos list from sImages or from the
 * post's photos, and picks the video tile or the image grid by stype. When userRole is "6", the
 * avatar and name also open the poster's personal center.
 */
package app.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.threelibrary.R;
import com.example.threelibrary.XPopup.CustomImageViewerPopup;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.Photo;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.SquareBean;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.util.ActivityLauncher;
import com.example.threelibrary.util.AppBaseHelper;
import com.example.threelibrary.util.DateParser;
import com.example.threelibrary.util.IdValidator;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.TimeFormatUtil;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.video.BigVideoActivity;
import com.lxj.xpopup.core.ImageViewerPopupView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import header.HeaderHelper;
import popupkit.PopupFactory;
import square.SquareInfo;

public class SquareDetailPage extends BaseDetailPage {
    public SquareDetailPage(Activity activity, SquareInfo squareInfo) {
        super(activity, squareInfo);
    }

    private final String activityTag = "VideoPlayActivity";
    private  String pageTitle = null;
    private RelativeLayout rootLayout = null;
    /**
     * Starts empty and is replaced during loadDetail. The grid receives the new list through
     * setData, and the viewer popup reads this field whenever a cell is tapped.
     */
    List<Photo> photos = new ArrayList();
    RecyclerView recyclerView;

    public void init() {}

    /**
     * One cached GET to squareDetail with id and extraId. Success binds the first returned entry,
     * and an error only shows a toast.
     */
    public void loadDetail(){
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/squareDetail");
        params.addQueryStringParameter("id", id+"");
        params.addQueryStringParameter("mId", extraId+"");
        // An empty extraId produces a toast, but the request is still sent with that value.
        if(IdValidator.isEmpty(extraId)){
            TrStatic.showToastMessage("mId为空，请检查");
        }
        loader.showLoading();
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int cacheTag) {

                ResultBean<SquareBean> jsonParser = JsonParser.parseList(result, SquareBean.class);
                // The response is a list and only its first entry is shown. An empty list leaves
                // every view untouched.
                if(jsonParser.getDataList() == null || jsonParser.getDataList().isEmpty()){
                    return;
                }
                SquareBean item = jsonParser.getDataList().get(0);
                // bindSummary runs before the avatar fallback below; that order is harmless
                // because it reads only nickname, summary, sImages and the video URL, not the
                // avatar.
                bindSummary(item);
                // An empty avatar is swapped for a fixed default image address before the image
                // load further down.
                if(IdValidator.isEmpty(item.getAvatar())){
                    item.setAvatar("https://imgsa.baidu.com/forum/pic/item/58ebc8096b63f624f755730b8a44ebf81b4ca3a7.jpg");
                }
                // The summary block is only made visible and filled when the summary is non-empty.
                if(!IdValidator.isEmpty(item.getSummary())){
                    headerView.findViewById(R.id.content_wrap).setVisibility(View.VISIBLE);
                    ((TextView)headerView.findViewById(R.id.content)).setText(item.getSummary());

                }
                // The avatar and name become clickable only when TrStatic.userRole equals "6".
                // Both open the personal center by copying the post's uid into a new SuperBean's
                // uuid; for any other role no listener is set here.
                if(TrStatic.userRole.equals("6")){
                    headerView.findViewById(R.id.header).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            SuperBean superBean = new SuperBean();
                            superBean.setUuid(item.getUid());
                            ActivityLauncher.openPersonalCenter(superBean);
                        }
                    });
                    headerView.findViewById(R.id.name).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SuperBean superBean = new SuperBean();
                            superBean.setUuid(item.getUid());
                            ActivityLauncher.openPersonalCenter(superBean);
                        }
                    });
                }
                TrStatic.loadImageDefaultBg(((ImageView) headerView.findViewById(R.id.header)), item.getAvatar());
                ((TextView) headerView.findViewById(R.id.name)).setText(item.getNickname());
                // createTime is formatted and then parsed by DateParser. A ParseException leaves
                // the time view unchanged, and building the photo list below still runs.
                String umStr = TimeFormatUtil.formatTimestamp(item.getCreateTime()+"");
                try {
                    String s = DateParser.parse(umStr);
                    ((TextView)headerView.findViewById(R.id.time)).setText(s);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The current list is emptied and, when sImages has entries, replaced by a fresh
                // list holding one Photo per entry, each URL passed through
                // TrStatic.resolveImageUrl; for example, two sImages yield two Photo objects in
                // the same order.
                photos.clear();
                if(item.getSImages()!=null && item.getSImages().size()>0){
                    photos = new ArrayList<>();
                    for(int h=0; h<item.getSImages().size(); h++){
                       Photo img = new Photo();
                       img.setImgUrl(TrStatic.resolveImageUrl(item.getSImages().get(h)));
                       photos.add(img);
                    }



                }
                // The post's own photos are used only when sImages produced nothing, so sImages
                // wins whenever it has at least one entry.
                if(photos.size() == 0 && item.getPhotos()!=null && item.getPhotos().size() > 0){
                    photos = item.getPhotos();
                }

                // stype 1 shows the video tile, whose click starts BigVideoActivity with a title
                // and the video URL in the bundle. stype 3 or 4 shows the image grid, and other
                // values make neither visible here.
                if(item.getStype() == 1){ //动态的视频类型
                    headerView.findViewById(R.id.zuopin_wrap).setVisibility(View.VISIBLE);
                    headerView.findViewById(R.id.zuopin_wrap).setVisibility(View.VISIBLE);
                    TrStatic.loadImageDefaultBg(((ImageView) headerView.findViewById(R.id.video)), item.getCover());
                    headerView.findViewById(R.id.zuopin_wrap).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "视频内容");
                            bundle.putString("videoUrl", item.getVideo_url());
                            intent.putExtras(bundle);
                            intent.setClass(activity, BigVideoActivity.class);
                            activity.startActivity(intent);
                        }
                    });
                }else if(item.getStype() == 3 || item.getStype() == 4){
                    headerView.findViewById(R.id.img_wrap).setVisibility(View.VISIBLE);
                    // For example, 4 photos set num to 2, giving two rows of two. 1 photo gives a
                    // single column, and 0, 3 or 5 photos keep three columns.
                    int num = 3;
                    if(photos.size() == 1){
                        num = 1;
                    }else if(photos.size() == 2 || photos.size() == 4){
                        num = 2;
                    }
                    // A fresh layout manager is set on each load so the column count fits the
                    // current list, and only then does setData hand that list to the adapter.
                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(num, StaggeredGridLayoutManager.VERTICAL));
                    adapter.setData(photos);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TrStatic.showToastMessage("加载失败，请重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancellation, which pairs it with the showLoading
                // call made before the request.
                loader.hideLoading();

            }

        });
    }

    public void initViews() {
        // A null parent discards the root's layout attributes, so full width and wrap-content
        // height are applied here before the view is added.
        headerView = LayoutInflater.from(context).inflate(R.layout.item_square_detail, null);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(llp);
        HeaderHelper.addView(headerView);

        View header = LayoutInflater.from(context).inflate(R.layout.comment_item_banner, null);
        LinearLayout.LayoutParams llpp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(llpp);
        HeaderHelper.addView(header);


        // Found inside the inflated header, so this lookup must follow the inflate. The starting
        // three columns are replaced by loadDetail for stype 3 or 4.
        recyclerView = headerView.findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter = new BaseRecyclerAdapter<Photo>(photos)
        {
            @Override
            protected int getLayoutId(Photo item)
            {
                return getItemLayout(item);
            }

            @Override
            protected void onBindItem(SmartViewHolder holder, List<Photo> myDataList, Photo item, int commend, int position)
            {
                bindItem(holder, myDataList, item, commend, position);
            }

            protected int getItemLayout(Photo url)
            {
                return R.layout.fragment_square_imageview;
            }

            protected void bindItem(final SmartViewHolder holder, List<Photo> myDataList, Photo item, final int commend, int position)
            {
                // Non-recyclable holders keep each cell bound to its photo, so the holder captured
                // by the listener still refers to the tapped image later.
                holder.setIsRecyclable(false);
                holder.loadImage(R.id.image, item.getImgUrl(), activity).setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.getViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomImageViewerPopup popup = new CustomImageViewerPopup(activity);
                        popup.b0(photos);
                        // commend, as supplied by the adapter, is passed as the index of the
                        // source image.
                        popup.setSrcView(((ImageView) holder.getViewById(R.id.image)), commend);
                        popup.U(new AppBaseHelper());
                        popup.N(false);
                        popup.O(false);
                        popup.setOnUpdateBackViewListener(new CustomImageViewerPopup.OnPhotoDeleteListener() {
                            @Override
                            public void delPhoto(Photo url, int position) {

                            }
                        });
                        popup.setSrcViewUpdateListener(new db.SrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int pos) {
                                // For viewer position pos, the source view comes from the
                                // RecyclerView holding this cell, or from the recyclerView field
                                // if the cell has no parent. An empty photos list passes null, and
                                // a RecyclerView with no children gets no update.
                                RecyclerView rv = (RecyclerView) holder.itemView.getParent();
                                if(rv==null){
                                    rv = recyclerView;
                                }
                                if(photos.size() == 0){
                                    popupView.X(null);
                                }else if(rv!=null && rv.getChildCount() > 0){
                                    popupView.X(((ImageView) rv.getChildAt(pos)));
                                    popup.notifyPositionChanged(popupView,pos);
                                }
                            }
                        });
                        new PopupFactory.PopupBuilder(activity).asCustom(popup).show();
                    }
                });
            }
        });
        // Started last, so headerView and the grid are assigned before onSuccess and bindSummary
        // write into them.
        loadDetail();
    }

    private BaseRecyclerAdapter adapter;
    /**
     * Picks one of three sentences, checked in order: a summary plus at least one sImages entry,
     * then a summary plus a video URL, otherwise a plain sentence with the summary. With nickname
     * A, summary hi and three sImages, the result is A发布了一条文字内容和3张图片,文字内容是:hi. A post with both
     * images and a video takes the first branch, so the video is not mentioned.
     */
    public void bindSummary(SquareBean item) {
        String content;
        if(IdValidator.isNotEmpty(item.getSummary()) && item.getSImages()!=null && item.getSImages().size()>0){
            content  = item.getNickname()+"发布了一条文字内容和"+item.getSImages().size()+"张图片,";
            content =  content+"文字内容是:"+item.getSummary();
        }else if(IdValidator.isNotEmpty(item.getSummary()) && IdValidator.isNotEmpty(item.getVideo_url())){
            content  = item.getNickname()+"发布了一条文字内容和一个视频,";
            content =  content+"文字内容是:"+item.getSummary();
        }else{
            content  = item.getNickname()+"发布了一条文字内容，内容是: "+item.getSummary();
        }
        TrStatic.setReadableText(headerView, content);
    }
}
