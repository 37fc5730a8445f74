// Stand-in for the youth Banner view: a FrameLayout holding a ViewPager with one ImageView per item,
// each filled by the ImageLoader. Readable names and the obfuscated s/t/v lead to the same code.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager viewPager;
    private ImageLoader imageLoader;
    private final List<Object> images = new ArrayList<>();

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        return this;
    }

    /** Builds the pages from the images set so far; call after setImageLoader and setImages. */
    public Banner start() {
        // Unlike the library Banner, this one does not loop or auto-play and shows no indicator or
        // titles: each item gets one page, so an empty list leaves an empty pager.
        List<ImageView> pages = new ArrayList<>();
        for (Object item : images) {
            ImageView page = new ImageView(getContext());
            imageLoader.displayImage(getContext(), item, page);
            pages.add(page);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = pages.get(position);
                container.addView(page, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    /** Obfuscated setImageLoader. */
    public Banner s(ImageLoader imageLoader) {
        return setImageLoader(imageLoader);
    }

    /** Obfuscated setImages. */
    public Banner t(List<?> images) {
        return setImages(images);
    }

    /** Obfuscated start. */
    public Banner v() {
        return start();
    }
}
