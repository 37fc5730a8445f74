package com.alribex.mamaxiqu.video.category;

import android.os.Bundle;

import com.alribex.mamaxiqu.MActivity;
import com.alribex.mamaxiqu.R;
import com.example.threelibrary.util.TrStatic;

/**
 * 视频分类页：显示一个分类（extras CategoryId, name）的视频列表，列表页是VideoItemHengFragment，
 * which reads categoryId from this screen.
 */
public class VideoCategoryActivity extends MActivity {
    /** The category's id as the grid hands it ("7"). */
    public String categoryId;
    public String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_category);
        Minit(this, false);
        categoryId = paramBundle != null ? paramBundle.getString("CategoryId") : null;
        name = paramBundle != null ? paramBundle.getString("name") : null;
        if (categoryId == null) {
            TrStatic.showToastMessage("缺少CategoryId");
            finish();
            return;
        }
        TrStatic.initToolbar(thisActivity, R.id.toolbar, true, name);
        if (savedInstanceState != null) {
            return;
        }
        VideoItemHengFragment fragment = new VideoItemHengFragment();
        Bundle args = new Bundle();
        args.putString("intent_String_tabName", name);
        args.putInt("CategoryId", Integer.parseInt(categoryId));
        // The list page asks /getXiqu for the category named "经典", /getYouKuXiqu for the others.
        args.putString("category", name == null ? "" : name);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.video_category_content, fragment).commit();
    }
}
