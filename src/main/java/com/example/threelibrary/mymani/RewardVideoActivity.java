package com.example.threelibrary.mymani;

import android.os.Bundle;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.util.EventMessage;
import org.greenrobot.eventbus.EventBus;

/**
 * The reward video ad screen (AdHelper.getRewardActivity). Extras: ad_code_type (the code the caller
 * listens under), vertical_rit (the ad slot), force_close. No ad SDK runs here, so the ad never
 * loads: it answers "loadRewardVideoAd_onError" (SuperBean.event_msg) under ad_code_type and closes.
 */
public class RewardVideoActivity extends DActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        int adCodeType = extras == null ? 0 : extras.getInt("ad_code_type");
        SuperBean answer = new SuperBean();
        answer.event_msg = "loadRewardVideoAd_onError";
        EventBus.getDefault().post(new EventMessage().setCode(adCodeType).setData(answer));
        finish();
    }
}
