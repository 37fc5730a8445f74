/*
 * Binds each square feed item into item_square and attaches a listener from this package to each
 * interactive control. bindData first resets section visibility. It then shows sections according
 * to the TrStatic app id, the user role and the bean's stype, builds or refreshes a nested
 * PhotoAdapter kept on the holder, and sets counts and like state. The click listeners capture the
 * bean, and sometimes the holder, at bind time. They reach context, fun, postLike and deleteSquare
 * through the presenter field.
 */
package square;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.allen.library.SuperTextView;
import com.example.threelibrary.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.materialiconlib.MaterialDrawableBuilder;
import com.example.threelibrary.materialiconlib.MaterialIconView;
import com.example.threelibrary.model.Photo;
import com.example.threelibrary.model.SquareBean;
import com.example.threelibrary.util.DateParser;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TimeFormatUtil;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.zujian.WrapRecyclerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter for the square feed items.
 */
class SquareAdapter extends BaseRecyclerAdapter<SquareBean> {

    /**
     * Pool given to every item's nested photo grid, so photo views can be reused across items.
     * SquareListPresenter creates it with room for 100 fragment_square_imageview views.
     */
    final RecyclerView.RecycledViewPool pool;
    /**
     * Supplies context, fun and the network calls that this adapter and its listeners use.
     */
    final SquareListPresenter presenter;

    SquareAdapter(SquareListPresenter presenter, Collection collection, RecyclerView.RecycledViewPool pool) {
        super(collection);
        this.presenter = presenter;
        this.pool = pool;
    }


    @Override
    protected int getLayoutId(SquareBean item) {
        return getItemLayout(item);
    }

    @Override
    protected void onBindItem(SmartViewHolder holder, List<SquareBean> payloads, SquareBean item, int position, int itemType) {
        bindData(holder, payloads, item, position, itemType);
    }


    /**
     * getLayoutId delegates here, and every item uses item_square; SquareListPresenter sizes the
     * outer pool for that layout.
     */
    protected int getItemLayout(SquareBean square) {
        return R.layout.item_square;
    }

