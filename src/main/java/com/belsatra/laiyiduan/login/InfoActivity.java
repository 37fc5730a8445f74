/*
 * Edits the signed-in user's profile: nickname, sex from a spinner, birthday from a date dialog,
 * and an avatar image. doBusiness fills the form from stored values and fetches an upload token.
 * Tapping the avatar opens a single-image picker; the chosen image goes to a square crop screen,
 * and the cropped file is uploaded with that token. The returned key is kept in avatar and shown
 * in the header view. Send calls alterUser, which sends the fields, plus the avatar key only when
 * one was uploaded. On success, submit logs in again with the stored phone and password, writes
 * the returned user fields to preferences and closes the screen.
 */
package com.belsatra.laiyiduan.login;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.example.threelibrary.BaseActivity;
import com.example.threelibrary.model.Result;
import com.example.threelibrary.util.PthUri;
import com.example.threelibrary.util.TrStatic;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belsatra.laiyiduan.R;
import com.orhanobut.logger.Logger;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.Collections;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InfoActivity extends BaseActivity{
    private ViewGroup send;
    private TextView daySelect,nickname,birthday;
    private Spinner sp;
    /**
     * Built in doBusiness; it must exist before a crop result arrives, because onActivityResult
     * uploads through it.
     */
    private UploadManager uploadManager;
    /**
     * token is the upload token stored by getToken. While it is null or empty, an upload is
     * refused and a new token is fetched. imgUrl is the local path of the last cropped file.
     */
    private String token,imgUrl;
    private String sdPath;
    private String picPath;
    /**
     * Key of the avatar uploaded in this session. It stays empty until an upload succeeds, and
     * alterUser sends it only when it is non-empty.
     */
    private String avatar="";
    private SimpleDraweeView header;
    private static final int RESULT_LOAD_IMAGE = 1;
    private static final int RESULT_LOAD_IMAGE_TWO = 2;
    private static final int REQUEST_IMAGE = 3;
    /**
     * Request code passed to requestPermissions for the storage permission.
     */
    private static final int WRITE_EXTERNAL_STORAGE = 2;//权限请求码
    /**
     * Full display URL built from the upload key, while avatar keeps the bare key that goes to the
     * server.
     */
    private String nowCharacterHeader;
    /**
     * Only what 0 is acted on, with a long toast; every message is then passed to the base
     * handler.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                Toast.makeText(getApplicationContext(),"test",Toast.LENGTH_LONG).show();
            }

            super.handleMessage(msg);
        }
    };
    @Override
    public void widgetClick(View v) {
        if(v.getId() == R.id.daySelect){
            // The dialog's month is zero-based, so one is added; picking 5 March 2000 gives month
            // 2 and the text 2000-3-5. alterUser later sends this same text as the birthday.
            DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                //实现onDateSet方法
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    //选择完日期后会调用该回调函数
                    TrStatic.showToast(thisActivity,year + "-" + (month+1) + "-" + day);
                    daySelect.setText(year + "-" + (month+1) + "-" + day);
                }
            };

        /*

        第一个参数代表上下文，第二个参数代表DatePickerDialog的样式，第三个参数为OnDateSetListener监听，后三个参数为初始显示的年、月、日

         */
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, 0, onDateSetListener, 1990, 1, 2);
            datePickerDialog.show();
        }else if(v.getId() == R.id.nickname){
        }else if(v.getId() == R.id.send){
            alterUser();
        }else if(v.getId() == R.id.header){
            openImageSelect();
        }

    }
    private void openImageSelect() {
            // The permission request is asynchronous, and the picker below opens in the same call
            // whether or not permission is granted.
            if (ContextCompat.checkSelfPermission(InfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Log.d("mama","权限");
                ActivityCompat.requestPermissions(InfoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
            }
        //图片类型，单选
        RxGalleryFinalApi.getInstance(InfoActivity.this).setType(801,1)
                .setImageRadioResultEvent(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        Logger.i("单选图片的回调");
                        // The picked file path is turned into a content Uri for the cropper. The
                        // cropper is locked to a 1:1 rectangle with flipping off, and its result
                        // returns through onActivityResult.
                        String path = imageRadioResultEvent.getResult().getOriginalPath();
                        Uri uri = PthUri.getMediaUriFromPath(InfoActivity.this,path);
                        CropImage.activity(uri).setActivityTitle("截取头像").setCropShape(CropImageView.CropShape.RECTANGLE).setAspectRatio(1,1).setAllowFlipping(false).setCropMenuCropButtonTitle("确定").start(InfoActivity.this);
                    }
                }).open();


    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only crop results are handled here; every request code still reaches the superclass
            // call at the end.
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:  //裁剪图片回调
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {  //裁剪成功
                    Uri resultUri = result.getUri();
                    // The cropped file's local path is what the uploader reads.
                    imgUrl=PthUri.getPath(this,resultUri);
                    loading.show();
                    // Without a token the upload cannot start. The spinner is closed, a network
                    // toast shown and a new token requested, so the user must crop again once the
                    // token arrives.
                    if(token==null||token.equals("")){
                        TrStatic.showToast(this,"网络异常");
                        loading.dismiss();
                        getToken();
                        return;
                    }
                    // Passing a null key leaves the file name to the storage service; the key it
                    // returns is what later identifies the avatar.
                    uploadManager.put(imgUrl, null, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // A null response ends the upload with a failure toast, leaving the
                            // header image and avatar key unchanged.
                            if (response == null) { loading.dismiss(); TrStatic.showToast(thisActivity, "上传失败"); return; }
                            // avatar keeps the bare key for alterUser, while buildImageUrl turns
                            // the same key into a URL the header can display.
                            avatar=response.optString("key");
                            nowCharacterHeader=TrStatic.buildImageUrl(response.optString("key"));
                            Uri  uri = Uri.parse(nowCharacterHeader);
                            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build();
                            header.setController(controller);
                            loading.dismiss();
                        }
                    }, null);
                }else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    result.getError();
                    TrStatic.showToast(this,"裁剪失败");
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Fetches an upload token from /getQiniuToken and stores the whole response body as the token,
     * without parsing. It runs from doBusiness, and again whenever an upload finds no token.
     */
    public void getToken(){

        com.alibaba.fastjson.JSONObject js_request = new com.alibaba.fastjson.JSONObject();
        RequestParams params = new RequestParams(API_RRL + "/getQiniuToken");//API接口
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        x.http().get(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                Log.d("tbtbtb","错误5");
                return false;
            }

            @Override
            public void onSuccess(String result) {
                token = result;
                Log.d("tbtbtb","获取token成功");
                Gson gson = new Gson();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("tbtbtb","错误4"+ex);
            }

            @Override
            public int hashCode() {
                Log.d("tbtbtb","错误3");
                return super.hashCode();
            }


            @Override
            public void onCancelled(CancelledException cex) {
                Log.d("tbtbtb","错误1");
            }



            @Override
            public void onFinished() {
                Log.d("tbtbtb","完成");
            }

        });

    }
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int addView() {
        return R.layout.login_info;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_login_register;
    }

    @Override
    public void initView(View view) {
        daySelect = (TextView) findViewById(R.id.daySelect);
        nickname = (TextView) findViewById(R.id.nickname);
        birthday = (TextView) findViewById(R.id.birthday);
        sp = (Spinner) findViewById(R.id.sp);
        send = (ViewGroup) findViewById(R.id.send);
        header = (SimpleDraweeView)findViewById(R.id.header);
    }

    @Override
    public void setListener() {
        daySelect.setOnClickListener(this);
        nickname.setOnClickListener(this);
        send.setOnClickListener(this);
        header.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The upload manager picks its zone automatically. getToken runs here so a token is
        // usually ready before the user finishes picking and cropping.
        Configuration config = new Configuration.Builder().zone(AutoZone.autoZone).build();
        sdPath = Environment.getExternalStorageDirectory().getPath();
        picPath = sdPath + "/temp.png";
        uploadManager = new UploadManager(config);
        getToken();
        // A stored nickname that is empty leaves the field blank.
        if(getNickname().isEmpty()){
            nickname.setText("");
        }else {
            nickname.setText(getNickname());
        }
        TrStatic.logVerbose(getSex());
        // Stored sex is parsed as a float and then cast, so "1" and "1.0" both select position 1;
        // a non-numeric value throws NumberFormatException.
        sp.setSelection((int) Float.parseFloat(getSex()));
        daySelect.setText(getBirthday());
        TrStatic.logVerbose(getAvatar()+"*&^^&&&^^%^&&*");
        // An empty stored avatar leaves the header's default image in place.
        if(!"".equals(getAvatar())){
            Uri  uri = Uri.parse(getAvatar());
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build();
            header.setController(controller);
        }
    }


    /**
     * Sends profile edits as query parameters on a GET with an empty JSON body. Sex is the spinner
     * position, so position 1 sends "1", and birthday is the date text exactly as shown.
     */
    public void alterUser(){

        JSONObject js_request = new JSONObject();
        RequestParams params = new RequestParams(API_RRL + "/alterUser");//API接口
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        params.addQueryStringParameter("uuid", getUuid());
        params.addQueryStringParameter("app", APP_Name);
        params.addQueryStringParameter("nickname", nickname.getText().toString());
        params.addQueryStringParameter("sex", sp.getSelectedItemPosition()+"");
        params.addQueryStringParameter("birthday", daySelect.getText()+"");
        // The avatar parameter is added only after an upload in this session, so an unchanged
        // avatar is not sent.
        if(!avatar.isEmpty()){
            params.addQueryStringParameter("avatar", avatar);
        }
        // The spinner is dismissed in onFinished rather than in the success or error branches.
        loading.show();
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                TrStatic.logDebug("1");
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                myResult = gson.fromJson(result, Result.class);
                if(myResult.getTypeCode() == 1){
                    TrStatic.logVerbose("修改成功");
                    // On success the user is logged in again, so the updated profile is read back
                    // from the server and stored locally.
                    submit();
                }else  {
                    TrStatic.logVerbose("修改失败");
                    TrStatic.showToast(thisActivity,"修改失败");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TrStatic.showToast(thisActivity,"修改失败");
                TrStatic.logDebug("3");
            }

            @Override
            public int hashCode() {
                TrStatic.logDebug("4");
                return super.hashCode();
            }


            @Override
            public void onCancelled(CancelledException cex) {
                TrStatic.logDebug("5");
            }



            @Override
            public void onFinished() {
                TrStatic.logDebug("6");
                loading.dismiss();
            }

        });
    }
    /**
     * Logs in with the phone and password saved in preferences. The password goes in the JSON body
     * of a POST, and phone plus app go in the query string.
     */
    public void submit(){
        loading.show();
        JSONObject js_request = new JSONObject(Collections.singletonMap("password", getPassword()));
        RequestParams params = new RequestParams(TrStatic.getProperties(this,"API_URL") + "/login");//API接口
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        params.addQueryStringParameter("tel", getTel());  //登录电话
        params.addQueryStringParameter("app", APP_Name);  //应用名
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                TrStatic.logDebug("1");
                return false;
            }

            @Override
            public void onSuccess(String result) {
                //登录
                Gson gson = new Gson();
                myResult = gson.fromJson(result, Result.class);
                // Logs the returned uuid, or null when the response has no data map.
                TrStatic.logVerbose(String.valueOf(myResult.getData() == null ? null : myResult.getData().get("uuid")));
                if(myResult.getTypeCode() == 1){
                    // All seven keys must be present in the data map, because toString is called
                    // on every value. commit writes the preferences synchronously before
                    // saveUserInfo runs and the screen closes.
                    editor.putString("uuid",myResult.getData().get("uuid").toString());
                    editor.putString("sex",myResult.getData().get("sex").toString());
                    editor.putString("nickname",myResult.getData().get("nickname").toString());
                    editor.putString("tel",myResult.getData().get("tel").toString());
                    editor.putString("password",myResult.getData().get("password").toString());
                    editor.putString("birthday",myResult.getData().get("birthday").toString());
                    editor.putString("avatar",myResult.getData().get("avatar").toString());
                    editor.commit();
                    saveUserInfo(myResult.getData());
                    TrStatic.showToast(thisActivity,"登录成功");
                    finish();
                }else  {
                    // A non-1 type code shows the server's message and keeps the screen open.
                    TrStatic.showToast(thisActivity,myResult.getMsg());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TrStatic.showToast(thisActivity,"登录失败");
                TrStatic.logDebug("3");
            }

            @Override
            public int hashCode() {
                TrStatic.logDebug("4");
                return super.hashCode();
            }


            @Override
            public void onCancelled(CancelledException cex) {
                TrStatic.logDebug("5");
            }



            @Override
            public void onFinished() {
                TrStatic.logDebug("6");
                // Closes the spinner opened at the start of submit.
                loading.dismiss();
            }

        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
