/*
 * onCreate reads the text and category list from the launch intent, wires the title bar, and gives
 * an IndicatorViewPager a ResultAdapter whose count, tab labels and pages all come from
 * categoryList by position. Every page is a fresh VideoAdItemFragment whose arguments carry that
 * category's id and name plus the current text. A new search never changes this screen's state:
 * search() starts another instance with the new text and the same list, then finishes this one.
 */
package com.example.threelibrary.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.model.Category;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.videoList.VideoAdItemFragment;
import com.example.threelibrary.view.title.CommonTitleBar;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果: what SearchParentActivity found for the text (extra searchContent), one tab per search
 * category (extra categoryList, from /searchCategorys), each a list of the videos found
 * (VideoAdItemFragment with searchContent). The title bar holds the text; searching again shows
 * the results of the new text.
 */
public class SearchContentActivity extends DActivity {
    /**
     * Null when the launch has no searchContent extra; it is copied into every page's arguments
     * and compared in search().
     */
    private String searchContent;
    private List<Category> categoryList = new ArrayList<>();

    /**
     * The cast of categories is not checked per element, so a list of something other than
     * Category only fails when a tab reads getName or getId.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_parent);
        Minit(this);
        searchContent = getIntent().getStringExtra("searchContent");
        Serializable categories = getIntent().getSerializableExtra("categoryList");
        if (categories != null) {
            categoryList = (List<Category>) categories;
        }

        commonTitleBar = (CommonTitleBar) findViewById(R.id.commonTitleBar);
        commonTitleBar.getCenterSearchEditText().setText(searchContent);
        commonTitleBar.getRightTextView().setText("搜索");
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_TEXT || action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
                // The string passed with these actions is used as the search text.
                if (action == CommonTitleBar.ACTION_RIGHT_TEXT || action == CommonTitleBar.ACTION_SEARCH) {
                    search(extra);
                }
            }
        });

        IndicatorViewPager indicatorViewPager = new IndicatorViewPager((Indicator) findViewById(R.id.fragment_tabmain_indicator),
                (ViewPager) findViewById(R.id.fragment_tabmain_viewPager));
        indicatorViewPager.setAdapter(new ResultAdapter(getSupportFragmentManager()));
    }

    /** The results of another text, on a new screen in place of this one. */
    public void search(String text) {
        // Null, empty and blank input such as "  " are refused; the first check also keeps trim()
        // from running on null.
        if (StringUtils.isEmpty(text) || StringUtils.isEmpty(text.trim())) {
            TrStatic.showLongToast("请输入搜索内容");
            return;
        }
        // The match is exact and untrimmed: "cat " against "cat" still opens a new screen.
        if (text.equals(searchContent)) {
            return;
        }
        Intent intent = new Intent(this, SearchContentActivity.class);
        intent.putExtra("searchContent", text);
        intent.putExtra("categoryList", (Serializable) categoryList);
        startActivity(intent);
        // Finishing after startActivity means back does not return to the previous results.
        finish();
    }

    private class ResultAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        ResultAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is only relabelled; the root of tab_top must be a TextView for
            // the cast below.
            if (convertView == null) {
                convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.tab_top, container, false);
            }
            ((TextView) convertView).setText(categoryList.get(position).getName());
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each call builds a new fragment; with an empty categoryList getCount is 0 and this
            // is never reached.
            Fragment fragment = new VideoAdItemFragment();
            Bundle args = new Bundle();
            args.putInt("CategoryId", categoryList.get(position).getId());
            args.putString("category", categoryList.get(position).getName());
            args.putString("searchContent", searchContent);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
