/*
 * Runs the publish step for a circle post. It reads the post from the launch bundle, uploads any
 * media on background tasks, then posts the square entry and returns result code 2003 to the
 * caller. Text-only posts (mode -1) go straight to submitSquare. Video mode uploads the video and
 * then its cover, and other modes upload a comma-separated image list. Each finished upload sends
 * message 2002 with its index and stored key; doHandler collects these and, once the count reaches
 * totalCount, orders them into uploadedUrls and calls submitSquare.
 */
package com.example.threelibrary.circle;

import ab.XPopup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.model.Quanzi;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.SquareBean;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;
import com.lxj.xpopup.impl.LoadingPopupView;

import db.OnCancelListener;
import db.OnConfirmListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import p6.UploadHelper;

import sb.Logger;
import org.greenrobot.eventbus.EventBus;


//圈子发布时的上传页
public class PublichLoadingActivity extends DActivity {

	/**
	 * Local paths to upload, in order; in video mode index 0 is the video and index 1 the cover,
	 * which submitSquare relies on when reading uploadedUrls.
	 */
	private List imagePaths=new ArrayList();
	private String videoPath="";   //视频地址
	private String draftText="";
	private String draftTitle="";
	private String videoCover=""; //视频封面
	private int  publishMode=-1;    //-1是纯发送文字，1是视频，其他为图片
	private String content="";
	private String fromCunMId="";
	private String circleTags="";
	private boolean toGrowthPhoto=false;
	/**
	 * doHandler submits the post only when results reaches this size.
	 */
	private  int totalCount=0;  // 上传文件的总数
	/**
	 * Maps holding "key" (the upload's index) and "url" (the returned key), appended in completion
	 * order, which can differ from upload order.
	 */
	private List results=new ArrayList();
	/**
	 * Stored keys in the original order of imagePaths, filled by doHandler just before
	 * submitSquare.
	 */
	private List uploadedUrls=new ArrayList();
	public LoadingPopupView loadingPopup;
	/**
	 * Kept across the image upload tasks so a token fetched by one task can be reused by later
	 * ones.
	 */
	public String uploadToken="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_loading);
		Minit(PublichLoadingActivity.this, true);
		readIntentParams();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press during an upload asks whether to cancel instead of leaving; the listener
		// that calls finishWithError("fail_01") ends the upload.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(loadingPopup!=null&&loadingPopup.y()) {
				//提示返回的话会取消此次上传
				new XPopup.Builder(thisActivity)
						.h("提示","是否取消上传图片","取消上传","继续等待",new OnConfirmListener() {
							@Override
							public void onConfirm() {
								// The 200 ms delay and the isRunning check keep the popup from
								// being touched after the activity is gone.
								x.task().postDelayed(new Runnable() {
									@Override
									public void run() {
										if (isRunning) {
											loadingPopup.G();
										}
									}
								}, 200);
							}},new OnCancelListener() {
							@Override
							public void onCancel() {
								x.task().postDelayed(new Runnable() {
									@Override
									public void run() {
										if (isRunning){
											loadingPopup.m();
											PublichLoadingActivity.this.finishWithError("fail_01");
										}
									}
								}, 200);
							}},false)
						.G();
				// Returning without calling super stops the default back handling from closing the
				// activity while the dialog is up.
				return false;
			}else {
				finish();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void readIntentParams(){
		if(paramBundle==null) return;
		// If the mode extra is missing, the default 1 sends the request down the video path.
		publishMode=paramBundle.getInt("publish_circle_mode", 1);
		content=paramBundle.getString("publish_pic_content");
		fromCunMId=paramBundle.getString("fromCunMId");
		circleTags=paramBundle.getString("publish_circle_tags");
		toGrowthPhoto=paramBundle.getBoolean("publish_circle_to_growthphoto",false);
		String imgs=paramBundle.getString("publish_pic_list");
		videoPath=paramBundle.getString("publish_video_path");
		videoCover=paramBundle.getString("publish_video_cover");
		mId =paramBundle.getString("mId");
		// Text-only posts skip all uploads, so loadingPopup stays null; this is why submitSquare
		// checks it before use.
		if(publishMode==-1){
			submitSquare();
		}else{
			if(publishMode==1){
				loadingPopup = (LoadingPopupView) new XPopup.Builder(thisActivity)
						.p(false)
						.o(false)
						.l("视频上传中").G();
				// The video goes first and the cover second, matching uploadedUrls.get(0) and
				// get(1) in submitSquare.
				imagePaths.add(videoPath);
				imagePaths.add(videoCover);
			}else {
				loadingPopup = (LoadingPopupView) new XPopup.Builder(thisActivity)
						.p(false)
						.o(false)
						.l("图片上传中").G();
				// For example, "a.jpg,b.jpg" gives two paths, while null or "" leaves the list
				// empty.
				if(imgs!=null&&!imgs.equals("")) {
					String[] strs=imgs.split(",");
					for(String str:strs){
						imagePaths.add(str);
					}
				}
			}
			// Video mode uses uploadFiles for its progress listener, and every other mode goes
			// through uploadImages.
			if(publishMode==1){
				uploadFiles();
			}else{
				uploadImages();
			}
		}
	}

	/**
	 * 提交广场
	 */
	private void submitSquare(){
		String upUrl= TrStatic.serverUrl+"/postSquare";
		Quanzi quanzi=new Quanzi();
		quanzi.setUid(TrStatic.getUserUuid());
		quanzi.setSummary(content);
		RequestParams params= TrStatic.buildRequestParams(upUrl);
		// All fields travel as query-string parameters; fun=2 tags the request so onSuccess acts
		// only on replies tagged 2.
		params.addQueryStringParameter("uuid", TrStatic.getUserUuid());
		params.addQueryStringParameter("summary",content);
		params.addQueryStringParameter("secondCategoryMId",mId);
		params.addQueryStringParameter("fromCunMId",fromCunMId);
		if(1==publishMode){
			params.addQueryStringParameter("cover",(String) uploadedUrls.get(1));
			params.addQueryStringParameter("videoUrl",(String) uploadedUrls.get(0));
		}else{
			// Joins the stored keys with commas, so ["k0","k1","k2"] becomes "k0,k1,k2"; for
			// text-only posts the list is empty and sImages is sent empty.
			StringBuffer img=new StringBuffer();
			for(int i=0;i<uploadedUrls.size();i++){
				img.append((String)uploadedUrls.get(i));
				if(i<uploadedUrls.size()-1){
					img.append(",");
				}
			}
			params.addQueryStringParameter("sImages",img.toString());
		}
		params.addQueryStringParameter("fun","2");
		TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
			@Override
			public void onSuccess(String result, int fun) {
				if(fun==2){
					ResultBean resultBean=JsonParser.parseResult(result, SquareBean.class);
					// On typeCode 1 the new SquareBean goes back both as the activity result and
					// as a "publishCommentBean" EventBus event; other codes set no result here,
					// and onFinished still closes the activity.
					if(resultBean.getTypeCode()==1){
						SquareBean bean=(SquareBean) resultBean.getData();
						if(loadingPopup != null) {
							loadingPopup.m();
						}
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putBoolean("result",true);
						intent.putExtra("commentBean",bean);
						intent.putExtras(bundle);
						EventBus.getDefault().post(new EventMessage("publishCommentBean").setData(bean));
						//发广场成功
						PublichLoadingActivity.this.setResult(2003,intent);
					}

				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				finishWithError("");
			}
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {

				// onFinished runs after success and after error alike, so the activity always
				// closes after the post. On error a failure result is set first. The 200 ms delay and
				// isRunning check avoid finishing an activity that is already gone.
				x.task().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (isRunning) {
							PublichLoadingActivity.this.finish();
						}
					}
				}, 200);
			}
		});
	}

	//发送失败
	public void finishWithError(String msg_code){
		// Failure uses the same code 2003 as success but with result=false, so the caller tells
		// them apart by that flag and msg_code: fail_01 for a cancel, fail_02 for an image upload,
		// fail_03 for no token, fail_04 for a video upload.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("result",false);
		bundle.putString("msg_code",msg_code);
		intent.putExtras(bundle);
		PublichLoadingActivity.this.setResult(2003,intent);
		PublichLoadingActivity.this.finish();
	}

	/**
	 *  上传图片
	 */
	public void uploadImages(){
		results.clear();
		results =new ArrayList();
		totalCount=imagePaths.size();
		// Each path gets its own task on the xUtils pool, and index records its position so
		// results can be put back in order later.
		for(int j=0; j<imagePaths.size();j++){
			String  imgurl=(String)imagePaths.get(j);
			final int index=j;
			final String  imagePath=imgurl;
			x.task().run(new Runnable() {
				public void run() {
					Logger.d("imgurl:"+imagePath);
					// Tries up to three times to get a token; if all three come back empty, this
					// file is abandoned with fail_03.
					if(StringUtils.isEmpty(uploadToken)){
						uploadToken = TrStatic.fetchQiniuToken();
					}
					if(StringUtils.isEmpty(uploadToken)){
						uploadToken = TrStatic.fetchQiniuToken();
					}
					if(StringUtils.isEmpty(uploadToken)){
						uploadToken =  TrStatic.fetchQiniuToken();
					}
					if(StringUtils.isNotEmpty(uploadToken)){
						//开始上传
						String type="article";
						// The object key is the role path for type "article" plus the file's name
						// alone.
						String keyOfFile = TrStatic.buildRolePath(type)+"/"+ StringUtils.getFileName(imagePath);
						TrStatic.createHelper().upload(imagePath, keyOfFile, new UploadHelper.UploadListener() {
							@Override
							public void onComplete(String key, UploadHelper.UploadResponse info, JSONObject response) {
								if (info.isOk()) {
									String furl = response.optString("key");
									Map<String, Object> result = new HashMap<String, Object>();
									result.put("key", index);
									result.put("url", furl);
									// Message 2002 passes the result on so it is collected into
									// results in doHandler.
									PublichLoadingActivity.this.sendMsg(2002, (Map<String, Object>) result);
								} else {
									//上传失败
									finishWithError("fail_02");
								}
							}
						}, null);
					}else{
						//上传失败
						finishWithError("fail_03");
					}

				}
			});
		}
	}


	/**
	 *  上传文件
	 */
	public void uploadFiles(){
		results.clear();
		results =new ArrayList();
		totalCount=imagePaths.size();
		for(int j=0; j<imagePaths.size();j++){
			String  imgurl=(String)imagePaths.get(j);
			final int index=j;
			final String  imagePath=imgurl;
			x.task().run(new Runnable() {
				public void run() {
					//开始上传
					String type="article1";
					String keyOfFile = TrStatic.buildRolePath(type)+"/"+StringUtils.getFileName(imagePath);
					TrStatic.createHelper().upload(imagePath, keyOfFile, new UploadHelper.UploadListener() {
						@Override
						public void onComplete(String key, UploadHelper.UploadResponse info, JSONObject response) {
							if (info.isOk()) {
								String furl = response.optString("key");
								Map<String, Object> result = new HashMap<String, Object>();
								result.put("key", index);
								result.put("url", furl);
								PublichLoadingActivity.this.sendMsg(2002, (Map<String, Object>) result);
							}else{
								//上传失败
								finishWithError("fail_04");
							}
						}
					}, new UploadHelper.UploadOptions(new UploadHelper.ProgressListener() {
						@Override
						public void onProgress(String key, double percent) {
							x.task().postDelayed(new Runnable() {
								@Override
								public void run() {
									if (isRunning) {
										if (percent>0) {
											loadingPopup.T("上传中 " +percent+ "%");
										}
									}
								}
							}, 200);
						}
					}));
				}
			});

		}
	}

    //消息再处理机制
    public void doHandler(Message msg){
 		if(msg.what==2002){  //上传保存ok
			Map<String, Object> map=(Map<String, Object>)msg.obj;
			results.add(map);
			if(publishMode!=1){
			// Integer percent of files finished, so 2 of 3 done gives 2*100/3 = 66. Video mode
			// skips this because its upload progress already updates the popup.
			final int percent=totalCount>0?results.size()*100/totalCount:0;
			x.task().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isRunning) {
						if (percent>0) {
							loadingPopup.T("图片上传中 " +percent+ "%");
						}
					}
				}
			}, 200);
			}
			// Uploads finish in any order, so results are sorted by their stored index before the
			// keys are copied; completions 2, 0, 1 become 0, 1, 2.
			if(results.size()==totalCount){
				Collections.sort(results, new Comparator() {
					@Override
					public int compare(Object o1, Object o2) {
						return compareByKey((Map<String,Object>) o1, (Map<String,Object>) o2);
					}
					public int compareByKey(Map<String,Object> customer1, Map<String,Object> customer2) {
						return ((Integer)(Integer.parseInt(customer1.get("key").toString()))).compareTo(Integer.parseInt(customer2.get("key").toString()));
					}
				});

				loading.m();
				//文件都上传好了，按顺序收集地址后提交
				for(Map<String, Object> m:(List<Map<String, Object>>) results){
					uploadedUrls.add(m.get("url").toString());
				}
				// uploadedUrls now follows imagePaths order, which the video branch of
				// submitSquare needs.
				submitSquare();
			}
		}
        // super.doHandler still receives every message, including 2002.
        super.doHandler(msg);
    }

}
