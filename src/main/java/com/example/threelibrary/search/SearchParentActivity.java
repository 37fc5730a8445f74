/*
 * Hosts a search page with a title bar search box over a tab strip and pager whose tabs come from
 * the category list handed to its adapter. onCreate wires the title bar, builds the pager adapter
 * on the shared tab list, then fetches search categories from the server into categoryList. Title
 * bar search actions pass the typed text to toSearchContentActivity, which only opens the results
 * screen once categories have loaded and the text is not blank. The keyboard is shown 200 ms after
 * resuming and after the search box gains focus, and event codes 10008 or 10009 close the screen.
 */
package com.example.threelibrary.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.model.Category;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.util.DisplayUtil;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.ResultUtil;
import com.example.threelibrary.util.StatusBar2.KeyboardConflictCompat;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.videoList.VideoAdItemFragment;
import com.example.threelibrary.videoList.VideoVideoAdItemFragment;
import com.example.threelibrary.view.title.CommonTitleBar;
import com.orhanobut.logger.Logger;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchParentActivity extends DActivity {
	MyAdapter myAdapter;
	public IndicatorViewPager indicatorViewPager;
	/**
	 * Tab categories; the adapter keeps this same list object, so adding to it and notifying the
	 * adapter would change the tabs.
	 */
	List<Category> dataList = new ArrayList<>();
	/**
	 * Filled by getSearchCategorys and sent on with every search; an empty list blocks searching.
	 */
	public List<Category> categoryList = new ArrayList<>();
	public String CategoryId;
	public String name;
	@Override
	public  void  doHandler(Message msg){
		super.doHandler(msg);
	}
	@Override
	public void  dobusiness(final Context mContext, int startIndex){
	}
	@Override
	public  void doEvent(EventMessage event){
		// Both event codes close this screen before the base class handles the event.
		if(event.getCode()==10008){
			finish();
		}
		if(event.getCode()==10009){
			finish();
		}
		super.doEvent(event);
	}
	private LayoutInflater inflate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_parent);
		hasEvenBus=true;
		Minit(this,false);

		Intent intent = getIntent();
		CategoryId = intent.getStringExtra("CategoryId");
		name = intent.getStringExtra("name");
		inflate = LayoutInflater.from(getApplicationContext());
		// Runs before the pager is built, so the title bar listeners are attached before the first
		// category request is sent.
		initSearch();
		ViewPager viewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
		Indicator indicator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		myAdapter=new MyAdapter(getSupportFragmentManager(), dataList);
		indicatorViewPager.setAdapter(myAdapter);
		myAdapter.notifyDataSetChanged();
		getSearchCategorys();
	}

	/**
	 * Requests search categories with categoryTypes taken from paramBundle, or 10001 when there is
	 * no bundle or the key is absent.
	 */
	public void getSearchCategorys() {
		RequestParams param = TrStatic.buildRequestParams(TrStatic.serverUrl + "/searchCategorys");
		if(paramBundle!=null){
			param.addQueryStringParameter("categoryTypes", paramBundle.getInt("categoryTypes",10001) + "");
		}else {
			param.addQueryStringParameter("categoryTypes",  "10001" );
		}

		TrStatic.requestGetWithCache(param, new TrStatic.XCallBack() {
			@Override
			public void onSuccess(String result, int nextLoad) {
				ResultBean<Category> all_message = ResultUtil.getDataList(result, Category.class);
				categoryList.clear();
				// Replaces the list object rather than filling it, so the adapter's tab list is
				// untouched by this result.
				categoryList = all_message.getDataList();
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
	public void  initSearch(){
		commonTitleBar=(CommonTitleBar) findViewById(R.id.commonTitleBar);
		// 设置搜索框的 hint
		if (commonTitleBar.etSearchHint != null) {
			commonTitleBar.etSearchHint.setHint("搜索");
			commonTitleBar.etSearchHint.setOnClickListener( new View.OnClickListener(){
				public void onClick(View v) {

				}
			});
		}
	// Actions 1 and 2 close the screen; actions 3, 5 and 6 all run a search with the text passed
	// in extra.
	commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
		@Override
		public void onClicked(View v, int action, String extra) {
			if (action == 1){
				finish();
			}
			if(action==2){
				finish();
			}
			if(action==3){
				toSearchContentActivity(extra);
			}
			if(action==6){
				toSearchContentActivity(extra);
			}
			if(action==5){
				toSearchContentActivity(extra);
			}
		}
	});
	commonTitleBar.setTextChangeListener(new CommonTitleBar.OnTitleBarTextChangeListener() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Logger.d("输入了");
			Logger.d(s);
		}
		@Override
		public void afterTextChanged(Editable s) {

		}
	});
		// The 200 ms delay gives the focused field time to settle before the soft keyboard is
		// requested.
		commonTitleBar.setFocusListener(new CommonTitleBar.OnTitleBarFocusListener() {
			@Override
			public  void onFocusChange(final View v, boolean hasFocus) {
				if (hasFocus){
					x.task().postDelayed(new Runnable() {
						@Override
						public void run() {
							TrStatic.showSoftInput(v);
						}
					},200);
				}
			}
		});
}
	@Override
	protected void onResume() {
		// Shows the keyboard on the search field each time the screen resumes, again after a 200
		// ms delay.
		x.task().postDelayed(new Runnable() {
			@Override
			public void run() {
				ViewPager viewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
				TrStatic.showSoftInput(commonTitleBar.getCenterSearchEditText());
			}
		},200);
		super.onResume();

	}
	public void toSearchContentActivity(String searchContent ){

		// The network check comes first, so with no categories loaded a blank query still shows
		// the network message.
		if(categoryList==null||categoryList.size()==0){
			TrStatic.showToastMessage("网络错误，请联系客服");
		}else if(StringUtils.isEmpty(searchContent)||StringUtils.isEmpty(searchContent.trim())){
			TrStatic.showLongToast("请输入搜索内容");
		}else {
			Intent intent =new Intent();
			Bundle bundle=new Bundle();
			bundle.putString("searchContent",searchContent);
			// The whole category list travels with the query so the results screen can use it.
			bundle.putSerializable("categoryList", (Serializable) categoryList);
			intent.putExtras(bundle);
			intent.setClass(thisActivity , SearchContentActivity.class);
			startActivity(intent);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		KeyboardConflictCompat.assistWindow(getWindow());
	}
	/**
	 * Supplies tab views and page fragments for the indicator pager from the list it was given.
	 */
	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		List<Category> dataList = new ArrayList<>();
		public MyAdapter(FragmentManager fragmentManager, List<Category> dataList) {
			super(fragmentManager);
			this.dataList = dataList;
		}


		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				convertView = inflate.inflate(R.layout.tab_top, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(dataList.get(position).getName());
			// Widens the tab to 1.3 times its text width plus 8 dp in pixels; text 100 px wide
			// gives 130 px plus the 8 dp.
			textView.setWidth((int) (TrStatic.getTextWidth(textView)*1.3f)+  DisplayUtil.dipToPix(getApplicationContext(),8));
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			Fragment fragment = null;
			if (position == 0) {
				fragment = new VideoAdItemFragment();
			}
			if (position == 2) {
				fragment = new VideoAdItemFragment();
			}
			if (position == 1) {
				fragment = new VideoVideoAdItemFragment();
			}
			Bundle extras =  new Bundle();
			extras.putInt("CategoryId",dataList.get(position).getId());
			if(position==1){
				extras.putString("category"," ((VideoCategoryActivity)getActivity()).name");
			}else {
				extras.putString("category",dataList.get(position).getName());
			}
			extras.putInt("remenType",1002);
			extras.putString("haokanAdId","945045370");
			fragment.setArguments(extras);
			return fragment;
		}
		@Override
		public int getItemPosition(Object object) {
			return -1;
		}
	}
}
