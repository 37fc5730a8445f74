/*
 * Preselects the stored reading mode in a radio group. On each change it stores the chosen code,
 * posts an event and reports RESULT_OK to the caller.
 */
package com.example.threelibrary;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.example.threelibrary.util.TrStatic;

/**
 * 语音朗读设置：关闭朗读、点击朗读（3001）或选中朗读（3002）。The choice is kept under
 * "CacheKey_Read_Type", which TrStatic.setReadable reads when it binds a view; event 10024 makes
 * the home screen rebind its tabs with it.
 */
public class ReadSettingActivity extends DActivity {
    public static final String READ_TYPE_KEY = "CacheKey_Read_Type";
    public static final String READ_ON_CLICK = "3001";
    public static final String READ_ON_FOCUS = "3002";
    public static final String READ_OFF = "3000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_setting);
        titleBar = "语音朗读";
        initFunActivity(this);
        TrStatic.initToolbar(thisActivity, R.id.toolbar, true, titleBar);

        RadioGroup group = (RadioGroup) findViewById(R.id.read_type_group);
        // An absent or unknown stored value falls to the off choice, so reading starts off without
        // anything being stored.
        String readType = TrStatic.getCachedString(READ_TYPE_KEY);
        if (READ_ON_CLICK.equals(readType)) {
            group.check(R.id.read_type_click);
        } else if (READ_ON_FOCUS.equals(readType)) {
            group.check(R.id.read_type_focus);
        } else {
            group.check(R.id.read_type_off);
        }
        // The listener is set after the preselection, so restoring the stored choice neither saves
        // it again nor posts the event.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any checked id other than the click and focus buttons saves the off code.
                String type = READ_OFF;
                if (checkedId == R.id.read_type_click) {
                    type = READ_ON_CLICK;
                } else if (checkedId == R.id.read_type_focus) {
                    type = READ_ON_FOCUS;
                }
                // The choice is saved before the event is posted, so a handler of 10024 that reads
                // the key finds the new value.
                TrStatic.saveCacheString(READ_TYPE_KEY, type);
                TrStatic.postEventCode(10024);
                setResult(RESULT_OK);
                showToastShort("设置成功");
            }
        });
    }
}
