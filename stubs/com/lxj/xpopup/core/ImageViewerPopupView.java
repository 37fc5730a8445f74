// Stand-in for XPopup's ImageViewerPopupView: a full-screen black popup with a ViewPager of images,
// each loaded by the given XPopupImageLoader; starts at the given position, a tap on an image closes it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class ImageViewerPopupView extends BasePopupView {
    /** The items shown, one page each; handed as they are to the image loader. */
    protected List<?> urls = new ArrayList<>();
    /** The page shown. */
    protected int position;
    /** The view the images came from. */
    protected ImageView srcView;
    protected XPopupImageLoader imageLoader;
    protected boolean isShowSaveButton = true;
    protected boolean isShowIndicator = true;
    protected db.f_2 srcViewUpdateListener;
    protected final ViewPager pager;
    protected final TextView indicator;
    protected final TextView saveButton;
    /** True while show() moves the pager to the start page, which is not a page change by the user. */
    private boolean positioning;

    public ImageViewerPopupView(Context context) {
        super(context);
        popupContentView.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        // Under any getImplLayoutId() layout, which is drawn on top of the images.
        popupContentView.addView(pager, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                position = i;
                updateIndicator();
                if (srcViewUpdateListener != null && !positioning) {
                    srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, i);
                }
            }
        });

        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setPadding(pad, pad, pad, pad);
        popupContentView.addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        saveButton = new TextView(context);
        saveButton.setText("保存");
        saveButton.setTextColor(Color.WHITE);
        saveButton.setPadding(pad, pad, pad, pad);
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCurrentImage();
            }
        });
        popupContentView.addView(saveButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    @Override
    protected LayoutParams getContentLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public BasePopupView show() {
        if (!isShow()) {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            positioning = true;
            pager.setCurrentItem(position, false);
            positioning = false;
            updateIndicator();
            saveButton.setVisibility(isShowSaveButton && imageLoader != null ? VISIBLE : GONE);
        }
        return super.show();
    }

    /** Obfuscated setImageUrls: the items to show. The list is kept, not copied. */
    public ImageViewerPopupView b0(List<?> urls) {
        this.urls = urls != null ? urls : new ArrayList<>();
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    /** The view the images come from and the page to start at. */
    public ImageViewerPopupView setSrcView(ImageView srcView, int position) {
        this.srcView = srcView;
        this.position = position;
        return this;
    }

    /** Obfuscated setSrcView. */
    public ImageViewerPopupView S(ImageView srcView, int position) {
        return setSrcView(srcView, position);
    }

    /** Obfuscated setXPopupImageLoader. */
    public ImageViewerPopupView U(XPopupImageLoader loader) {
        this.imageLoader = loader;
        return this;
    }

    /** Obfuscated isShowSaveButton: whether the save button is shown (it needs the loader's getImageFile). */
    public ImageViewerPopupView N(boolean show) {
        this.isShowSaveButton = show;
        return this;
    }

    /** Obfuscated isShowIndicator: whether the "page/count" text is shown. */
    public ImageViewerPopupView O(boolean show) {
        this.isShowIndicator = show;
        updateIndicator();
        return this;
    }

    /** Told the new position each time the viewer moves to another page. */
    public ImageViewerPopupView setSrcViewUpdateListener(db.f_2 listener) {
        this.srcViewUpdateListener = listener;
        return this;
    }

    /** Obfuscated setSrcViewUpdateListener. */
    public ImageViewerPopupView T(db.f_2 listener) {
        return setSrcViewUpdateListener(listener);
    }

    /** Obfuscated updateSrcView: the view matching the page now shown (may be null). */
    public void X(ImageView srcView) {
        this.srcView = srcView;
    }

    private void updateIndicator() {
        if (isShowIndicator && urls.size() > 1) {
            indicator.setVisibility(VISIBLE);
            indicator.setText((position + 1) + "/" + urls.size());
        } else {
            indicator.setVisibility(GONE);
        }
    }

    private void saveCurrentImage() {
        if (imageLoader == null || position < 0 || position >= urls.size()) {
            return;
        }
        final Object item = urls.get(position);
        final Context context = getContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    File source = imageLoader.getImageFile(context, item);
                    File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    if (source == null || dir == null) {
                        message = "保存失败";
                    } else {
                        dir.mkdirs();
                        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName());
                        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        message = "已保存到 " + target.getAbsolutePath();
                    }
                } catch (Exception e) {
                    message = "保存失败";
                }
                final String text = message;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private final class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int index) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.loadImage(index, urls.get(index), image);
            }
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int index, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuild every page when the list changes, so removed items disappear.
            return POSITION_NONE;
        }
    }
}
