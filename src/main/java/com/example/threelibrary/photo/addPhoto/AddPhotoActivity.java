package com.example.threelibrary.photo.addPhoto;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.add.AddFolderLoadingActivity;
import com.example.threelibrary.model.RecentPhoto;
import com.example.threelibrary.model.SquareBean;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.TrStatic;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import org.greenrobot.eventbus.EventBus;


/**
 * 上传照片 (from the album page and the photo lists, for result 3302): the picture picker opens at
 * once; the chosen pictures go to AddFolderLoadingActivity with the launch extras (the album's
 * albumMId and name, fun, ...), which uploads them and adds them to the album. Its answer is handed
 * back as this screen's result, and the photos it added go to the open album page ("addPhotoList",
 * PhotosListFragment) as today's group.
 */
public class AddPhotoActivity extends DActivity {
    static final int PICK_PICTURES = 3;
    static final int SAVE_PHOTOS = 2003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Minit(this);
        TrStatic.pickImagesDefault(this, 9);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PICTURES) {
            ArrayList pictures = data == null ? new ArrayList() : TrStatic.getSelectedImagePaths(data);
            if (pictures.isEmpty()) {
                finish();
                return;
            }
            Intent intent = new Intent(this, AddFolderLoadingActivity.class);
            if (paramBundle != null) {
                intent.putExtras(paramBundle);
            }
            intent.putExtra("publish_pic_content", getParamString("name"));
            intent.putExtra("publish_circle_mode", 3);
            intent.putExtra("publish_pic_list", TextUtils.join(",", pictures));
            startActivityForResult(intent, SAVE_PHOTOS);
        } else if (requestCode == SAVE_PHOTOS) {
            SquareBean album = data == null ? null : (SquareBean) data.getSerializableExtra("commentBean");
            if (album != null && album.getPhotos() != null && !album.getPhotos().isEmpty()) {
                RecentPhoto today = new RecentPhoto();
                today.setTitle(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                today.getPhotoList().addAll(album.getPhotos());
                ArrayList<RecentPhoto> groups = new ArrayList<>();
                groups.add(today);
                EventBus.getDefault().post(new EventMessage().setTag("addPhotoList").setData(groups));
            }
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
