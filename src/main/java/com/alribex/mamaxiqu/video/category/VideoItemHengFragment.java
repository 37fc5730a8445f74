/*
 * Shows one tab of a video category as a single-column list of RemenBean items fetched page by
 * page. B reads the tab arguments, sets up the adapter and the listener on refreshLayout, then
 * requests page 1. That listener increments the shared page field and calls loadPage for each
 * further page until reachedEnd is set. loadPage picks the endpoint from the category argument,
 * and its callback replaces the list for page 1 or appends to it for later pages.
 */
package com.alribex.mamaxiqu.video.category;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bc.e_2;

import com.alribex.mamaxiqu.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.util.ActivityLauncher;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.model.RemenBean;
import com.shizhefei.fragment.LazyFragment;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;


import zb.f_2;
import org.greenrobot.eventbus.EventBus;

public class VideoItemHengFragment extends LazyFragment {
	private String tabName;
	private int categoryId;
	private f_2 refreshLayout;
	private BaseRecyclerAdapter adapter;
	List dataList = new ArrayList();
	private int page = 1;
	private ProgressBar loadingBar;
	private TextView emptyView;
	private boolean reachedEnd = false;
	private String category;

	@Override
	protected View A(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.layout_preview,container,false);
	}

	@Override
	protected void B(Bundle savedInstanceState) {
		y(R.layout.fragment_tabmain_item);
		super.B(savedInstanceState);
		// getArguments() must be non-null and must carry "category", because loadPage calls equals
		// on that value.
		tabName = getArguments().getString("intent_String_tabName");
		categoryId = getArguments().getInt("CategoryId");
		category=getArguments().getString("category");

		final RecyclerView recyclerView=(RecyclerView) u(R.id.recyclerView);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(staggeredGridLayoutManager);
		adapter=new BaseRecyclerAdapter<RemenBean>(dataList){
			@Override
			protected int getLayoutId(RemenBean remenBean) {
				return getItemLayout(remenBean);
			}

			@Override
			protected void onBindItem(SmartViewHolder holder, List datas, RemenBean model, int position, int size) {
				bindViewHolder(holder,datas,model,position,size);
			}
			protected int getItemLayout(RemenBean remenBean) {
				return com.example.threelibrary.R.layout.video_remen_heng;
			};

			protected void bindViewHolder(SmartViewHolder holder, List datas, final RemenBean bean, int position, int size) {
				holder.setText2(com.example.threelibrary.R.id.remen_title, bean.getTitle());
				holder.setText2(com.example.threelibrary.R.id.my_topic_date,"更新时间:"+bean.getChangeTime());
				if(bean.getCoverImg()!=null) {
					holder.loadImage(com.example.threelibrary.R.id.remen_img, bean.getCoverImg(), getContext());
				}
				TrStatic.setReadable(holder.getViewById(R.id.parent), bean.getTitle(), new TrStatic.OnReadClick() {
					@Override
					public void onClick(View v) {
						ActivityLauncher.openFromBean(bean);
					}
				});
			}

		};
		recyclerView.setAdapter(adapter);
		refreshLayout= (f_2) u(R.id.refreshLayout);
		refreshLayout.b(new e_2() {
			@Override
			public void t(final f_2 refresher) {
				// Posting with a zero delay runs the step on the next pass of the view's message
				// queue rather than inside the listener call.
				refresher.getLayout().postDelayed(new Runnable() {
					@Override
					public void run() {
						if(reachedEnd){
							refresher.l();
							return;
						}
						// page is advanced before the request and rolled back in onError, e.g. a
						// failed page 3 leaves page at 2, so the next pull asks for 3 again.
						page++;
						loadPage(page);
					}
				}, 0);
			}
		});
		loadPage(page);
	}

	@Override
	protected void C() {
		super.C();
		// Pending messages with what 1 are removed here so handleMessage cannot touch the views
		// after this call.
		handler.removeMessages(1);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			emptyView.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.GONE);
		}
	};
	public void loadPage(final int pNum){

		// The URL uses the host activity's categoryId, not the CategoryId argument read in B, and
		// the cast requires the fragment to be hosted by VideoCategoryActivity.
		final String categoryId=((VideoCategoryActivity)getActivity()).categoryId;

		RequestParams params = TrStatic.buildRequestParams("/getYouKuXiqu/"+categoryId+"/"+pNum);
		// The "经典" category switches to the /getXiqu/ path, and any other value keeps
		// /getYouKuXiqu/.
		if(category.equals("经典")){
			params = TrStatic.buildRequestParams("/getXiqu/"+categoryId+"/"+pNum);
		}
		TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
			@Override
			public void onCancelled(Callback.CancelledException arg0) { }
			@Override
			public void onError(Throwable exp, boolean arg1) {
				if(pNum>1){
					page=pNum-1;
				}
			}
			@Override
			public void onFinished() {
				refreshLayout.j();
				refreshLayout.d();
			}
			@Override
			public void onSuccess(String json, int Caching) {
				// For pages after the first, a result with Caching 1 is dropped, so only one
				// delivery of that page is appended.
				if(pNum>1){
					if(Caching==1) return;
				}
				Collection listItems=JsonParser.parseResult(json, RemenBean.class).getDataList();
				// A page shorter than 20 items is taken as the last: 12 items sets reachedEnd, so
				// the next pull ends without a request.
				if(listItems.size()<20){
					reachedEnd=true;
				}
				if(pNum==1){
					// An empty first page flagged 2 posts "VideoItem_1", shows the no-data view
					// and hides refreshLayout, and the code below still runs.
					if(Caching==2&&listItems.size()==0){
						EventBus.getDefault().post(new EventMessage("VideoItem_1"));
						Toasty.b(getContext(),"暂无最新数据",Toast.LENGTH_LONG,true).show();
						u(R.id.no_data).setVisibility(View.VISIBLE);
						((TextView)u(R.id.no_data_msg)).setText("暂无最新戏曲，我们会努力添加更多戏曲");
						u(R.id.refreshLayout).setVisibility(View.GONE);
					}
					/**联网加载的数据与当前列表相同时不刷新*/
					if(Caching==2&&TrStatic.isSameJson(dataList,listItems)){
						sb.f_2.b("数据相同哦");
					}else{
						sb.f_2.b("数据不同哦");
						dataList.clear();
						dataList.addAll( listItems);
						adapter.refresh(dataList);
					}
				}else{
					// dataList is extended as well, so a later page-1 isSameJson check compares
					// against everything shown.
					dataList.addAll( listItems);
					adapter.loadMore(listItems);
				}

			}
		});
	}


}
