/*
 * Shows the tracks of the category picked in MyApplication and starts or pauses each one through
 * PlayerService. onCreate builds the list view, reads the category id and name from
 * MyApplication.dataList at CateGoryPosition, then fetches that category's tracks over HTTP. The
 * callback parses the JSON into RemenBean items, appends them to dataList and posts message 1. The
 * handler then copies each item's address and title into MyApplication.mp3Infos and refreshes the
 * adapter. Rows share playingPosition to choose between the play and pause icons, and taps send
 * "newPlay" or "pause" with the row index to PlayerService.
 */
package com.alribex.mamaxiqu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alribex.mamaxiqu.bean.Mp3Info;
import com.example.threelibrary.model.RemenBean;
import com.alribex.mamaxiqu.util.PlayerService;
import com.alribex.mamaxiqu.util.Static;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback.CacheCallback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MusicListActivity extends Activity {
	private RecyclerView recyclerview;
	private HomeAdapter mAdapter;
	private StaggeredGridLayoutManager stManager;
	MediaPlayer mp;
	private ImageOptions options;
	/**
	 * The same list object is given to HomeAdapter, so items appended here are what the adapter
	 * shows after notifyDataSetChanged.
	 */
	List<RemenBean> dataList = new ArrayList<RemenBean>();
	private Handler mHandler;
	private String CategoryId;
	public TextView title_text;
	/**
	 * Index of the row that shows the pause icon; -1 means no row does.
	 */
	private int playingPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_list);

		// Must run first, because it creates the adapter that the handler later refreshes.
		init();
		// MyApplication.dataList and CateGoryPosition must already be set; an out-of-range position
		// throws here.
		CategoryId = "" + MyApplication.dataList.get(MyApplication.CateGoryPosition)
				.getId();
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(MyApplication.dataList
				.get(MyApplication.CateGoryPosition).getName() + "播放列表");
		// The handler is created before the request is sent, so it already exists when onSuccess
		// posts to it.
		initHandler();
		getWebData();
	}

	public void getWebData() {
		JSONObject js_request = new JSONObject();
		// Builds the path from the category id. For example, id 5 gives API_URL +
		// "/getXiquMp3/5/0".
		RequestParams params = new RequestParams(Static.API_URL
				+ "/getXiquMp3/" + CategoryId + "/0");
		params.setAsJsonContent(true);
		params.setBodyContent(js_request.toString());
		// Errors, cancellation and completion are ignored, so a failed request leaves the list
		// empty.
		x.http().get(params, new CacheCallback<String>() {

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public boolean onCache(String result) {
				// Returning false declines the cached copy, so onSuccess receives the network
				// response.
				return false;
			}

			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				// The body must be a JSON array of RemenBean objects. A malformed body makes Gson
				// throw inside this callback.
				List<RemenBean> list = gson.fromJson(result,
						new TypeToken<List<RemenBean>>() {
						}.getType());
				dataList.addAll(list);
				// Posting to mHandler runs the adapter refresh on the thread that created the
				// handler, which is the main thread in onCreate.
				Message msg = Message.obtain();
				msg.what = 1;
				mHandler.sendMessage(msg);

			}
		});
	}

	public void init() {
		options = new ImageOptions.Builder()
				.setLoadingDrawableId(R.drawable.load_background)
				.setLoadingDrawableId(R.drawable.load_background)
				.setUseMemCache(true)
				.setFailureDrawableId(R.drawable.load_background)
				.build();
		recyclerview = (RecyclerView) findViewById(R.id.a_recyclerview);

		// A staggered grid with one vertical column lays the rows out as a plain list.
		stManager = new StaggeredGridLayoutManager(1,
				StaggeredGridLayoutManager.VERTICAL);
		recyclerview.setLayoutManager(stManager);
		recyclerview.setAdapter(mAdapter = new HomeAdapter(this, dataList));
		mp = new MediaPlayer();
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

	}

	public void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					// Rebuilds mp3Infos from the whole dataList, using each item's YoukuUrl as the
					// address and its title as the name, so entry i matches row i.
					List<Mp3Info> mp3Infos = new ArrayList<Mp3Info>();
					for (int i = 0; i < dataList.size(); i++) {
						Mp3Info mp3Info = new Mp3Info();
						mp3Info.setMp3Url(dataList.get(i).getYoukuUrl());
						mp3Info.setName(dataList.get(i).getTitle());
						mp3Infos.add(mp3Info);
					}
					MyApplication.mp3Infos = mp3Infos;
					mAdapter.notifyDataSetChanged();
				}
			}
		};
	}

	public void active_back(View view) {
		this.finish();
	}

	@Override
	protected void onDestroy() {
		mp.release();
		super.onDestroy();
	}

	class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
		private LayoutInflater inflater;
		List<RemenBean> dataList;
		private Context context;
		private ImageOptions options;

		class MyViewHolder extends RecyclerView.ViewHolder {
			TextView a_summary;
			ImageView play;
			ImageView pause;

			public MyViewHolder(View itemView) {
				super(itemView);
				a_summary = (TextView) itemView.findViewById(R.id.a_summary);
				play = (ImageView) itemView.findViewById(R.id.play);
				pause = (ImageView) itemView.findViewById(R.id.pause);
			}
		}

		public HomeAdapter(Context context, List<RemenBean> dataList) {
			this.dataList = dataList;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public MyViewHolder onCreateViewHolder(final ViewGroup parent,
				int viewType) {
			View view = inflater.inflate(R.layout.item_listview, parent, false);
			MyViewHolder holder = new MyViewHolder(view);
			return holder;
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, final int position) {
			holder.a_summary.setText(dataList.get(position).getTitle());
			// Icons are set from playingPosition on every bind, so recycled rows show the right
			// state after scrolling.
			holder.play.setVisibility(position == playingPosition ? View.GONE : View.VISIBLE);
			holder.pause.setVisibility(position == playingPosition ? View.VISIBLE : View.GONE);
			holder.play.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The chosen index is kept both in MyApplication.MusicPosition and in
					// playingPosition.
					MyApplication.MusicPosition = position;
					playingPosition = position;
					// Only attached child views are reset here; rows off screen take their icons
					// from playingPosition when they are bound again.
					for (int i = 0; i < recyclerview.getChildCount(); i++) {
						View view = recyclerview.getChildAt(i);
						ImageView play_view = (ImageView) view.findViewById(R.id.play);
						play_view.setVisibility(View.VISIBLE);
						ImageView pause_view = (ImageView) view.findViewById(R.id.pause);
						pause_view.setVisibility(View.GONE);
					}
					holder.play.setVisibility(View.GONE);
					holder.pause.setVisibility(View.VISIBLE);
					Intent intent = new Intent(MusicListActivity.this,
							PlayerService.class);
					Bundle b = new Bundle();
					b.putString("controller", "newPlay");
					// The row index is sent as "num"; it lines up with the same index in
					// MyApplication.mp3Infos.
					b.putInt("num", position);
					intent.putExtras(b);  
					startService(intent);
				}

			});
			holder.pause.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing playingPosition makes the next bind of this row show the play icon.
					playingPosition = -1;
					holder.play.setVisibility(View.VISIBLE);
					holder.pause.setVisibility(View.GONE);
					Intent intent = new Intent(MusicListActivity.this,
							PlayerService.class);
					Bundle b = new Bundle();
					b.putString("controller", "pause");
					b.putInt("num", position);
					intent.putExtras(b);
					startService(intent);
				}

			});

		}

		@Override
		public int getItemCount() {
			return dataList.size();
		}

	}
}
