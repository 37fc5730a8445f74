package com.example.threelibrary.photo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.add.AddFolderLoadingActivity;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;

import java.util.ArrayList;

/**
 * 新建相册 (from the album grid) or, given albumMId, 编辑相册 (from the album page): its name,
 * summary and chosen pictures go to AddFolderLoadingActivity, which uploads the pictures and saves
 * the album (/createFolder); the launch extras (fun, albumMId, ...) are handed on.
 */
public class AddAlbumActivity extends DActivity {
    static final int PICK_PICTURES = 3;
    static final int SAVE_ALBUM = 2003;

    private final ArrayList<String> pictures = new ArrayList<>();
    private EditText nameEdit;
    private EditText summaryEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_album);
        Minit(this);
        TrStatic.initToolbar(this, R.id.toolbar, true, getIntent().hasExtra("albumMId") ? "编辑相册" : "新建相册");
        nameEdit = $(R.id.album_name);
        summaryEdit = $(R.id.album_summary);
        $(R.id.add_pictures).setOnClickListener(v -> TrStatic.pickImagesDefault(this, 9));
        $(R.id.submit).setOnClickListener(v -> submit());
    }

    public void submit() {
        String name = nameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            TrStatic.showToastMessage("请填写相册名称");
            return;
        }
        Intent intent = new Intent(this, AddFolderLoadingActivity.class);
        if (paramBundle != null) {
            intent.putExtras(paramBundle);
        }
        intent.putExtra("publish_pic_content", name);
        intent.putExtra("publish_pic_summary", summaryEdit.getText().toString().trim());
        // -1: an album without pictures is saved at once, with nothing to upload
        intent.putExtra("publish_circle_mode", pictures.isEmpty() ? -1 : 3);
        intent.putExtra("publish_pic_list", TextUtils.join(",", pictures));
        startActivityForResult(intent, SAVE_ALBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PICTURES && data != null) {
            pictures.addAll(TrStatic.getSelectedImagePaths(data));
            findTextView(R.id.add_pictures).setText("已选 " + pictures.size() + " 张图片");
        } else if (requestCode == SAVE_ALBUM && data != null && data.getBooleanExtra("result", false)) {
            finish();
        }
    }
}
