/*
 * Shows a web page in a WebView alongside a panel with a video's details and a collect/uncollect
 * toggle. onCreate reads the page url and video id from the intent extras, starts the detail
 * request that fills the cover, title, summary and collect state, then sets up the WebView and
 * loads the url. Links on the page's own host open in the WebView, and links to other hosts go to
 * an outside ACTION_VIEW intent. A page file chooser opens the gallery, and onActivityResult
 * copies the picked image into a temp file and returns its file Uri through the stored callback.
 * photoPath is shared between openImagePicker and resolveResultUri, so the picker has to run
 * before the result is resolved.
 */
package com.alribex.mamaxiqu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.media.AppConfig2;
import app.media.BitmapUtils;

import com.example.threelibrary.util.StatusBarUtil;
import com.example.threelibrary.util.TrStatic;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.example.threelibrary.model.RemenBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class DWebViewActivity extends PrefsBaseActivity {
    private Map headers=new HashMap<>();
    private WebView webView;
    public WebSettings settings;
    private String url;
    private ValueCallback uploadMessage;
    /**
     * Holds the callback from onShowFileChooser until onActivityResult delivers a result to it,
     * and is cleared after each delivery.
     */
    private ValueCallback uploadMessages;
    /**
     * The temp file path that the picked image is copied to. openImagePicker sets it and
     * resolveResultUri rewrites its extension.
     */
    String photoPath= "";
    private final int requestCodeSingle=1;
    private final int requestCodeMulti=2;
    private List videoList=new ArrayList<>();
    private String param1;
    private String videoId;
    public ViewGroup funWrap;
    private String title="\u5988\u5988\u7684\u620f\u66f2";
    private String summary="\u5988\u5988\u7684\u620f\u66f2\u4e13\u95e8\u4e3a\u620f\u66f2\u7231\u597d\u8005\u5236\u4f5c\u7684app\u3002";
    private String coverImage="https://timg01.bdimg.com/timg?appsite&imgtype=4&quality=100&size=b136_136&sec=1509631354&nocache&di=5aa7b2e4ea1f850560043c4fe7cf3267&src=http%3A%2F%2Ff.hiphotos.bdimg.com%2Fwisegame%2Fwh%253D512%252C512%2Fsign%3D467d8a40444a20a4314b34c2a160b417%2Faa64034f78f0f736aaa89e530155b319ebc41309.jpg";

    /**
     * After the detail loads, this is replaced by the page url.
     */
    private String downloadDir=AppConfig2.siteUrl+"/downapp";

    /**
     * A value of 1 means the video is collected, and loadDetail shows collectView only in that
     * case.
     */
    private Integer collectStatus=2;
    public ViewGroup fullscreenView;
    public ViewGroup collectView,uncollectView;
    WebViewClient webViewClient;

    @Override
    public void active_back(View v){
        this.finish();
    }

    /**
     * Sends the new collect state for videoId. The click handlers pass 1 to collect and 2 to
     * uncollect, and they have already swapped the two views before this request goes out. The
     * callbacks ignore the response.
     */
    public void updateCollect(final int status){
        RequestParams requestParams=TrStatic.buildRequestParams(AppConfig2.apiUrl+"/collect");
        requestParams.addQueryStringParameter("collectId",videoId);
        requestParams.addQueryStringParameter("collectType","video");
        requestParams.addQueryStringParameter("app",MyApplication.appFlavor);
        requestParams.addQueryStringParameter("uuid",TrStatic.getUserUuid());
        requestParams.addQueryStringParameter("coverImg",coverImage);
        requestParams.addQueryStringParameter("summary",summary);
        requestParams.addQueryStringParameter("status",status+"");
        TrStatic.requestGetWithCache(requestParams,new TrStatic.XCallBack() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result,int method) {

            }
        });
    }

    /**
     * Returns the file path for a Uri. A Uri with no scheme or a file scheme gives its path, and a
     * content Uri gives the DATA column of the first row the resolver returns. Any other scheme, a
     * null cursor or an empty cursor gives null.
     */
    public String getPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = null;
        String scheme = uri.getScheme();
        if (scheme == null) {
            path = uri.getPath();
        } else if ("file".equals(scheme)) {
            path = uri.getPath();
        } else if ("content".equals(scheme)) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        }
       return path;
    }

    private Uri resolveResultUri(Intent intent) {
        if(intent==null) return null;
        String path=getPathFromUri(intent.getData());
        if(path==null) return null;
        // Takes the picked file's extension. With a path ending in "/a.jpg" and photoPath ending
        // in "/temp/compress.png", the last piece is "jpg" and photoPath becomes
        // ".../temp/compress.jpg".
        String[] type=path.split("\\.");
        String filename=null;
        if(type!=null){
            filename=type[type.length-1];
        }
        // keep the temp file name but take over the picked file's extension
        if(filename!=null){
            filename=photoPath.split("\\.")[0]+"."+filename;
            photoPath=filename;
        }
        File bitmapFile=null;
        try {
            // Any failure while writing the rotated copy returns null, so the chooser gets no file
            // instead of a partial one.
            bitmapFile=BitmapUtils.saveRotatedBitmap(path,photoPath);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        Uri result=Uri.fromFile(bitmapFile);
        return result;
    }

    /**
     * Expects a JSON array from /xiquDetail/{videoId} and reads everything from its first element.
     */
    public void loadDetail(){
        RequestParams requestParams=TrStatic.buildRequestParams("/xiquDetail/"+this.videoId);
        TrStatic.requestGetWithCache(requestParams,new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result,int method) {
                List<RemenBean> cInfo=new Gson().fromJson(result,new TypeToken<List<RemenBean>>(){}.getType());
                coverImage=cInfo.get(0).getCoverImg();
                title=cInfo.get(0).getName();
                // An empty summary from the server keeps the current summary text.
                if(!cInfo.get(0).getSummary().equals(""))
                    summary=cInfo.get(0).getSummary();
                downloadDir=url;
                collectStatus=cInfo.get(0).getCollectStatus();
                // A null status or any value other than 1 shows uncollectView.
                if(collectStatus!=null&&collectStatus==1){
                    collectView.setVisibility(View.VISIBLE);
                    uncollectView.setVisibility(View.GONE);
                }else{
                    collectView.setVisibility(View.GONE);
                    uncollectView.setVisibility(View.VISIBLE);
                }
                // The action panel becomes visible only after a successful detail load.
                funWrap.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // hand the picked image to the waiting file chooser
        if (null == uploadMessage && null == uploadMessages) return;
        // Only requestCodeMulti is started in this class, by onShowFileChooser. It answers with a
        // one-element array, or with an empty array when nothing could be resolved.
        switch (requestCode){
            case requestCodeSingle:
                Uri result = resolveResultUri(data);
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
                break;
            case requestCodeMulti:
              try {
                  Uri dataa = resolveResultUri(data);
                  // A cancelled pick gives null data, so resolveResultUri returns null and the
                  // page receives an empty array instead of never being answered.
                  if (dataa==null) {
                      uploadMessages.onReceiveValue(new Uri[]{});
                      uploadMessages = null;
                      return;
                  }
                  if (uploadMessages!=null) {
                      uploadMessages.onReceiveValue(new Uri[]{dataa});
                      uploadMessages = null;
                  }


              }catch (Exception e){
                  // The callback is dropped when delivery throws, so it is never answered twice.
                  uploadMessages = null;
                  e.printStackTrace();
              }

                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_webview);
        initPreferences();
        if (!StatusBarUtil.isDisabled(this)) {
            makeStatusBarTransparent();
        }
        // The extras must contain "url". "pagram1" and "pagram2" hold param1 and the video id that
        // updateCollect and loadDetail use.
        Bundle bundle = this.getIntent().getExtras();
        url = bundle.getString("url");
        param1 = bundle.getString("pagram1");
        videoId=bundle.getString("pagram2");
        collectView = (ViewGroup) findViewById(R.id.collect);
        uncollectView = (ViewGroup) findViewById(R.id.uncollect);
        funWrap=(ViewGroup) findViewById(R.id.fun_wrap);
        fullscreenView=findViewById(R.id.fullscreen);
        fullscreenView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

            }
        });
        // Clicking the collected view requires a login, switches to the uncollected look right
        // away, then sends status 2.
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(!TrStatic.checkLoggedIn(true)) return;
                collectView.setVisibility(View.GONE);
                uncollectView.setVisibility(View.VISIBLE);
                updateCollect(2);
            }
        });
        uncollectView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(!TrStatic.checkLoggedIn(true)) return;
                collectView.setVisibility(View.VISIBLE);
                uncollectView.setVisibility(View.GONE);
                updateCollect(1);
            }
        });
        // The detail request starts before the WebView is set up, and its callback fills the panel
        // whenever it arrives.
        loadDetail();
        initExtraViews();
        webView = (WebView) findViewById(R.id.d_webview);
        initWebView();
        // Page JavaScript can reach the base activity's bridge under the name "APP".
        webView.addJavascriptInterface(new PrefsBaseActivity.BaseJsBridge(),"APP");
        webView.loadUrl(url,headers);
    }

    public void initExtraViews(){
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override protected void onPause() {
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();

    }


    public void initWebView() {
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//启用js
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webViewClient = new WebViewClient() {
            @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Compares only the hosts of the clicked link and the activity's url. Returning true
            // in both cases means the WebView never handles the navigation on its own, and a link
            // no app can open is just logged.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(DWebViewActivity.this.url).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new FileChooserChromeClient() {
        });
    }

    /**
     * Makes sure the QWB/temp folder exists and deletes any old compress.png, so a file from an
     * earlier pick cannot be returned, then opens the gallery image picker.
     */
    private void openImagePicker(int requestCode){
        photoPath= Environment.getExternalStorageDirectory().getPath()+"/QWB/temp";
        File tempFileFolder=new File(photoPath);
        if(!tempFileFolder.exists()){
            tempFileFolder.mkdirs();
        }
        photoPath=photoPath+ File.separator+"compress"+".png";
        File f=new File(photoPath);
        if (f != null && f.exists()) {
            f.delete();
        }
        Intent pickPhoto=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, requestCode);
    }

    abstract class FileChooserChromeClient extends WebChromeClient {
        @Override public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

        /**
         * Returning true takes ownership of the callback, which onActivityResult must later
         * answer. The chooser params are ignored, and one gallery image is always requested.
         */
        @Override public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            uploadMessages = filePathCallback;
            openImagePicker(requestCodeMulti);
            return true;
        }

    }
}
