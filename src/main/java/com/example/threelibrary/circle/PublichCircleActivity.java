/*
 * Screen for composing a circle post from text plus either up to nine images or one video, which
 * it then hands to PublichLoadingActivity for upload. Picked paths collect in mediaList, and
 * PhotoGridAdapter shows them with a trailing add cell. A chosen video is used as is or first
 * re-encoded to 480 pixels on one side, and its saved cover frame takes its place in the list.
 * Submitting goes through submitPublish, which may first require a rewarded video, then
 * startPublishLoading checks and packs the fields into a bundle. Results come back through
 * onActivityResult, ad outcomes through doEvent, and task-side refreshes through sendMsg(6) into
 * doHandler.
 */
package com.example.threelibrary.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.model.CircleTagListEntity;
import com.example.threelibrary.model.LunBoItemBean;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.util.ActivityLauncher;
import com.example.threelibrary.util.ArithUtil;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.PathUtils;
import com.example.threelibrary.util.TimeUtil;
import com.example.threelibrary.view.SquareImage;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.impl.LoadingPopupView;

import listener.CancelListener;
import listener.ConfirmListener;

import callback.CompressListener;

import compressor.VideoCompressor;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.xutils.common.Callback;
import org.xutils.x;

import log.Logger;

import dialog.SelectPopup;

import popup.PopupHelper.PopupBuilder;

public class PublichCircleActivity extends DActivity {
	SelectPopup selectPopup;
	private PhotoGridAdapter gridAdapter;
	private GridView picGrid;
	private EditText contentEdit;
	private LinearLayout syncAlbumLayout;
	private TextView syncTypeTitle;
	private ImageView syncAlbumImage;
	private RelativeLayout tagContainer;
	/**
	 * Local file paths shown in the grid: picked images in image mode, or the single saved cover
	 * frame in video mode. This order is the order joined into publish_pic_list.
	 */
	private List mediaList;
	/**
	 * Grid capacity. The chooser in PhotoGridAdapter sets it to 1 for video and 9 for images, and
	 * both getCount and showPickDialog read it.
	 */
	private int maxPicCount = 9;
	private boolean syncToGrowth = false;
	/**
	 * -1 means no mode chosen yet; PhotoGridAdapter sets it back to -1 when a tap finds the list
	 * empty.
	 */
	private int publishMode = -1;// 1 视频 3 图片
	private TextView publishTagText;
	private String coverPath = "";
	private String thumbPath = "";
	private String videoPath;
	private String placeholderText;
	private ArrayList selectedTags = new ArrayList<>();
	private Bitmap coverBitmap;
	private Bitmap thumbBitmap;
	public LoadingPopupView loadingPopup;
	private RelativeLayout tagClickLayout;
	/**
	 * Filled from the picked LocalMedia in onActivityResult and only compared with each other, to
	 * decide whether to compress.
	 */
	private long videoDuration, videoFileSize;
	public Boolean needSelectTag = false;
	public Boolean canSelectTag = true;
	/**
	 * checkUserBlack clears this when the server reports type code 2, and a completed reward ad
	 * sets it again. submitPublish reads it only when the reward-ad config flag is on.
	 */
	public Boolean rewardVerified = true;
	/**
	 * Lowered when a publish is launched and raised when request 2003 returns, so repeated taps
	 * can't start a second PublichLoadingActivity in between.
	 */
	private boolean canSubmit=true;