    /**
     * Runs on every bind, including rebinds of recycled holders, so the block below first puts the
     * conditional sections into a known state before the item-specific checks run.
     */
    protected void bindData(SmartViewHolder holder, List<SquareBean> payloads, SquareBean square, int position, int itemType) {
        // The admin wrap is shown and filled by presenter.bindItem only while
        // TrStatic.isProfileIncomplete() returns true.
        if (TrStatic.isProfileIncomplete()) {
            holder.getViewById(R.id.superAdminWrap).setVisibility(View.VISIBLE);
            presenter.bindItem(holder, square);
        } else {
            holder.getViewById(R.id.superAdminWrap).setVisibility(View.GONE);
        }

        // Sets the baseline. Further down, category is hidden again and action shown again for
        // every item, so those later lines decide the final state of these two views.
        holder.getViewById(R.id.category).setVisibility(View.VISIBLE);
        holder.getViewById(R.id.album_detail).setVisibility(View.VISIBLE);
        holder.getViewById(R.id.action).setVisibility(View.GONE);
        holder.getViewById(R.id.cun_msg_wrap).setVisibility(View.GONE);
        holder.getViewById(R.id.html_text_wrap).setVisibility(View.GONE);
        holder.getViewById(R.id.address_wrap).setVisibility(View.GONE);

        if (TrStatic.isCurrentUser(square.getUid())) {//own posts get the more menu
            holder.getViewById(R.id.more_fun).setVisibility(View.VISIBLE);
            holder.getViewById(R.id.more_fun).setOnClickListener(new MoreClickListener(this, square));
        } else {
            holder.getViewById(R.id.more_fun).setVisibility(View.GONE);
            holder.getViewById(R.id.more_fun).setOnClickListener(null);
        }
        // The header and name become clickable only for the listed role strings. The comparison is
        // string equality, so the role must match exactly, such as "6" and not "06".
        if (TrStatic.userRole.equals("6") || TrStatic.userRole.equals("14") || TrStatic.userRole.equals("1") || TrStatic.userRole.equals("13") || TrStatic.userRole.equals("16") || TrStatic.userRole.equals("3") || TrStatic.userRole.equals("22") || TrStatic.userRole.equals("12")) {
            holder.getViewById(R.id.header_wrap).setOnClickListener(new HeaderClickListener(this, square));
            holder.getViewById(R.id.name).setOnClickListener(new NameClickListener(this, square));
        }
        // The numeric app id from getAppIdInt is checked here. The shown text comes from the
        // cunMsg field, while the non-empty check uses getCunMsg().
        if (TrStatic.getAppIdInt() == 14 && StringUtils.isNotEmpty(square.getCunMsg())) {
            holder.getViewById(R.id.cun_msg_wrap).setVisibility(View.VISIBLE);
            holder.setText2(R.id.cun_msg, square.cunMsg).setOnClickListener(new CunMsgClickListener(this, square));
        }
        // Apps other than 15 show the address as HTML in the address row; app 15 uses the
        // html_text block below instead. Apps 16 and 6 each set their own drawable. App 14, or
        // role 6, makes both the row and its text open the address screen.
        if ((!TrStatic.appId.equals("15")) && StringUtils.isNotEmpty(square.getAddress())) {
            holder.getViewById(R.id.address_wrap).setVisibility(View.VISIBLE);
            String html1 = square.getAddress();
            ((SuperTextView) holder.getViewById(R.id.address)).R(Html.fromHtml(html1));
            if (TrStatic.appId.equals("16")) {
                ((SuperTextView) holder.getViewById(R.id.address)).Q(R.drawable.gcw);
            }
            if (TrStatic.appId.equals("6")) {
                ((SuperTextView) holder.getViewById(R.id.address)).Q(R.drawable.jiaotang_address);
            }
            if (TrStatic.appId.equals("14") || TrStatic.userRole.equals("6")) {
                holder.getViewById(R.id.address_wrap).setOnClickListener(new AddressClickListener(this, square));
                holder.getViewById(R.id.address).setOnClickListener(new AddressTextClickListener(this, square));
            }
        }

        // For app 15 the address string goes into html_text, with a left icon loaded from
        // addressImgUrl and resized to 100 by 100 pixels through its layout params.
        if (TrStatic.appId.equals("15") && StringUtils.isNotEmpty(square.getAddress())) {
            holder.getViewById(R.id.html_text_wrap).setVisibility(View.VISIBLE);
            SuperTextView superTextView = (SuperTextView) holder.getViewById(R.id.html_text);
            String htmlList = square.getAddress();
            superTextView.S(htmlList);
            TrStatic.loadImage(superTextView.getLeftIconIV(), square.getAddressImgUrl());
            ViewGroup.LayoutParams layoutParams = superTextView.getLeftIconIV().getLayoutParams();
            layoutParams.width = 100;
            layoutParams.height = 100;
            superTextView.getLeftIconIV().setLayoutParams(layoutParams);
        }
        holder.getViewById(R.id.category).setVisibility(View.GONE);
        holder.getViewById(R.id.header_item).setVisibility(View.VISIBLE);
        holder.getViewById(R.id.action).setVisibility(View.VISIBLE);
        WrapRecyclerView itemRecyclerView = (WrapRecyclerView) holder.getViewById(R.id.itemRecyclerView);

        // The nested grid does not scroll by itself and shares the adapter's photo pool. It starts
        // hidden and is shown only when photos are found.
        itemRecyclerView.setNestedScrollingEnabled(false);

        itemRecyclerView.setRecycledViewPool(pool);
        itemRecyclerView.setItemAnimator(new DefaultItemAnimator());
        itemRecyclerView.setVisibility(View.GONE);
        // Photos come from sImages first, with each URL passed through TrStatic.resolveImageUrl.
        // The bean's own photos list is used only when sImages yields nothing. Example: 3 sImages
        // give 3 Photo objects and getPhotos() is not consulted.
        List<Photo> photos = new ArrayList<Photo>();
        if (square.getSImages() != null && square.getSImages().size() > 0) {
            photos = new ArrayList<Photo>();
            for (int i = 0; i < square.getSImages().size(); i++) {
                Photo photo = new Photo();
                photo.setImgUrl(TrStatic.resolveImageUrl((String) square.getSImages().get(i)));
                photos.add(photo);
            }
        }
        if (photos.size() == 0 && square.getPhotos() != null && square.getPhotos().size() > 0) {
            photos = square.getPhotos();
        }
        if (photos != null && photos.size() > 0) {
            itemRecyclerView.setVisibility(View.VISIBLE);

            // one column for a single photo, two for 2 or 4 photos, otherwise three
            int spanNum = 3;
            if (photos.size() == 1) {
                spanNum = 1;
            } else if (photos.size() == 2 || photos.size() == 4) {
                spanNum = 2;
            }
            // Worked spans: 1 photo gives 1 column, 4 photos give 2 columns with two rows, and 5
            // photos give 3 columns.
            itemRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanNum, StaggeredGridLayoutManager.VERTICAL));

