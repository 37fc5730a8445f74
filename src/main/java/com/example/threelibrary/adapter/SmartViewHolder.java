/*
 * Wraps a RecyclerView row view with helpers that find child views by id, set text and images, and
 * load images through Glide. Clicks on the whole row go to an AdapterView.OnItemClickListener
 * along with the row's adapter position. loadImageWithOptions and loadScaledImage write the
 * requested URL into the view's imageloader_uri tag, and the callbacks check that tag so a reused
 * row is not changed for a URL it no longer shows. loadScaledImage resizes the view to the loaded
 * bitmap's aspect ratio. When that load fails, it uses the holder's width and height fields
 * instead.
 */
package com.example.threelibrary.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.R;
import com.example.threelibrary.util.CommentListTextView;
import com.example.threelibrary.util.DisplayUtils;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;

import d2.a_2;
import d2.g_2;
import d2.h_2;

import e2.i_2;

import f2.b_2;

import o1.j_2;
import o1.q_2;

public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public BaseRecyclerAdapter adapter;
    /**
     * The width and height fields supply the aspect ratio that loadScaledImage uses when a load
     * fails; if either is 0, it falls back to 100 by 150.
     */
    public int width;
    public int height;
    private final AdapterView.OnItemClickListener onItemClickListener;

    public SmartViewHolder(View view, AdapterView.OnItemClickListener listener) {
        super(view);
        this.onItemClickListener = listener;
        view.setOnClickListener(this);
        // Only rows without their own background get the theme's selectableItemBackground. The
        // padding is saved and restored because setting a background drawable can replace the
        // view's padding.
        if (view.getBackground() == null) {
            TypedValue value = new TypedValue();
            Resources.Theme theme = view.getContext().getTheme();
            int paddingTop = view.getPaddingTop();
            int paddingBottom = view.getPaddingBottom();
            int paddingLeft = view.getPaddingLeft();
            int paddingRight = view.getPaddingRight();
            if (theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
                view.setBackgroundResource(value.resourceId);
            }
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    private View findViewById(int id) {
        // An id of 0 returns the row view itself, so every helper can target the root.
        return id == 0 ? this.itemView : this.itemView.findViewById(id);
    }

    public CommentListTextView findCommentListTextView(int viewId) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            // The found view is cast to CommentListTextView; an id of 0 returns the row root.
            return (CommentListTextView) view;
        }
        return (CommentListTextView) view;
    }

    public ImageView setImageResource(int viewId, int imageResourceId) {
        ImageView view = (ImageView) findViewById(viewId);
        if (view instanceof ImageView) {
            (view).setImageResource(imageResourceId);
        }
        return view;
    }

    public View loadResourceImage(int viewId, int imageResourceId, Context ctx) {
        ImageView view = (ImageView) findViewById(viewId);
        Glide.with(ctx).l(imageResourceId).D0(view);
        return view;
    }

    public ImageView loadImage(int viewId, String picPath, Context ctx) {
        return loadImageWithOptions(viewId, picPath, ctx, false);
    }

    public ImageView loadImageWithOptions(int viewId, String picPath, final Context ctx, boolean absOrNot) {
        // The URL is rewritten by TrStatic.buildImageUrl before it is used for the tag and the
        // cache choice.
        picPath = TrStatic.buildImageUrl(picPath);
        final ImageView imageView = (ImageView) findViewById(viewId);
        String tag = String.valueOf(imageView.getTag(R.id.imageloader_uri));
        imageView.setTag(R.id.imageloader_uri, picPath);
        j_2 cacheStrategy = j_2.d;
        // The path needs at least 9 characters for substring(1, 8). For example,
        // "/storage/emulated/0/a.jpg" gives "storage" and selects j_2.b; any other path keeps
        // j_2.d.
        if (!StringUtils.isEmpty(picPath) && picPath.length() >= 9) {
            String network = picPath.substring(1, 8);
            if (network.equals("storage")) {
                cacheStrategy = j_2.b;
            }
        }
        final String imgUrl = picPath;
        final Object uriTag = imageView.getTag(R.id.imageloader_uri);
        // The tag was just set to picPath, so this checks the stored URL against the URL being
        // loaded.
        if (uriTag.equals(imgUrl)) {
            a_2 options = new h_2();
            options.g(cacheStrategy);
            if (absOrNot) {
                h_2 options2 = (h_2) options.W(Integer.MIN_VALUE);
                options2.c();
            }
            options.Y(R.drawable.backgroud_color);
            Glide.with(ctx).n(picPath).a(options).F0(new g_2<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, i_2 target, m1.a_2 dataSource, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onLoadFailed(q_2 e, Object model, i_2 target, boolean isFirstResource) {
                    // Logs the failure message and then each cause, each with the URL, so a failed
                    // row can be traced to its address.
                    if (e != null) {
                        Log.e("GlideError", "图片加载失败: " + e.getMessage() + "图片地址: " + imgUrl);
                        for (Throwable cause : e.f()) {
                            Log.e("GlideError", "原因: " + cause.getMessage() + "图片地址: " + imgUrl);
                        }
                    }
                    return false;
                }
            }).D0(imageView);
        }
        return imageView;
    }

    public ImageView loadScaledImage(int viewId, String picPath, final Context ctx, int withInPixels) {
        picPath = TrStatic.buildImageUrl(picPath);
        final ImageView imageView = (ImageView) findViewById(viewId);
        // The view shows backgroud_color straight away, so a reused row does not keep the previous
        // image while this load runs.
        imageView.setImageDrawable(BaseApplication.instance.getResources().getDrawable(R.drawable.backgroud_color));

        String tag = String.valueOf(imageView.getTag(R.id.imageloader_uri));

        imageView.setTag(R.id.imageloader_uri, picPath);
        j_2 cacheStrategyDefault = j_2.d;
        if (!StringUtils.isEmpty(picPath) && picPath.length() >= 9) {
            String network = picPath.substring(1, 8);
            if (network.equals("storage")) {
                cacheStrategyDefault = j_2.b;
            }
        }
        final j_2 cacheStrategySmall = cacheStrategyDefault;
        final String imgUrl = picPath;
        // FIT_XY stretches the image to fill the layout size that the callbacks below compute from
        // the aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        a_2 options = new h_2();
        options.Y(R.drawable.weixin);
        options.g(cacheStrategyDefault);
        Glide.with(ctx).b().L0(imgUrl).a(options)
                .F0(new g_2<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, i_2 target, m1.a_2 dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(q_2 e, Object model, i_2 target, boolean isFirstResource) {
                        // Runs only if the view still shows this URL, so a row reused for another
                        // image is not resized. For example, with width and height both 0, the
                        // ratio is 150/100 = 1.5, and with withInPixels 300 the view becomes 300
                        // by 450.
                        if (imageView.getTag(R.id.imageloader_uri).equals(imgUrl)) {
                            imageView.setTag(R.id.imageloader_success, false);
                            int imgheight = (height == 0 || width == 0) ? 150 : height;
                            int imgwidth = (height == 0 || width == 0) ? 100 : width;
                            //替换为缺省图片
                            float scale = (float) imgheight / (float) imgwidth;
                            int width = withInPixels == 0 ? DisplayUtils.getScreenWidth(ctx) : withInPixels;
                            // Setting LinearLayout.LayoutParams assumes the image's parent lays
                            // out children as a LinearLayout.
                            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, (int) (scale * width));
                            imageView.setLayoutParams(linearParams);

                            a_2 options2 = new h_2();
                            options2.g(cacheStrategySmall);
                            Glide.with(ctx).l(R.drawable.backgroud_color).a(options2).D0(imageView);
                        }
                        return false;
                    }
                })
                .A0(new e2.g_2<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, b_2 transition) {
                // The success flag is set even when the tag no longer matches, but only a matching
                // row is resized and reloaded.
                imageView.setTag(R.id.imageloader_success, true);
                Object tag = imageView.getTag(R.id.imageloader_uri);
                if (tag.equals(imgUrl)) {
                    int imgWidth = resource.getWidth();
                    int imgHeight = resource.getHeight();
                    // The height is scaled to the bitmap's ratio. For example, an 800-wide,
                    // 600-high bitmap with withInPixels 0 on a 1080-pixel screen gives 0.75, so
                    // the view becomes 1080 by 810.
                    float scale = (float) imgHeight / (float) imgWidth;
                    int width = withInPixels == 0 ? DisplayUtils.getScreenWidth(ctx) : withInPixels;
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, (int) (scale * width));
                    imageView.setLayoutParams(linearParams);
                    a_2 options = new h_2();
                    options.g(cacheStrategySmall);
                    // After the resize, a second load of the same URL is sent into the view using
                    // the chosen cache setting.
                    Glide.with(ctx).n(imgUrl).a(options).D0(imageView);
                }
            }
        });

        return imageView;
    }

    public TextView setTextNumber(int viewId, int txtResourceId) {
        // The int is shown as its decimal digits, not looked up as a string resource; for example,
        // 42 shows "42".
        return setText2(viewId, txtResourceId + "");
    }

    //设置文本
    public TextView setText2(int viewId, CharSequence value) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(value);
        }
        return (TextView) view;
    }

    public View getViewById(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // A negative position, such as when the row is not bound to an adapter item, is
            // skipped. The listener gets a null parent, the clicked view, the position and the
            // item id.
            int position = getAdapterPosition();
            if (position >= 0) {
                onItemClickListener.onItemClick(null, view, position, getItemId());
            }
        }
    }
}
