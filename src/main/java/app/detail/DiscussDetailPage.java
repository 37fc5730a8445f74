/*
 * Shows the detail of one discussion entry. initViews inflates a detail header and a comment
 * banner, hands both to HeaderHelper, sets up a three-column image grid inside the header, and
 * then calls loadDetail. loadDetail sends one request with id and mId and fills the header's
 * avatar, name, time and content views from the parsed CommentBean, keeping a loading indicator up
 * while the request runs. Because loadDetail writes into headerView, it needs initViews to have
 * inflated that view first, and the call at the end of initViews keeps that order.
 */
package app.detail;

import android.app.Activity;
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
import com.example.threelibrary.model.CommentBean;
import com.example.threelibrary.model.Photo;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.util.AppBaseHelper;
import com.example.threelibrary.util.DateParser;
import com.example.threelibrary.util.IdValidator;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.TimeFormatUtil;
import com.example.threelibrary.util.TrStatic;
import com.lxj.xpopup.core.ImageViewerPopupView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import header.HeaderHelper;
import popupkit.PopupFactory;
import square.SquareInfo;

public class DiscussDetailPage  extends BaseDetailPage{
    public DiscussDetailPage(Activity activity, SquareInfo squareInfo) {
        super(activity, squareInfo);
    }

    /**
     * Sent as the mId query parameter, so setMId must be called before initViews, because
     * initViews starts the request.
     */
    public String mId;
    private final String activityTag = "VideoPlayActivity";
    private  String pageTitle = null;
    private RelativeLayout rootLayout = null;
    /**
     * Read by the grid adapter and by the viewer popup. The popup reads the field only when an
     * image is tapped, so it gets whatever list the field holds at that moment.
     */
    List<Photo> photos = new ArrayList();
    RecyclerView recyclerView;

    /**
     * Issues one cached GET to the discussDetail endpoint and fills the header only on success. An
     * error shows a toast and leaves the views as they were.
     */
    public void loadDetail(){
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/discussDetail");
        // id+"" turns the inherited id into text, so a null id is sent as the text "null".
        params.addQueryStringParameter("id", id+"");
        params.addQueryStringParameter("mId", mId+"");
        // Warns when mId is empty; the request is built and sent either way.
        if(IdValidator.isEmpty(mId)){
            TrStatic.showToastMessage("m 为空，请检查");
        }
        loader.showLoading();
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int cacheTag) {

                ResultBean<CommentBean> jsonParser = JsonParser.parseResult(result, CommentBean.class);
                CommentBean item = jsonParser.getData();
                // An empty avatar is replaced with a fixed default image address before loading,
                // so the header image always has a source.
                if(IdValidator.isEmpty(item.getAvatar())){
                    item.setAvatar("https://imgsa.baidu.com/forum/pic/item/58ebc8096b63f624f755730b8a44ebf81b4ca3a7.jpg");
                }

                // The content block is only made visible and filled when the entry has non-empty
                // content text; otherwise it keeps its layout state.
                if(!IdValidator.isEmpty(item.getContent())){
                    headerView.findViewById(R.id.content_wrap).setVisibility(View.VISIBLE);
                    ((TextView)headerView.findViewById(R.id.content)).setText(item.getContent());

                }

                TrStatic.loadImageDefaultBg(((ImageView) headerView.findViewById(R.id.header)), item.getAvatar());
                ((TextView) headerView.findViewById(R.id.name)).setText(item.getNickname());
                // The creation time is turned into text and then passed to DateParser.parse. If
                // that throws ParseException, the time view keeps its previous text, while avatar,
                // name and content are already set.
                String umStr = TimeFormatUtil.formatTimestamp(item.getCreateTime()+"");
                try {
                    String s = DateParser.parse(umStr);
                    ((TextView)headerView.findViewById(R.id.time)).setText(s);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TrStatic.showToastMessage("加载失败，请重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // xUtils calls onFinished after success, error or cancellation, so the indicator shown
            // before the request is hidden however the request ends.
            @Override
            public void onFinished() {
                loader.hideLoading();
            }

        });
    }

    public void initViews() {
        // Inflating with a null parent drops the root's layout attributes, so full width and
        // wrap-content height are set here by hand.
        headerView = LayoutInflater.from(context).inflate(R.layout.item_square_detail, null);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(llp);
        // The detail header is added before the comment banner, which fixes their order.
        HeaderHelper.addView(headerView);

        View header = LayoutInflater.from(context).inflate(R.layout.comment_item_banner, null);
        LinearLayout.LayoutParams llpp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(llpp);
        HeaderHelper.addView(header);


        // The grid lives inside the inflated header, so it can only be looked up after the inflate
        // above.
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
                // A holder that is not recyclable keeps its view tied to this photo, so the holder
                // captured by the click listener still points at the tapped image when the popup
                // calls back.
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
                                // When the viewer reports position pos, the source is looked up in
                                // the RecyclerView that holds this cell, falling back to the
                                // recyclerView field if the cell is detached. With no photos, null
                                // is passed instead, and a RecyclerView with no children gets no
                                // update.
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
        // The request starts last, so headerView and the grid exist before onSuccess writes to
        // them.
        loadDetail();
    }


    private BaseRecyclerAdapter adapter;

    public void setMId(String mId) {
        this.mId = mId;
    }
}
