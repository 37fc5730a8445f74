/*
 * Screen listing the classic pieces of the category chosen in MyApplication, fetched once from the
 * server and shown in a single-column RecyclerView. onCreate reads the category, creates the
 * handler, sends the request and builds the adapter over rementuijianList. The response appends to
 * that same list, and a message to mHandler makes the adapter redraw. A failed load leaves the
 * list empty, which lets pull-to-refresh try again.
 */
package com.alribex.mamaxiqu.nav.Category.menu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alribex.mamaxiqu.MyApplication;
import com.alribex.mamaxiqu.R;
import com.example.threelibrary.model.RemenBean;
import com.alribex.mamaxiqu.util.JingdianAdapter;
import com.alribex.mamaxiqu.util.Static;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *经典曲目
 */
public class JingdianActivity extends Activity{
    private List<RemenBean> rementuijianList = new ArrayList<>();
    private StaggeredGridLayoutManager rementuijianManager;
    private RecyclerView rementuijian;
    private JingdianAdapter rementuijianAdapter;
    public TextView title_text;
    private Handler mHandler;
    private String CategoryId;
    private SwipeRefreshLayout mySwipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingdian);
        title_text = (TextView)findViewById(R.id.title_text);
        // MyApplication.CateGoryPosition must index a valid entry of dataList, which supplies both
        // the title and the id used in the request URL.
        title_text.setText( MyApplication.dataList.get(MyApplication.CateGoryPosition).getName()+"--经典曲目" );
        CategoryId =  "" + MyApplication.dataList.get(MyApplication.CateGoryPosition).getId();
        // The handler is created before the request so that it exists when the response posts to
        // it.
        initHandler();
        getRemenTuijian();
        /*
         *经典曲目
         */
        rementuijian = (RecyclerView) findViewById(R.id.rementuijian);
        // One span in the vertical direction gives a single-column list.
        rementuijianManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        rementuijian.setLayoutManager(rementuijianManager);
        // The adapter holds the same list object the response appends to, so new items appear once
        // notifyDataSetChanged runs.
        rementuijianAdapter = new JingdianAdapter(this,rementuijianList);
        rementuijian.setAdapter(rementuijianAdapter);

        mySwipe = (SwipeRefreshLayout)findViewById(R.id.my_swipe);
        mySwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh hides the spinner; the list is reloaded only when it is still empty.
                mySwipe.setRefreshing(false);
                if (rementuijianList.isEmpty()) {
                    getRemenTuijian();
                }
            }
        });
    }
    public void initHandler(){
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 1 is sent only after a successful load.
                if(msg.what == 1){
                    rementuijianAdapter.notifyDataSetChanged();
                }
            }
        };
    }
    public void getRemenTuijian(){
        JSONObject js_request = new JSONObject();
        // For example, category id 7 gives API_URL followed by /getXiqu/7/0.
        RequestParams params = new RequestParams(Static.API_URL+"/getXiqu/"+ CategoryId+"/0");
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        x.http().get(params,new org.xutils.common.Callback.CacheCallback<String>(){

            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                // The body is parsed as a JSON array of RemenBean, and the items are appended to
                // the adapter's list instead of replacing it.
                List<RemenBean> list = gson.fromJson(s,new TypeToken<List<RemenBean>>(){}.getType());
                rementuijianList.addAll(list);
                Message msg = Message.obtain();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The list stays empty after a failure, so the refresh listener's emptiness test
                // lets a pull send the request again, as the toast asks the user to do.
                Toast.makeText(JingdianActivity.this, "加载失败，请下拉刷新重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public int hashCode() {
                return super.hashCode();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Closes the screen; the View parameter matches the signature Android requires for a layout
     * onClick handler.
     */
    public void active_back(View view){
        finish();
    }
}