            // The nested adapter is cached on the holder. The first bind creates a PhotoAdapter
            // and attaches it; later binds of a recycled holder only refresh it with this item's
            // list. holder.adapter is cast to a photo adapter, so nothing else may be stored
            // there.
            BaseRecyclerAdapter<Photo> photoAdapter = (BaseRecyclerAdapter<Photo>) holder.adapter;
            if (photoAdapter == null) {
                photoAdapter = new PhotoAdapter(this, photos, spanNum, itemRecyclerView).setAnimationEnabled(false).prepare();
                holder.adapter = photoAdapter;
                itemRecyclerView.setAdapter(holder.adapter);
            } else {
                photoAdapter.refresh(photos);
            }
        }
        // Builds the text handed to TrStatic.setReadable, in one of three wordings. Summary plus
        // sImages uses the image count, summary plus video_url uses the video wording, and every
        // other case uses the fallback, including an empty summary. Example: nickname A, summary
        // hi and 2 sImages give A发布了一条文字内容和2张图片,文字内容是:hi.
        String halfContent = "";
        if (StringUtils.isNotEmpty(square.getSummary()) && square.getSImages() != null && square.getSImages().size() > 0) {
            halfContent = square.getNickname() + "发布了一条文字内容和" + square.getSImages().size() + "张图片,";
            halfContent = halfContent + "文字内容是:" + square.getSummary();
        } else if (StringUtils.isNotEmpty(square.getSummary()) && StringUtils.isNotEmpty(square.getVideo_url())) {
            halfContent = square.getNickname() + "发布了一条文字内容和一个视频,";
            halfContent = halfContent + "文字内容是:" + square.getSummary();
        } else {
            halfContent = square.getNickname() + "发布了一条文字内容，内容是: " + square.getSummary();
        }

        TrStatic.setReadable(holder.getViewById(R.id.parent), halfContent, new ItemClickListener(this, square));


        // A missing avatar is replaced on the bean itself with a fixed fallback image URL, so
        // later binds and any other reader of the bean see the fallback.
        if (StringUtils.isEmpty(square.getAvatar())) {
            square.setAvatar("https://imgsa.baidu.com/forum/pic/item/58ebc8096b63f624f755730b8a44ebf81b4ca3a7.jpg");
        }
        holder.loadImage(R.id.header, square.getAvatar(), presenter.context);
        holder.setText2(R.id.name, square.getNickname());
        // The creation time is turned into a string and passed through
        // TimeFormatUtil.formatTimestamp; that result is then handed to DateParser.formatDate.
        String createTime = "" + square.getCreateTime();
        createTime = TimeFormatUtil.formatTimestamp(createTime);
        // If parsing fails, the time view shows the unparsed time text.
        try {
            createTime = DateParser.formatDate(createTime);
            holder.setText2(R.id.time, createTime);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.setText2(R.id.time, createTime);
        }
        // Video, work and image wrappers are shown here, and the stype branches below hide
        // whichever ones do not apply.
        holder.getViewById(R.id.video).setVisibility(View.VISIBLE);
        holder.getViewById(R.id.zuopin_wrap).setVisibility(View.VISIBLE);


        holder.getViewById(R.id.content).setVisibility(View.VISIBLE);

        holder.getViewById(R.id.img_wrap).setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(square.getSummary())) {
            holder.getViewById(R.id.content).setVisibility(View.GONE);
        } else {
            holder.setText2(R.id.content, square.getSummary());
        }
        // stype 1 loads the cover into the video view and hides album and images. stype 3 keeps
        // images and hides work and album. stype 4 shows the album message, blank when empty, and
        // makes it open the album. Any other stype, 5 included, hides images, work and album.
        if (square.getStype() == 1) {//视频
            holder.loadImage(R.id.video, square.getCover(), presenter.context);
            holder.getViewById(R.id.album_detail).setVisibility(View.GONE);
            holder.getViewById(R.id.img_wrap).setVisibility(View.GONE);
        } else if (square.getStype() == 3) {
            holder.getViewById(R.id.zuopin_wrap).setVisibility(View.GONE);
            holder.getViewById(R.id.album_detail).setVisibility(View.GONE);
            holder.getViewById(R.id.img_wrap).setVisibility(View.VISIBLE);
        } else if (square.getStype() == 4) {//相册
            holder.getViewById(R.id.zuopin_wrap).setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(square.getAlbumMsg())) {
                ((SuperTextView) holder.getViewById(R.id.album_msg)).R(square.getAlbumMsg());
            } else {
                ((SuperTextView) holder.getViewById(R.id.album_msg)).R("");
            }
            holder.getViewById(R.id.img_wrap).setVisibility(View.VISIBLE);
            holder.getViewById(R.id.album_msg).setOnClickListener(new AlbumClickListener(this, square));
        } else {
            holder.getViewById(R.id.img_wrap).setVisibility(View.GONE);
            holder.getViewById(R.id.zuopin_wrap).setVisibility(View.GONE);
            holder.getViewById(R.id.album_detail).setVisibility(View.GONE);
        }

        // Exactly one of the liked and unLike icons ends up visible, chosen by whether islike is
        // 0. LikeClickListener and UnlikeClickListener later flip the same pair without rebinding.
        holder.setTextNumber(R.id.discuss_total, square.getDiscuss_total());
        holder.setTextNumber(R.id.likes_total, square.getLikes_total());
        if (square.getIslike() == 0) {
            holder.getViewById(R.id.liked).setVisibility(View.GONE);
            holder.getViewById(R.id.unLike).setVisibility(View.VISIBLE);
        } else {
            holder.getViewById(R.id.unLike).setVisibility(View.GONE);
            holder.getViewById(R.id.liked).setVisibility(View.VISIBLE);
        }
        // Articles get a cover image, with a fixed fallback image used only when article_coverImg
        // is null; an empty string is passed through as is. They also get a title, a description
        // and a click that opens ArticleClickListener.
        if (square.getStype() == 5) {//资讯文章
            holder.getViewById(R.id.article_wrap).setVisibility(View.VISIBLE);
            if (square.getArticle_coverImg() == null) {
                holder.loadImage(R.id.remen_img, "http://mms1.baidu.com/it/u=3680036132,561969712&fm=253&app=138&f=JPEG&fmt=auto&q=75?w=852&h=480", presenter.context);
            } else {
                holder.loadImage(R.id.remen_img, square.getArticle_coverImg(), presenter.context);
            }

            holder.setText2(R.id.remen_title, square.getArticle_title());
            holder.setText2(R.id.summary, square.getArticle_des());
            holder.getViewById(R.id.article_wrap).setOnClickListener(new ArticleClickListener(this, square));
        } else {
            holder.getViewById(R.id.article_wrap).setVisibility(View.GONE);
        }

        // Both like icons get fresh listeners holding this holder and bean, so a tap updates the
        // views of the holder as it is bound at that moment. The liked icon un-likes and the
        // unLike icon likes.
        holder.getViewById(R.id.liked).setOnClickListener(new LikeClickListener(this, holder, square));
        holder.getViewById(R.id.unLike).setOnClickListener(new UnlikeClickListener(this, holder, square));
        holder.getViewById(R.id.report).setOnClickListener(new ReportClickListener(this, square));

        // The more icon is set to ACCOUNT_CARD_DETAILS on every bind.
        MaterialIconView moreIcon = (MaterialIconView) holder.getViewById(R.id.icon_more);
        moreIcon.setIcon(MaterialDrawableBuilder.IconValue.ACCOUNT_CARD_DETAILS);
    }
}
