/*
 * Shows a radio list loaded from the "/shouyinjiList" endpoint and starts playback of the chosen
 * entry. The list lives in dataList, which the adapter renders and the click handlers read. A tap,
 * a dobusiness call or onResume each run the same selection steps: clear the old selected flag,
 * mark the new one, persist the whole list under the music list key and start the music service at
 * that index. onResume reads the service's current index so the highlight follows playback that
 * changed elsewhere.
 */
package com.alribex.mamaxiqu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.XimaMp3;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.MusicKeys;
import com.example.threelibrary.util.TrStatic;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class 	ShouyinjiActivity extends MActivity {
	private int currentPosition;
    public TextView titleView;
    List dataList=new ArrayList();
    private int lastIndex=0;
	public RecyclerView recyclerView;
	private BaseRecyclerAdapter adapter;
	public void selectItem(int index){
        // Iterating a shallow copy still touches the same item objects, so clearing a flag here
        // also clears it in dataList.
        List temp= new ArrayList(dataList);
        int old=-1;
        for (int i = 0; i < temp.size(); i++) {
            if(((XimaMp3)temp.get(i)).isSelected()){
                if(index!=i){
                    ((XimaMp3)temp.get(i)).setSelected(false);
                    adapter.refreshItem(temp,i);
                }
                // old ends as the last selected index found; when it equals index, nothing is
                // saved or restarted, so selecting the playing entry again does not restart it.
                old=i;
            }
        }
        // Example: with entry 2 selected and index 5, entry 2 is cleared and redrawn, old becomes
        // 2, then entry 5 is marked, the list saved, the service started at 5 and that row
        // redrawn.
        if(old!=index){
            ((XimaMp3)dataList.get(index)).setSelected(true);
            TrStatic.saveObjectJson(MusicKeys.musicListKey,dataList);
            startService("", 0, "ximaMp3", "", "/shouyinjiList", index);
            adapter.refreshItem(dataList,index);
        }
	}
	// 数据请求
	public void loadShouyinjiList(){
		TrStatic.requestGetWithCache(TrStatic.buildRequestParams("/shouyinjiList"), new TrStatic.XCallBack() {
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}
			@Override
			public void onError(Throwable arg0, boolean arg1) {
			}
			@Override
			public void onFinished() {
			}
			@Override
			public void onSuccess(String result, int code) {
				List singer=JsonParser.parseObject(result, XimaMp3.class).getDataList();
				// Server order is reversed before display, so index 0 is the last entry the server
				// sent, and both the saved list and the service index use this reversed order.
				Collections.reverse(singer);
                // dataList is cleared and refilled in place rather than replaced, because
                // selectItem and the click handlers read this same field.
                dataList.clear();
                dataList.addAll(singer);
				adapter.refresh(singer);
			}
		});
	}
	@Override
	public void dobusiness(Context mContext, int position) {
       selectItem(position);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shouyinji);
		Minit(this,true);
		titleView= (TextView) this.findViewById(R.id.title_text);
		titleView.setText("戏曲收音机");
		recyclerView = (RecyclerView) findViewById(R.id.rementuijian);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter=new BaseRecyclerAdapter(dataList) {
			@Override
			protected int getLayoutId(final Object o) {
				return getItemLayout((XimaMp3)o);
			}
			 
			@Override
			protected void onBindItem(SmartViewHolder holder, List models, Object model, int position, int viewType) {
				 bindItem(holder,models,(XimaMp3)model,position,viewType);
			}

			protected int  getItemLayout(XimaMp3 ximaMp3){
				return R.layout.listitem_shouyinji;
			}
			protected void  bindItem(SmartViewHolder holder, List models,final XimaMp3 ximaMp3, final int position, int viewType){
				holder.loadImage(com.example.threelibrary.R.id.title_img,ximaMp3.coverLarge,thisActivity);

				// The selected entry's title gets a highlight color and every other title is
				// black, which is why each selection change redraws both the old and new rows.
				if(ximaMp3.isSelected()){
					holder.setText2(R.id.shouyiji_title, ximaMp3.title).setTextColor(getResources().getColor(R.color.ximalaya));
				}else{
					holder.setText2(R.id.shouyiji_title, ximaMp3.title).setTextColor(getResources().getColor(R.color.black));
				}
				TrStatic.setReadable(holder.getViewById(R.id.parent), ximaMp3.getName(), new TrStatic.OnReadClick() {
					@Override
					public void onClick(View v) {
						// Same steps as selectItem, but it works on dataList directly and also
						// records currentPosition.
						int old=-1;
						for (int i = 0; i < dataList.size(); i++) {
							if(((XimaMp3)dataList.get(i)).isSelected()){
								if(position!=i){
									((XimaMp3)dataList.get(i)).setSelected(false);
									adapter.refreshItem(dataList,i);
								}
								old=i;
							}
						}
						currentPosition=position;
						if(old!=position){
							((XimaMp3)dataList.get(position)).setSelected(true);
							TrStatic.saveObjectJson(MusicKeys.musicListKey,dataList);
							startService("", 0, "ximaMp3", "", "/shouyinjiList", position);
							adapter.refreshItem(dataList,position);
						}
					}
				});
			}
		};
		recyclerView.setAdapter(adapter);
		loadShouyinjiList();


	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		// musicService is null until the service is bound; any exception from reading its index or
		// selecting, such as an index past the list before data has loaded, is swallowed so resume
		// still completes.
		try{
			if(this.musicService!=null)
				selectItem(this.musicService.getCurrentIndex());
		}catch(Exception  e){

		}
		super.onResume();
	}
}