	/**
	 * Grabs a frame of the given kind, then center-crops it to width by height. Width 600 means
	 * keep the frame's own size, so the 600 cover call returns an unscaled frame while 150 yields
	 * a 150x150 crop. OPTIONS_RECYCLE_INPUT lets extractThumbnail recycle the intermediate frame.
	 */
	private Bitmap createVideoThumb(String path, int width, int height, int type) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, type);
		if (width == 600) {
			width = bitmap.getWidth();
			height = bitmap.getHeight();
		}
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	/**
	 * Reached from startPublishLoading in video mode when no cover file exists yet. It saves the
	 * full-size frame, appends its path to mediaList and refreshes the grid; coverPath then fills
	 * publish_video_cover.
	 */
	private void addVideoCover() {
		if (videoPath != null && videoPath.length() > 0) {
			thumbBitmap = createVideoThumb(videoPath, 150, 150, MediaStore.Images.Thumbnails.MINI_KIND);// 展示用缩略图
			coverBitmap = createVideoThumb(videoPath, 600, 600, (MediaStore.Images.Thumbnails.FULL_SCREEN_KIND));// 封面，好点
			coverPath = saveBitmap(coverBitmap);
			mediaList.add(coverPath);
			if (gridAdapter != null)
				gridAdapter.notifyDataSetChanged();
		}
	}

	private void showPickDialog() {
		// Requests only the free slots: with a max of 9 and 4 paths already picked, the picker
		// allows 5.
		TrStatic.pickImagesDefault(thisActivity, maxPicCount - (mediaList == null ? 0 : mediaList.size()));
	}

	public void doEvent(EventMessage e) {
		// Code 10008 carries a LunBoItemBean that becomes the selected circle; refreshTagView then
		// shows its title and copies its mId.
		if (e.getCode() == 10008) {
			selectedCircle = (LunBoItemBean) e.getData();
			refreshTagView();
		}
		// Matches the ad_code_type that startRewardAd passes to the reward activity, so only this
		// screen's ad events are handled here.
		if (e.getCode() == activity_random_id) {
			SuperBean sb = (SuperBean) e.getData();
			if ("loadRewardVideoAd_onError".equals(sb.event_msg)) {
				// Returning here also skips super.doEvent for this event.
				return;
				// 激励视频加载失败 ，请求激励不成功
			}
			if ("setRewardAdInteractionListener_onSkippedVideo".equals(sb.event_msg)) {
				// 观看视频不完整
				TrStatic.showLongToast("你主动退出了视频广告，暂时不能发布圈子");
				// Confirming relaunches the reward ad after 200 ms. Cancelling posts an empty
				// task, so the user just stays on the form.
				new PopupBuilder(thisActivity)
						.asConfirm("温馨提示", "你主动退出了视频广告，暂时不能发布圈子", "稍后再说", "重新看视频广告",

								new ConfirmListener() {
									@Override
									public void onConfirm() {
										x.task().postDelayed(new Runnable() {
											@Override
											public void run() {
												startRewardAd();
											}
										}, 200);

									}
								}, new CancelListener() {
									@Override
									public void onCancel() {

										x.task().postDelayed(new Runnable() {
											@Override
											public void run() {

											}
										}, 200);

									}
								}, false)
						.show();
			}
			if ("setRewardAdInteractionListener_onRewardArrived".equals(sb.event_msg)) {
				// 观看完整视频，有效
				rewardVerified = true;
				TrStatic.showLongToast("观看视频有效,请继续点击提交发布圈子");
				new PopupBuilder(thisActivity).asConfirm("温馨提示", "你观看视频有效，你可以继续发布圈子", "稍后再说", "发布", new ConfirmListener() {
					@Override
					public void onConfirm() {
						x.task().postDelayed(new Runnable() {
							@Override
							public void run() {
								submitPublish();
							}
						}, 200);

					}
				}, new CancelListener() {
					@Override
					public void onCancel() {

						x.task().postDelayed(new Runnable() {
							@Override
							public void run() {

							}
						}, 200);

					}
				}, false).show();
			}

		}
		super.doEvent(e);
	}

	public void doHandler(Message msg) {
		// Message 6 is sent by onVideoReady and by the uncompressed-video path once the cover is
		// in mediaList, so the grid redraws here.
		if (msg.what == 6) {
			if (gridAdapter != null)
				gridAdapter.notifyDataSetChanged();
		}
		super.doHandler(msg);
	}

	/**
	 * Final step after compression. It dismisses the loading popup after 200 ms and switches
	 * videoPath to the compressed file. It then builds the 150x150 thumbnail and the full-size
	 * cover from that file and saves each one. The input argument is not read.
	 */
	public void onVideoReady(final String input, final String outFile) {
		x.task().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadingPopup.dismiss();
			}
		}, 200);
		Logger.log("成功");
		videoPath = outFile;
		if (videoPath != null) {
			thumbBitmap = createVideoThumb(videoPath, 150, 150, MediaStore.Images.Thumbnails.MINI_KIND);// 展示用缩略图
			coverBitmap = createVideoThumb(videoPath, 600, 600, (MediaStore.Images.Thumbnails.FULL_SCREEN_KIND));// 封面，好点
			coverPath = saveBitmap(coverBitmap);
			thumbPath = saveBitmap(thumbBitmap);
			mediaList.add(coverPath);
			sendMsg(6);
		}
	}

	public void compressVideo() {
		// Empties TrStatic.rootDir before each run and then recreates it, so earlier outputs there
		// are removed. The new file is named by the current time in milliseconds.
		String videoDir = TrStatic.rootDir;
		final File dir = new File(videoDir);
		if (!dir.exists() || !dir.isDirectory()) {
			dir.mkdirs();
		}
		PathUtils.deleteDir(dir);
		if (!dir.exists() || !dir.isDirectory()) {
			dir.mkdirs();
		}
		final File output = new File(dir, System.currentTimeMillis() + ".mp4");
		String cmd = "ffmpeg -y -i " + videoPath + " -c:v libx264 -c:a aac -vf scale=480:-2 -crf 28 -b:a 128k "
				+ output;
		final String[] command = cmd.split(" ");
		final long startTime = System.currentTimeMillis();
		// Back presses and outside touches can't dismiss this popup; onKeyDown intercepts back
		// while it shows.
		loadingPopup = (LoadingPopupView) new PopupBuilder(thisActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false)
				.asLoading("视频转换中...        ").show();
		// Metadata reading and compressor setup run through x.task().run. The listener callbacks
		// post their popup and toast updates through x.task().postDelayed.
		x.task().run(new Runnable() {
			@Override
			public void run() {
				MediaMetadataRetriever media = new MediaMetadataRetriever();
				media.setDataSource(videoPath);
				String videoWidth = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
				String videoHeight = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
				String bitrate = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
				int rotate = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
				try {
					media.release();
					String str = ("压缩视频" + "input" + "文件大小——" + PathUtils.formatSize(PathUtils.getFileSize(videoPath)));
					Log.i("excuteFFmpeg", str);
					String str1 = ("压缩视频" + "input" + "文件宽——" + (videoWidth));
					Log.i("excuteFFmpeg", str1);
					String str2 = ("压缩视频" + "input" + "文件高——" + (videoHeight));
					Log.i("excuteFFmpeg", str2);
					String str3 = ("压缩视频" + "input" + "文件bitrate——" + bitrate);
					Log.i("excuteFFmpeg", str3);
					final long startTime = System.currentTimeMillis();
					int mScale = 480;
					// Width is fixed at 480 and height keeps the aspect ratio: a 1920x1080 source
					// gives 480 by 480*1080/1920 = 270.
					int outHeight = (int) ArithUtil.div(mScale * (Integer.parseInt(videoHeight)),
							Integer.parseInt(videoWidth), 2);
					int outWidth = mScale;
					// 竖屏拍摄的视频宽高互换
					if (rotate == 90 || rotate == 270) {
						outWidth = (int) ArithUtil.div(mScale * (Integer.parseInt(videoWidth)),
								Integer.parseInt(videoHeight), 2);
						outHeight = mScale;
					}
					String str4 = ("压缩视频" + "input" + "文件高转换成宽度——" + outWidth);
					Log.i("excuteFFmpeg", str4);
					String str5 = ("压缩视频" + "input" + "文件高转换成高度——" + outHeight);
					Log.i("excuteFFmpeg", str5);
					VideoCompressor.with(thisActivity).setInput(videoPath)
							.setOutput(output.getPath()).setWidth(outWidth).setHeight(outHeight).setBitrate(512 * 1024).setListener(new CompressListener() {
								@Override
								public void onFailure(Exception e) {
									x.task().postDelayed(new Runnable() {
										@Override
										public void run() {
											loadingPopup.dismiss();
											TrStatic.showLongToast("视频转换失败");
										}
									}, 200);
									CompressListener.super.onFailure(e);
								}

								@Override
								public void onProgress(final float progress) {
									// Progress is a fraction: 0.42 shows as 42%, and zero leaves
									// the title unchanged.
									x.task().postDelayed(new Runnable() {
										public void run() {
											if (progress > 0) {
												loadingPopup.setTitle("视频转换中 " + (int) (progress * 100) + "%");
											}
										}
									}, 200);
								}

								@Override
								public void onComplete() {
									long costTime = System.currentTimeMillis() - startTime;
									String str6 = ("压缩视频" + "所用时间————" + TimeUtil.formatDuration(costTime));
									Log.i("excuteFFmpeg", str6);
									String str7 = ("压缩视频" + "output" + "文件大小——"
											+ PathUtils.formatSize(PathUtils.getFileSize(output.getPath())));
									Log.i("excuteFFmpeg", str7);
									// The output's metadata is read only for logging.
									MediaMetadataRetriever media = new MediaMetadataRetriever();
									media.setDataSource((output.getPath()));
									String videoWidth = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
									String videoHeight = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
									String bitrate = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
									try {
										media.release();
									} catch (Exception e) {
									}
									String str8 = ("压缩视频" + "output" + "文件宽——" + (videoWidth));
									Log.i("excuteFFmpeg", str8);
									String str9 = ("压缩视频" + "output" + "文件高——" + (videoHeight));
									Log.i("excuteFFmpeg", str9);
									String str10 = ("压缩视频" + "output" + "文件bitrate——" + bitrate);
									Log.i("excuteFFmpeg", str10);
									// Passes the output file on, so its cover lands in the grid
									// and videoPath points at the compressed video.
									onVideoReady(videoPath, output.getPath());
									CompressListener.super.onComplete();
								}
							}).start();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	/**
	 * Asks the server whether this user must watch a reward ad first. Type code 2 clears
	 * rewardVerified and any other parsed code sets it. On error or cancel nothing changes, so the
	 * default true stands.
	 */
	public void checkUserBlack() {
		TrStatic.requestGetWithCache(TrStatic.buildRequestParams(TrStatic.serverUrl + "/is_user_black"), new TrStatic.XCallBack() {
			@Override
			public void onSuccess(String data, int type) {
				ResultBean<SuperBean> sb = JsonParser.parse(data, SuperBean.class);
				if (sb.getTypeCode() == 2) {
					rewardVerified = false;
				} else {
					rewardVerified = true;
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * Switches between the selected circle's title with its note and the unselected prompt. When a
	 * circle is set, its mId is also copied into the inherited mId that goes into the publish
	 * bundle.
	 */
	public void refreshTagView() {
		if (selectedCircle != null) {
			TextView tagTitle = (TextView) findViewById(R.id.tag_type_title);
			tagTitle.setVisibility(View.VISIBLE);
			TextView tagTitleZhushi = (TextView) findViewById(R.id.tag_type_title_zhushi);
			tagTitleZhushi.setVisibility(View.VISIBLE);
			TextView tagUnSelect = (TextView) findViewById(R.id.tag_type_un_select);
			tagUnSelect.setVisibility(View.GONE);
			tagUnSelect.setText("");
			tagTitle.setText(selectedCircle.getTitle());
			// A circle that can't be changed is shown greyed out.
			if (!canSelectTag) {
				tagTitle.setTextColor(getResources().getColor(R.color.darkgrey));
			}
			mId=selectedCircle.getmId();
		} else {
			TextView tagTitle = (TextView) findViewById(R.id.tag_type_title);
			tagTitle.setVisibility(View.GONE);
			TextView tagTitleZhushi = (TextView) findViewById(R.id.tag_type_title_zhushi);
			tagTitleZhushi.setVisibility(View.GONE);
			TextView tagUnSelect = (TextView) findViewById(R.id.tag_type_un_select);
			tagUnSelect.setVisibility(View.VISIBLE);
			tagUnSelect.setText("请选择社区");
			tagTitle.setText("");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 3 is read as image paths, 4 as a LocalMedia list for a video, and 2003 as the
		// outcome from PublichLoadingActivity.
		switch (requestCode) {
			case 3:
				if (data != null) {
					ArrayList result = TrStatic.getSelectedImagePaths(data);
					// 结果回调
					mediaList.addAll(result);
					gridAdapter.notifyDataSetChanged();
				}
				break;
			case 4:
				if (data != null) {
					videoPath = "";
					ArrayList<LocalMedia> result = PictureSelector.obtainSelectorList(data);
					// If several items come back, the last one's path and values win.
					for (LocalMedia media : result) {
						videoPath = TrStatic.getMediaPath(media);
						videoDuration = media.G();
						videoFileSize = media.R();
					}
					// Compression is skipped when the size value is below 105 times the duration
					// value; with a duration of 10000, that means a size under 1050000. Otherwise
					// compressVideo re-encodes first and onVideoReady repeats the steps below on
					// its output.
					if (videoFileSize < videoDuration * 105L) {// 文件较小则不压缩

						if (videoPath != null) {
							thumbBitmap = createVideoThumb(videoPath, 150, 150,
									MediaStore.Images.Thumbnails.MINI_KIND);// 展示用缩略图
							coverBitmap = createVideoThumb(videoPath, 600, 600,
									(MediaStore.Images.Thumbnails.FULL_SCREEN_KIND));// 封面，好点
							coverPath = saveBitmap(coverBitmap);
							thumbPath = saveBitmap(thumbBitmap);
							mediaList.add(coverPath);
							sendMsg(6);
						}
					} else {
						compressVideo();
					}

				}
				break;
			case 2003:
				// Submit is re-enabled whatever the outcome, including a null result.
				canSubmit=true;
				if (data == null)
					return;
				Bundle bundle = data.getExtras();
				if (bundle == null) {
					TrStatic.showToastMessage("发布取消");
				} else {
					Boolean isSuccess = bundle.getBoolean("result", false);
					String msg = bundle.getString("msg_code");
					if (isSuccess) {
						TrStatic.showToastMessage("发布完毕");
						// The form closes only on a reported success; on failure the content stays
						// so the user can retry.
						finish();
					} else {
						TrStatic.showToastMessage("发布失败" + msg);
					}
				}
				break;
		}
	}

	/**
	 * Circle the post goes to. Null means none was chosen, which submitPublish rejects only when
	 * needSelectTag is on.
	 */
	public LunBoItemBean selectedCircle = null;

	/**
	 * setContentView must come before refreshTagView's findViewById calls. mediaList is created
	 * before the adapter is attached because getCount reads it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publich_circle);
		hasEvenBus = true;
		Minit(this, false);
		if (paramBundle != null) {
			needSelectTag = paramBundle.getBoolean("needSelectTag");
			canSelectTag = paramBundle.getBoolean("canSelectTag");
		}
		placeholderText = "fadfasdfa";
		publishTagText = $(R.id.publish_tag_tv);
		mediaList = new ArrayList();
		picGrid = ((GridView) $(R.id.publish_circle_grid));
		gridAdapter = new PhotoGridAdapter();
		picGrid.setAdapter(gridAdapter);
		tagContainer = ((RelativeLayout) $(R.id.publish_tag_layout));
		syncAlbumLayout = ((LinearLayout) $(R.id.publish_sync_album_layout));
		syncAlbumImage = ((ImageView) $(R.id.publish_sync_album));
		syncTypeTitle = ((TextView) $(R.id.sync_type_title));
		contentEdit = ($(R.id.publish_circle_edit));
		// A passed mId preselects the circle, titled from the bundle's title. Without an mId, the
		// tag view shows the unselected prompt.
		if (paramBundle != null) {
			mId = paramBundle.getString("mId");
			String title = paramBundle.getString("title");
			if (mId != null) {
				selectedCircle = new LunBoItemBean();
				selectedCircle.setmId(mId);
				selectedCircle.setTitle(title);
			}
			refreshTagView();
		}
		// Without needSelectTag the circle row is hidden entirely. With it, a tap opens the
		// category search unless canSelectTag forbids changes.
		if (needSelectTag) {
			tagClickLayout = $(R.id.publish_tag_layout);
			tagClickLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (canSelectTag) {
						ActivityLauncher.openSearchCategory();
					} else {
						TrStatic.showLongToast("当前标签不可更改");
					}
				}
			});
		} else {
			$(R.id.publish_tag_layout).setVisibility(View.GONE);
		}
		// Runs asynchronously; until it answers, rewardVerified keeps its true default.
		checkUserBlack();
		$(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitPublish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Stops any running RxFFmpeg work when FFmpeg support is configured.
		if (BaseApplication.config.hasRFFpmeg) {
			RxFFmpegInvoke.getInstance().exit();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the conversion popup shows asks whether to abandon it. One choice shows the
		// popup again; the other dismisses it and exits RxFFmpeg when configured. Otherwise back
		// closes the screen, and both paths return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (loadingPopup != null && loadingPopup.isShow()) {
				new PopupBuilder(thisActivity)
						.asConfirm("提示", "是否取消上传视频", "取消上传", "继续等待", new ConfirmListener() {
							@Override
							public void onConfirm() {
								x.task().postDelayed(new Runnable() {
									@Override
									public void run() {
										loadingPopup.show();
									}
								}, 200);
							}
						}, new CancelListener() {

							@Override
							public void onCancel() {
								x.task().postDelayed(new Runnable() {
									@Override
									public void run() {
										loadingPopup.dismiss();
										if (BaseApplication.config.hasRFFpmeg) {
											RxFFmpegInvoke.getInstance().exit();
										}
									}
								}, 200);
							}

						}, false).show();
				return false;
			} else {
				finish();
				return false;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Opens whatever activity the ad helper reports as the reward screen. Only app id 12 adds
	 * vertical_rit and force_close, picked by a coin flip: 0 gives the A string with force_close
	 * false, 1 the B string with force_close true. Every launch carries ad_code_type =
	 * activity_random_id, which lets doEvent match the events it sends back.
	 */
	public void startRewardAd() {
		x.task().postDelayed(new Runnable() {
			public void run() {
				Intent intent = new Intent();
				DActivity activity = (DActivity) BaseApplication.instance.adHelper.getRewardActivity();
				intent.setClass(thisActivity, activity.getClass());
				Bundle bundle = new Bundle();
				Random random = new Random();
				int res = random.nextInt(2);// 随机取 0 或 1
				String IDS = "YOUR_REWARD_AD_ID_B";
				if (12 == TrStatic.getAppIdInt()) {
					IDS = "YOUR_REWARD_AD_ID_A";
					if (res == 0) {
						bundle.putString("vertical_rit", IDS);
						bundle.putBoolean("force_close", false);
					} else {
						bundle.putString("vertical_rit", "YOUR_REWARD_AD_ID_B");
						bundle.putBoolean("force_close", true);
					}
				}
				bundle.putInt("ad_code_type", activity_random_id);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}, 0);
	}

	/**
	 * Refuses a post with no text, no media and no video. The second check repeats this on trimmed
	 * text, so input of only whitespace is refused too.
	 */
	public void startPublishLoading() {
		String content = contentEdit.getText().toString();
		if (content.length() < 1 && mediaList.size() == 0) {
			if (videoPath == null || videoPath.length() == 0) {
				TrStatic.showLongToast("请输入内容");
				return;
			}
		}
		if (content.trim().length() < 1 && mediaList.size() == 0) {
			if (videoPath == null || videoPath.length() == 0) {
				TrStatic.showLongToast("请输入内容");
				return;
			}
		}
		if (content.length() > 1200) {
			TrStatic.showLongToast("字数过长，请限制在1200字以内");
			return;
		}

		// Paths are comma-joined in grid order: [a.jpg, b.jpg] becomes a.jpg,b.jpg, and an empty
		// list gives an empty string.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < mediaList.size(); i++) {
			sb.append((String) mediaList.get(i));
			if (i < mediaList.size() - 1) {
				sb.append(",");
			}
		}
		StringBuffer sb1 = new StringBuffer();
		// Tag ids are joined the same way into publish_circle_tags.
		for (int i = 0; i < selectedTags.size(); i++) {
			sb1.append(((CircleTagListEntity) selectedTags.get(i)).getId());
			if (i < selectedTags.size() - 1) {
				sb1.append(",");
			}
		}
		// Blocks further submits until request 2003 comes back.
		canSubmit=false;
		if (publishMode == 1 && (coverPath == null || coverPath.length() == 0)) {
			addVideoCover();
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("publish_pic_list", sb.toString());
		bundle.putString("publish_pic_content", content);
		bundle.putString("publish_circle_tags", sb1.toString());
		bundle.putString("publish_video_path", videoPath);
		bundle.putString("publish_video_cover", coverPath);
		bundle.putBoolean("publish_circle_to_growthphoto", syncToGrowth);
		bundle.putInt("publish_circle_mode", publishMode);
		bundle.putString("mId", mId);
		intent.setClass(thisActivity, PublichLoadingActivity.class);
		intent.putExtras(bundle);
		// PublichLoadingActivity does the upload, and its outcome arrives in onActivityResult as
		// request 2003.
		startActivityForResult(intent, 2003);
	}

	public String saveBitmap(Bitmap bm) {
		return TrStatic.saveBitmap(bm);
	}

	/**
	 * Checks run in order: the reward ad when enabled and not yet verified, then login, then a
	 * required circle (which also opens the picker), then the canSubmit lock. A closed lock makes
	 * the tap do nothing.
	 */
	public void submitPublish() {
		if (BaseApplication.config.hasChuanshanjia && !rewardVerified) {
			startRewardAd();
			return;
		}
		if (TrStatic.checkLoggedIn(true)) {
			if (selectedCircle == null && needSelectTag) {
				TrStatic.showLongToast("请选择要发布的圈子");
				ActivityLauncher.openSearchCategory();
				return;
			}
			if(canSubmit){
				startPublishLoading();
				return;
			}
		}
	}

	/**
	 * Shows one mediaList thumbnail per cell plus one trailing add cell while there is room. Each
	 * getView inflates a fresh item and binds its delete and tap handlers to that position.
	 */
	private class PhotoGridAdapter extends BaseAdapter {


		PhotoGridAdapter() {
		}

		/**
		 * One cell per path plus the add cell, capped at maxPicCount. Three images with a max of 9
		 * give 4 cells, nine give 9 with no add cell, and one video cover with a max of 1 gives 1.
		 */
		public int getCount() {
			int size = mediaList.size();
			if (size + 1 > maxPicCount) {
				size = maxPicCount;
			} else {
				size = size + 1;
			}
			return size;
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			View noticeView = getLayoutInflater().inflate(R.layout.publish_circle_grid_item, null);
			SquareImage circleImage = (SquareImage) noticeView.findViewById(R.id.notice_pic_grid_item_pic);

			ImageView delIv = (ImageView) noticeView.findViewById(R.id.notice_pic_grid_item_del);
			delIv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Deleting in video mode drops the whole video: both bitmaps are recycled and
					// the video, cover and thumbnail paths are cleared, not just the grid entry.
					if (publishMode == 1) {
						if (coverBitmap != null) {
							coverBitmap.recycle();
							coverBitmap = null;
						}
						if (thumbBitmap != null) {
							thumbBitmap.recycle();
							thumbBitmap = null;
						}
						videoPath = "";
						coverPath = "";
						thumbPath = "";
					}
					mediaList.remove(position);
					// An empty grid also unchecks the sync-to-album option.
					if (mediaList.size() == 0) {
						syncAlbumImage.setImageResource(R.drawable.ic_checkbox_uncheckednew);
						syncToGrowth = false;
					}
					PublichCircleActivity.PhotoGridAdapter.this.notifyDataSetChanged();
				}
			});
			final int size = mediaList.size();
			// The add cell is the slot right after the last path, and it exists only below
			// capacity.
			if (size < maxPicCount && position == size) {
				circleImage.setImageResource(R.drawable.add_photo_bg_dotted);
				delIv.setVisibility(View.GONE);
			} else {
				delIv.setVisibility(View.VISIBLE);
				com.bumptech.glide.Glide.with(thisActivity)
						.load("file://" + (String) mediaList.get(position)).into(circleImage);
			}
			circleImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int size = mediaList.size();
					// An emptied grid lets the user pick the other media type.
					if (size == 0) {
						publishMode = -1;
					}
					// With no mode yet, the chooser sets the mode and capacity. Video opens the
					// limited picker for one item; images open the picker only when the tapped
					// cell is the add cell.
					if (publishMode == -1) {
						if (isFinishing()) {
							return;
						}
						int[] textIds = new int[]{R.string.publish_circle_video, R.string.publish_circle_image};
						selectPopup = new SelectPopup(thisActivity, textIds, new SelectPopup.OnSelectListener() {
							@Override
							public void onSelect(int resId) {
								if (resId == R.string.publish_circle_video) {
									maxPicCount = 1;
									TrStatic.pickImagesLimited(thisActivity, maxPicCount, mediaList,
											TrStatic.buildPermissionTexts());
									publishMode = 1;
									maxPicCount = 1;
								} else if (resId == R.string.publish_circle_image) {
									maxPicCount = 9;
									int tempSize = mediaList.size();
									if (tempSize < maxPicCount) {
										if (position == tempSize) {
											showPickDialog();
										}
									}
									publishMode = 3;
									maxPicCount = 9;
								}
							}
						});
						selectPopup.show();
						return;
					}
					// Once a mode is fixed, only a tap on the add cell opens a picker; tapping an
					// existing thumbnail does nothing.
					if (publishMode == 1) {
						if (size < maxPicCount) {
							if (position == size) {
								TrStatic.pickImagesLimited(thisActivity, maxPicCount, mediaList,
										TrStatic.buildPermissionTexts());
							}
						}
					}
					if (publishMode == 3) {
						if (size < maxPicCount) {
							if (position == size) {
								showPickDialog();
							}
						}
					}
				}
			});
			return noticeView;
		}
	}
}
