/*
 * Pages through a chapter's images in a ViewPager, one PhotoView per page. instantiateItem takes a
 * reused view from recycledViews when one exists, otherwise inflates item_chapters. It then maps
 * the page position to a path, reversed when order is 0, and calls loadImage. loadImage tags the
 * view with its url and uses Glide to fetch the bitmap only to size the view to the screen width
 * at the image's aspect ratio. It then loads the url again to display it, and shows a background
 * drawable on failure. The url tag lets callbacks for a view that now shows another url be
 * ignored.
 */
package com.example.threelibrary.book;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bm.library.PhotoView;
import com.example.threelibrary.R;
import com.example.threelibrary.util.DisplayUtils;
import com.example.threelibrary.util.StringUtils;

import d2.a_2;
import d2.h_2;

import e2.g_2;
import e2.i_2;

import f2.b_2;

import java.util.LinkedList;
import java.util.List;

import o1.j_2;
import o1.q_2;

public class ChapterViewpagerAdapter extends PagerAdapter {

    public class PhotoHolder {

        public PhotoView photoView = null;
    }

    private Context context;
    private List photoPaths;
    private int order;
    /**
     * Page views available for reuse. instantiateItem takes from the front; each entry carries its
     * PhotoHolder as its tag.
     */
    private LinkedList recycledViews;

    public ChapterViewpagerAdapter(Context context, List photoPaths, int order) {
        this.context = context;
        this.photoPaths = photoPaths;
        this.order = order;
        this.recycledViews = new LinkedList();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page view itself is the key object returned by instantiateItem, so removing it from
        // the container is enough.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return photoPaths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int i) {

        PhotoHolder holder;
        View view;
        if (recycledViews.size() == 0) {
            holder = new PhotoHolder();
            view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_chapters, null);
            holder.photoView = (PhotoView) view.findViewById(R.id.pv_comic);
            // Storing the holder as the tag lets a reused view find its PhotoView without another
            // lookup.
            view.setTag(holder);
        } else {
            view = (View) recycledViews.removeFirst();
            holder = (PhotoHolder) view.getTag();
        }

        j_2 imageScaleType;
        if (((String) photoPaths.get(photoPaths.size() - i - 1)).substring(1, 8).equals("storage")) {
            imageScaleType = j_2.a;
        } else {
            imageScaleType = j_2.a;
        }
        PhotoView photoView = holder.photoView;
        // Order 0 reads paths from the end. With 5 paths, page 0 shows index 4 and page 4 shows
        // index 0. Any other order keeps list order.
        if (order == 0) {
            loadImage((String) photoPaths.get(photoPaths.size() - i - 1), photoView, true);

        } else {
            loadImage((String) photoPaths.get(i), photoView, false);
        }
        container.addView(view);
        return view;
    }

    public void loadImage(final String url, final PhotoView photoView, final boolean reversed) {
        j_2 imageScaleType;
        // Urls shorter than 9 characters skip the substring test below, which needs at least 8
        // characters.
        if (StringUtils.isEmpty(url) || url.length() < 9)
            imageScaleType = j_2.d;
        else {
            // Characters 1 to 7 equal "storage" for paths such as "/storage/...". Those get a
            // different scale option from all other urls.
            if (url.substring(1, 8).equals("storage")) {
                imageScaleType = j_2.b;
            } else {
                imageScaleType = j_2.d;
            }
        }

        a_2 requestOptions = new h_2();
        requestOptions.g(imageScaleType);
        final j_2 finalImageScaleType = imageScaleType;
        // The tag records which url this view should show now. Both callbacks compare against it
        // before touching the view.
        photoView.setTag(R.id.imageloader_uri, url);
        com.bumptech.glide.Glide.with(context).b().L0(url).a(requestOptions).F0(new d2.g_2() {

            public boolean onBitmapReady(Bitmap bitmap, Object model, i_2 target, m1.a_2 dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(q_2 exception, Object model, i_2 target, boolean isFirstResource) {
                // show a placeholder only if the view still belongs to this url
                if (photoView.getTag(R.id.imageloader_uri).equals(url)) {
                    a_2 options = new h_2();
                    options.g(finalImageScaleType);
                    com.bumptech.glide.Glide.with(context).l(R.drawable.backgroud_color).a(options).D0(photoView);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, i_2 target, m1.a_2 dataSource, boolean isFirstResource) {
                // Casts the loaded resource to a Bitmap and passes it on to onBitmapReady, which
                // returns false.
                return onBitmapReady((Bitmap) resource, model, target, dataSource, isFirstResource);
            }

        }).A0(new g_2() {

            @Override
            public void onResourceReady(Object arg0, b_2 arg1) {
                onResourceReady((Bitmap) arg0, arg1);

            }

            public void onResourceReady(Bitmap bitmap, b_2 arg1) {
                // A view reused for another url ignores this late result, so it cannot be resized
                // for the wrong image.
                if (!photoView.getTag(R.id.imageloader_uri).equals(url))
                    return;

                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // The height-to-width ratio is kept as a float. For example, a 800x1200 bitmap
                // gives 1.5, and a 1080-pixel-wide screen then gives a view height of 1620.
                float bh = (float) h / w;

                // fit the view to the screen width, keeping the bitmap's aspect ratio
                int sw = DisplayUtils.getScreenWidth(context);
                int sh = (int) (sw * bh);
                photoView.setLayoutParams(new LinearLayout.LayoutParams(sw, sh));
                a_2 options = new h_2();
                options.g(finalImageScaleType);

                // The first request only measured the bitmap. This second request, with the same
                // scale option, draws the url into the resized view.
                com.bumptech.glide.Glide.with(context).n(url).a(options).D0(photoView);
            }

        });
    }

    @Override
    public boolean isViewFromObject(View view, Object arg1) {
        // instantiateItem returns the page view itself, so a page matches only when it is that
        // same view object.
        return view == arg1;
    }


}
