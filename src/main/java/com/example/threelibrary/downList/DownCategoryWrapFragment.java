/*
 * Shows a tab strip over a ViewPager whose pages come from a category list fetched from the
 * "/getDownCategory" endpoint with a cached GET request. The fetched categories are copied into
 * the list the pager adapter holds by reference, and the adapter is then notified so tabs and
 * pages appear. Each page is a new DownImgListFragment whose arguments come from the category at
 * that position. While the lazy view exists, the fragment is registered on the default EventBus so
 * a position message can switch the visible page; it registers after the request is issued and
 * unregisters in onDestroyViewLazy.
 */
package com.example.threelibrary.downList;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.example.threelibrary.R;
import com.example.threelibrary.model.MenuCategory;
import com.example.threelibrary.util.DisplayUtils;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.TrStatic;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.a_2;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

import sb.f_2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class DownCategoryWrapFragment extends LazyFragment {
    private LayoutInflater inflater;
    /**
     * The adapter holds this same list object, so filling it here and then notifying the adapter
     * is what creates the tabs and pages.
     */
    List categories = new ArrayList();
    CategoryPagerAdapter pagerAdapter;
    public IndicatorViewPager indicator;
    private String tabName;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_up_category);
        super.onCreateViewLazy(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText("下载列表");
        getResources();
        ViewPager viewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
        a_2 fixedIndicator = (a_2) findViewById(R.id.fragment_tabmain_indicator);
        fixedIndicator.setOnTransitionListener(new fc.a_2().c(0xFF2196F3, Color.GRAY).d(15.599999f, 12));
        fixedIndicator.setScrollBar(new ColorBar(getContext(), 0xFF2196F3, 4));
        // ViewPager keeps up to four pages on each side of the current one alive, so their list
        // fragments are not recreated on nearby swipes.
        viewPager.setOffscreenPageLimit(4);

        // The indicator ties the tab strip to the pager; setting the adapter on it supplies both
        // tab views and page fragments from one source.
        indicator = new IndicatorViewPager(fixedIndicator, viewPager);
        inflater = LayoutInflater.from(getApplicationContext());

        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), categories);
        indicator.setAdapter(pagerAdapter);

        TrStatic.requestGetWithCache(TrStatic.buildRequestParams(TrStatic.baseUrl + "/getDownCategory"), new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int id) {
                // Only the first non-empty result is applied: once the list has entries, any later
                // success callback returns early and the existing pages stay as they are.
                if (categories != null && categories.size() > 0)
                    return;
                List tempArray = JsonParser.parseList(result, MenuCategory.class).getDataList();
                // The list is cleared before filling, so no old entries are left mixed with the
                // parsed ones.
                categories.clear();
                categories.addAll(tempArray);
                pagerAdapter.notifyDataSetChanged();
                f_2.b("成功");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                f_2.b("成功");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        Log.d("cccc", "Fragment View将被销毁 " + this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        Log.d("cccc", "Fragment 显示 " + this);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        Log.d("cccc", "Fragment 掩藏 " + this);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        Log.d("cccc", "Fragment所在的Activity onPause, onPauseLazy " + this);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        Log.d("cccc", "Fragment所在的Activity onResume, onResumeLazy " + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("cccc", "Fragment 所在的Activity onDestroy " + this);
    }

    /**
     * Runs on the main thread; a message such as "currentpostion_2" splits on "_" to "2" and jumps
     * straight to page 2 without animation. The message needs an integer after the first
     * underscore, or split or parseInt throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        String msg = event.getMessage();
        if (msg.indexOf("currentpostion") > -1) {
            String totalpage = msg.split("_")[1];
            int toPagerInt = Integer.parseInt(totalpage);
            indicator.setCurrentItem(toPagerInt, false);
        }
    }

    /**
     * Page count and page contents always follow the list passed in, which is the fragment's own
     * categories list.
     */
    private class CategoryPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        List categories;
        List<Fragment> fragmentList = new ArrayList<>();

        public CategoryPagerAdapter(FragmentManager fragmentManager, List categories) {
            super(fragmentManager);
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            DownImgListFragment imageListFragment = new DownImgListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("intent_String_tabName", tabName);
            bundle.putInt("CategoryId", ((MenuCategory) categories.get(position)).getId());
            bundle.putString("category", ((MenuCategory) categories.get(position)).getName());
            bundle.putInt("remenType", ((MenuCategory) categories.get(position)).getRemenType());
            bundle.putString("haokanAdId", ((MenuCategory) categories.get(position)).getHaokanAdId());
            imageListFragment.setArguments(bundle);
            return imageListFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return -1;
        }


        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses the recycled tab view when one is given; the tab_top layout is cast directly,
            // so its root must be a TextView.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(((MenuCategory) categories.get(position)).getName());
            // Width is the measured text width scaled by 1.3 plus 8dp of padding; e.g. 100px of
            // text at density 2 gives 130 + 16 = 146px.
            int width = (int) (TrStatic.getTextWidth(textView) * 1.3f) + DisplayUtils.dip2px(getApplicationContext(), 8);
            textView.setWidth(width);
            return convertView;
        }
    }
}
