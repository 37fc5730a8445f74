/*
 * Hosts the download categories in one fragment and passes it this screen's parameters.
 */
package com.example.threelibrary.downList;

import android.os.Bundle;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;

/**
 * 下载列表页：下载的分类和各分类的列表由DownCategoryWrapFragment显示。
 */
public class DownCategoryActivity extends DActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_category);
        initFunActivity(this);
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            DownCategoryWrapFragment fragment = new DownCategoryWrapFragment();
            fragment.setArguments(paramBundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.down_category_content, fragment).commit();
        }
    }
}
