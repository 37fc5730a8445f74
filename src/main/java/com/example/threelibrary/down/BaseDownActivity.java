/*
 * Lists the current user's downloads from the local database, pairs each row with its Aria
 * download entity, and shows progress, size and status for each row in a single-column list.
 * Download callbacks such as onTaskRunning update the matching row's entity and call refreshData,
 * which throttles rebuilds. refreshList then reloads the adapter on the UI thread and posts
 * updateMsgWhat, so doHandler refreshes the storage header. Subclasses set title, emptyMsg and
 * userLevel in requireChildOnCreate, which onCreate calls before building the toolbar, and they
 * override mOnItemClick. Tapping a row stops, restarts or opens the download depending on the
 * status text bindProgress last wrote, and an edit mode toggled from the menu shows a delete
 * button on each row.
 */
package com.example.threelibrary.down;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import listener.OnRefreshListener2;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.database.down.DownFile;
import com.example.threelibrary.model.XimaMp3;
import com.example.threelibrary.util.DiskSpaceUtil;
import com.example.threelibrary.util.PathUtils;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.util.DelayedTask;
import com.example.threelibrary.zujian.WrapRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import log.Logger;

import org.xutils.x;

import refresh.RefreshLayout;

/**
 * Extends DActivity, whose thisActivity, isRunning, sendMsg, startService, startDownService and
 * Minit members are used throughout.
 */
public class BaseDownActivity extends DActivity {

    /**
     * Raw list of DownFile rows shared with the adapter. onStart replaces it with a fresh list
     * from loadDownFiles, so the adapter only sees the new list once refreshList passes it in
     * through setData.
     */
    List downFiles = new ArrayList();
    private BaseRecyclerAdapter adapter;
    /**
     * Reset to 1 in onResume and in the refresh listener, and passed to startService when an item
     * is selected.
     */
    private int pageIndex = 1;  //分页，第几页
    private boolean refreshing = false;
    long lastRefreshTime = 1642990058354L;
    public RefreshLayout refreshLayout;
    public boolean editMode = false;
    /**
     * Message code handled in doHandler. It must stay a compile-time constant because it is used
     * as a case label.
     */
    public final int updateMsgWhat = 2;
    public TextView leaveMemory;
    public TextView usedMemory;
    public TextView memoryWarn;
    public TextView remind;
    public String storagePath;
    public String title = "";
    public String emptyMsg = "";
    /**
     * Compared with 5 in bindProgress together with the role check on TrStatic.userRole. With the
     * default of 1, the install-button branches never run unless a subclass changes it in
     * requireChildOnCreate.
     */
    public int userLevel = 1;

    /**
     * Called from onCreate right after setContentView and before title is read, so overrides set
     * title, emptyMsg and userLevel here; this default only shows a toast.
     */
    public void requireChildOnCreate() {
        TrStatic.showLongToast("需要继承chidlOnCreate");
    }

    /**
     * 条目点击，由子类实现
     */
    public void mOnItemClick(final DownFile downFile, final int pos) {
        TrStatic.showToastMessage("你需要在子类中实现点击操作");
    }

    /**
     * An index at or past the list size returns early. The loop clears the flag on every other
     * selected row, redraws that row, and remembers the last selected position.
     */
    public void selectItem(int index) {
        if (downFiles.size() <= index) return;

        int selectIndex = -1;
        for (int i = 0; i < downFiles.size(); i++) {
            if (((DownFile) downFiles.get(i)).isSelected()) {
                if (index != i) {
                    ((DownFile) downFiles.get(i)).setSelected(false);
                    adapter.updateItem(downFiles, i);//更新视图
                }
                selectIndex = i;
            }
        }
        // Example: with three rows and row 0 selected, selectItem(2) clears row 0 and leaves
        // selectIndex at 0, so row 2 is selected and the whole list is handed to playback starting
        // at 2. Calling selectItem(0) while row 0 is selected leaves selectIndex at 0 and does
        // nothing.
        if (selectIndex != index) {
            ((DownFile) downFiles.get(index)).setSelected(true);
            List datas = new ArrayList();
            for (DownFile downFile : (List<DownFile>) downFiles) {
                XimaMp3 xmMp3 = new XimaMp3();
                xmMp3.setPlayUrl64(downFile.getPath());
                xmMp3.setTitle(downFile.getTitle());
                xmMp3.setDuration(0);
                xmMp3.setCoverLarge(downFile.getCoverImg());
                xmMp3.setCoverMiddle(downFile.getCoverImg());
                xmMp3.setPlaytimes(9876);
                xmMp3.setmId(downFile.getMid());
                xmMp3.setFromWhere(downFile.getFromWhere());
                // Each row's category must be a numeric string; otherwise parseInt throws
                // NumberFormatException before any playlist is saved.
                xmMp3.setMp3Type(Integer.parseInt(downFile.getCateGory()));

                datas.add(xmMp3);
            }
            // The list and position are stored before startService is called with the same index.
            TrStatic.saveMp3List(datas);
            TrStatic.saveMp3Position(index);
            startService("down", pageIndex, "ximaMp3", "", TrStatic.productKey, index);
            adapter.updateItem(downFiles, index);//更新视图
        }
    }

    /**
     * 更新存储信息表头
     */
    public void updateStorageInfo() {
        // Returns until onCreate has looked up the header views.
        if (leaveMemory == null) return;
        leaveMemory.setText("剩余空间：" + TrStatic.formatFileSize(DiskSpaceUtil.getAvailableSpace()));
        // The threshold is 200 * 1024 * 1024 = 209,715,200 bytes. The warning is only made visible
        // here and is never hidden again when space recovers.
        if (DiskSpaceUtil.getAvailableSpace() < 200 * 1024 * 1024) {
            memoryWarn.setVisibility(View.VISIBLE);
        }
        // storagePath is set in onCreate. usedMemory is still filled even though onCreate hides
        // it.
        File f = new File(storagePath);
        usedMemory.setText("已用空间：" + TrStatic.formatFileSize(TrStatic.getFolderSize(f)));
    }

    /**
     * The row leaves the in-memory list first, then the database, and then its Aria task is
     * cancelled. An exception in one step skips the later steps but is only printed, and
     * refreshData runs in every case.
     */
    public void deleteFile(DownFile item) {
        try {
            downFiles.remove(item);
            BaseApplication.downloadDb.delete(item);
            Aria.download(thisActivity).load(item.getTaskId())
                    .cancel(true);//删除文件
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshData();
    }

    /**
     * Runs on the background executor or from refreshTimer, so the adapter update is posted to the
     * UI thread, and the adapter is checked again when the posted runnable runs. Each call raises
     * refreshCount, which moves later refreshData calls onto the delayed path.
     */
    public void refreshList() {
        refreshCount++;
        // The header update goes through the message handler, where doHandler maps updateMsgWhat
        // to updateStorageInfo.
        sendMsg(updateMsgWhat);
        if (adapter != null) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        Logger.logInfo("----》来更新了");
                        adapter.setData(downFiles);
                    }
                }
            });
        }
    }

    /**
     * Queries rows for the current user uuid with cateGory 1, newest created_at first, and
     * attaches each row's Aria entity by task id. A null result becomes an empty list, and if the
     * query or a lookup throws, the list built so far is returned. The local list shadows the
     * field, so callers assign the result themselves.
     */
    public List loadDownFiles() {
        List downFiles = new ArrayList();
        try {
            downFiles = BaseApplication.downloadDb.select("select * from downfile where uuid = ? and cateGory = ? order by created_at DESC", TrStatic.getUserUuid(), 1);
            if (downFiles == null) {
                downFiles = new ArrayList();
            }
            // 初始下载状态
            for (Object o : downFiles) {
                DownFile file = (DownFile) o;
                DownloadEntity de = new DownloadEntity();
                // Rows with task id 0 keep no entity, which bindDownItem then shows as a download
                // error.
                if (file.getTaskId() == 0) {
                    continue;
                }
                de = Aria.download(this).getDownloadEntity(file.getTaskId());
                file.setDownloadEntity(de);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return downFiles;
    }

    /**
     * Every message still reaches super.doHandler after the local switch.
     */
    @Override
    public void doHandler(Message msg) {
        switch (msg.what) {
            case updateMsgWhat: //更新存储信息
                updateStorageInfo();
                break;
            default:
                break;
        }
        super.doHandler(msg);
    }

    /**
     * 下载链接不支持断点
     *
     * @param task 下载任务
     */
    public void onResumeNotSupported(final DownloadTask task) {
        TrStatic.showToastMessage("该下载链接不支持断点");
    }

    public void onTaskStart(DownloadTask task) {
        refreshData();
    }

    public void onTaskResume(DownloadTask task) {
        refreshData();
    }

    public void onTaskFail(DownloadTask task) {
        refreshData();
        if (task != null && task.getDownloadEntity() != null) {
            TrStatic.showToastMessage("下载失败");
        } else {
            TrStatic.showToastMessage("下载失败");
        }
    }

    /**
     * Matches rows by comparing the entity id with each row's task id, replaces the row's entity
     * so bindProgress reads the current state, percent and speed, and calls refreshData once per
     * match. The task must carry a non-null download entity.
     */
    public void onTaskRunning(DownloadTask task) {

        DownloadEntity downLoadEntity = task.getDownloadEntity();
        long taskId = downLoadEntity.getId();
        for (DownFile downfile : (List<DownFile>) downFiles) {
            if (downfile.getTaskId() == taskId) {
                downfile.setDownloadEntity(task.getDownloadEntity());
                refreshData();
            }
        }
    }

    /**
     * A stopped task goes through the same matching, so the row picks up the entity's stopped
     * state.
     */
    public void onTaskStop(DownloadTask task) {
        onTaskRunning(task);
    }

    public void onTaskCancel(DownloadTask task) {
        refreshData();
    }

    int refreshCount = 1;

    /**
     * Delayed rebuild used by refreshData after the first refresh, with a delay of 1000 ms.
     */
    DelayedTask refreshTimer = DelayedTask.create(new Runnable() {
        @Override
        public void run() {
            // When isRunning is false the pending rebuild returns without touching the list.
            if (!isRunning) return;    //页面不在运行时不更新
            refreshList();
        }
    }, 1000);

    /**
     * Runs on a background executor. refreshList() increments refreshCount, so only the first
     * call, while refreshCount is still 1, rebuilds the list here. Every later call cancels the
     * pending refreshTimer and starts it again, so a burst of calls ends in one rebuild a second
     * after the last.
     */
    public void refreshData() {
        TrStatic.logDebug("视频现在来更新了");
        x.task().run(new Runnable() {
            @Override
            public void run() {
                if (refreshCount == 1) {
                    refreshList();
                } else {
                    refreshTimer.cancel();
                    refreshTimer.start();
                }
            }
        });
    }

    /**
     * Requires downFile to have a non-null download entity; bindDownItem only calls it in that
     * case. Each control's visibility is reset first, so every state starts from the same layout
     * before the switch hides parts of it.
     */
    public void bindProgress(final SmartViewHolder holder, final DownFile downFile, final int position) {
        DownloadEntity m = downFile.getDownloadEntity();
        ProgressBar progressBar = (ProgressBar) holder.getViewById(R.id.task_pb);
        TextView progress_num = (TextView) holder.getViewById(R.id.percent_num);

        progressBar.setMax(100);
        // A positive entity percent is copied into the row's stored percent string, which then
        // drives the bar; a zero percent keeps the last stored value. Example: a percent of 37
        // stores "37", sets the progress to 37 of 100 and shows "37%".
        int percent = downFile.getDownloadEntity().getPercent();
        if (percent > 0) {
            downFile.setPercent("" + downFile.getDownloadEntity().getPercent());
        }
        if (!StringUtils.isEmpty(downFile.getPercent())) {
            progressBar.setProgress(Integer.parseInt(downFile.getPercent()));
            progress_num.setText(downFile.getPercent() + "%");
        }
        TextView tv = (TextView) holder.getViewById(R.id.task_status_tv);
        ImageView iv = (ImageView) holder.getViewById(R.id.task_status_img);
        TextView speed = (TextView) holder.getViewById(R.id.progress_tv);
        holder.getViewById(R.id.task_status_img).setVisibility(View.VISIBLE);
        holder.getViewById(R.id.down_controler).setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progress_num.setVisibility(View.VISIBLE);
        speed.setVisibility(View.GONE);
        String totalSize = "--";

        // The size is filled only when the row has none. It is taken from the entity when that
        // reports a non-zero size, or, for state 1 with a zero entity size, measured from the file
        // at the entity path; either way it is then passed to uploadFileSize.
        if (StringUtils.isEmpty(downFile.getFileSize())) {
            if (downFile.getDownloadEntity().getFileSize() != 0 && StringUtils.isEmpty(downFile.getFileSize())) {
                downFile.setFileSize(downFile.getDownloadEntity().getFileSize() + "");
                TrStatic.uploadFileSize(downFile);
            }
            if (downFile.getDownloadEntity().getFileSize() == 0 && m.getState() == 1) {
                String saveDir1 = m.getFilePath();
                downFile.setFileSize(TrStatic.getFileSize(new File(saveDir1)) + "");
                TrStatic.uploadFileSize(downFile);
            }
        }

        speed.setText("");
        if (!StringUtils.isEmpty(downFile.getFileSize())) {
            try {
                totalSize = TrStatic.formatFileSize(Long.parseLong(downFile.getFileSize()));
            } catch (Exception e) {
                TrStatic.reportError("long转换出错", "downFile.getFileSize" + downFile.getFileSize() + "///__mId:" + downFile.getMid() + "///__fun:" + downFile.getFun(), e);
            }
        }
        holder.setText2(R.id.totalKb, totalSize);
        // A formatted size equal to "0B" hides the size view. A size string that fails to parse is
        // reported with the row's mid and fun, and the view keeps "--".
        if ("0B".equals(totalSize)) {
            holder.setText2(R.id.totalKb, totalSize).setVisibility(View.GONE);
        }

        String title = downFile.getTitle();

        // Role 30 with userLevel 5 hides the install button and routes its clicks to mOnItemClick;
        // state 1 below shows the button again under the same condition.
        if (TrStatic.isTypeMatch(TrStatic.userRole, 30) && userLevel == 5) {
            //屏蔽安装按钮
            holder.getViewById(R.id.install_btn).setVisibility(View.GONE);
            holder.getViewById(R.id.install_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClick(downFile, position);
                }
            });
        }

        // 按下载状态显示状态文字与按钮图标
        switch (m.getState()) {
            case 0:
                tv.setText("下载出错");
                TrStatic.loadImageRes(iv, R.drawable.error);
                break;
            // State 1 is shown as finished: the bar is set to 1 of 1, and the download controls,
            // status text, bar, speed and percent are hidden. The status text is set twice and
            // ends on the completed string, though it stays hidden.
            case 1:
                if (StringUtils.isEmpty(downFile.getFileSize())) {
                    downFile.setFileSize(downFile.getDownloadEntity().getFileSize() + "");
                }
                progressBar.setMax(1);
                progressBar.setProgress(1);
                if (TrStatic.isTypeMatch(TrStatic.userRole, 30) && this.userLevel == 5)
                    holder.getViewById(R.id.install_btn).setVisibility(View.VISIBLE);
                tv.setText(R.string.tasks_manager_demo_status_play);
                holder.getViewById(R.id.down_controler).setVisibility(View.GONE);
                tv.setText(R.string.tasks_manager_demo_status_completed);
                tv.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                speed.setVisibility(View.GONE);
                progress_num.setVisibility(View.GONE);
                break;
            case 2:
                tv.setText("继续");
                TrStatic.loadImageRes(iv, R.drawable.play_white);
                break;
            case 3:
                tv.setText("等待下载");
                TrStatic.loadImageRes(iv, R.drawable.pause_white);
                break;
            // State 4 shows the label that the row click handler treats as a stop request, plus
            // the speed. A positive speed is formatted by PathUtils.formatBytes with "/s"
            // appended, and a zero speed leaves the text empty.
            case 4:
                tv.setText("暂停");
                TrStatic.loadImageRes(iv, R.drawable.pause_white);
                long s = downFile.getDownloadEntity().getSpeed();
                String speedStr = s > 0 ? String.format("%s/s", PathUtils.formatBytes(s)) : "";
                speed.setVisibility(View.VISIBLE);
                progress_num.setVisibility(View.VISIBLE);
                speed.setText(speedStr);
                break;
            case 5:
                tv.setText("连接中.");
                TrStatic.loadImageRes(iv, R.drawable.pause_white).setVisibility(View.GONE);
                break;
            case 6:
                tv.setText("连接中..");
                TrStatic.loadImageRes(iv, R.drawable.pause_white).setVisibility(View.GONE);
                break;
            case 7:
                tv.setText("已删除...");
                TrStatic.loadImageRes(iv, R.drawable.pause_white).setVisibility(View.GONE);
                break;
            default:
                tv.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_video);
        // Runs before title is checked and before storagePath is assigned, so a subclass can
        // supply title, but any storagePath it sets here is replaced by TrStatic.downVideoDir
        // below.
        requireChildOnCreate();
        Minit(this, true);

        Aria.download(this).register();

        if (StringUtils.isEmpty(title)) {
            TrStatic.showLongToast("缺少title");
            TrStatic.initToolbar(thisActivity, R.id.toolbar, true, "我的下载").inflateMenu(R.menu.down_menu);
        } else {
            TrStatic.initToolbar(thisActivity, R.id.toolbar, true, title).inflateMenu(R.menu.down_menu);
        }

        leaveMemory = (TextView) findViewById(R.id.leave_memory);
        usedMemory = (TextView) findViewById(R.id.used_memory);
        usedMemory.setVisibility(View.GONE);
        memoryWarn = (TextView) findViewById(R.id.memory_warn);
        remind = (TextView) findViewById(R.id.remind);
        storagePath = TrStatic.downVideoDir;

        WrapRecyclerView recyclerView = (WrapRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        // Adapter built over the current downFiles list with a single row layout for every item.
        adapter = new BaseRecyclerAdapter<DownFile>(downFiles) {
            @Override
            protected int getLayoutId(DownFile downFile) {
                return resolveLayout(downFile);
            }

            @Override
            protected void onBindItem(SmartViewHolder holder, List<DownFile> datas, DownFile downFile, int position, int itemType) {
                bindDownItem(holder, datas, downFile, position, itemType);
            }

            protected int resolveLayout(DownFile dataModel) {
                return R.layout.item_tasks_manager;
            }

            protected void bindDownItem(final SmartViewHolder holder, final List<DownFile> dataSet, final DownFile downFile, final int position, int itemType) {
                // Holders are marked non-recyclable, so RecyclerView does not reuse this holder
                // for another position while the flag is set.
                holder.setIsRecyclable(false);
                final TextView statusTV = (TextView) holder.getViewById(R.id.task_status_tv);
                holder.getViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The action is chosen from the status text currently shown, not from the
                        // entity state. A row without an entity is refused unless its text is
                        // "下载异常".
                        String status = ((TextView) holder.getViewById(R.id.task_status_tv)).getText().toString();
                        if (!"下载异常".equals(status) && downFile.getDownloadEntity() == null) {
                            TrStatic.showToastMessage("下载有问题，请删除后重新下载");
                            return;
                        }
                        // Example: a running row (state 4) shows "暂停", so a tap stops its Aria
                        // task, while a row showing "继续" or "下载出错" is restarted. Any other text,
                        // such as on a finished row, goes to mOnItemClick.
                        if ("下载中...".equals(status) || "连接中...".equals(status) || "等待下载".equals(status) || "暂停".equals(status)) {
                            Aria.download(BaseDownActivity.this.thisActivity).load(downFile.getTaskId()).stop();
                            TrStatic.showToastMessage("已暂停");
                        } else if ("已暂停".equals(status) || "继续".equals(status) || "下载出错".equals(status) || "下载异常".equals(status)) {
                            // The restart works on a converted copy with its entity cleared,
                            // leaving the listed row untouched. The status becomes "连接中...", so a
                            // second tap before the next bind stops the task.
                            DownFile tmpFile = (DownFile) TrStatic.convertObject(downFile, DownFile.class);
                            tmpFile.setDownloadEntity(null);
                            startDownService(tmpFile);
                            statusTV.setText("连接中...");
                            TrStatic.showToastMessage("开始下载");
                        } else {
                            mOnItemClick(downFile, position);
                        }
                    }
                });
                holder.setText2(R.id.task_name_tv, downFile.getTitle());
                if (downFile.getCoverImg() != null) {
                    holder.loadImage(R.id.coverImg, downFile.getCoverImg(), thisActivity);
                }

                holder.getViewById(R.id.task_action_btn_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteFile(downFile);
                    }
                });

                LinearLayout rightWrap = (LinearLayout) holder.getViewById(R.id.right_wrap);
                holder.getViewById(R.id.task_action_btn_del).setVisibility(View.GONE);
                // Right padding is reset to 0 dp before edit mode adds 50 dp, so repeated binds
                // don't stack the extra padding.
                rightWrap.setPadding(rightWrap.getPaddingLeft(), rightWrap.getPaddingTop(), TrStatic.dp2px(0), rightWrap.getPaddingBottom());
                if (editMode) {
                    holder.getViewById(R.id.task_action_btn_del).setVisibility(View.VISIBLE);
                    rightWrap.setPadding(rightWrap.getPaddingLeft(), rightWrap.getPaddingTop(), rightWrap.getPaddingRight() + TrStatic.dp2px(50), rightWrap.getPaddingBottom());
                }
                String totalSize = "- -";

                try {
                    if (!StringUtils.isEmpty(downFile.getFileSize())) {
                        totalSize = TrStatic.formatFileSize(Long.parseLong(downFile.getFileSize()));
                    }
                    holder.setText2(R.id.totalKb, totalSize);
                } catch (Exception ex) {

                }
                if (downFile.getTitle().indexOf("别知己") > -1) {
                    TrStatic.logDebug("找到了");
                }
                // Rows without an entity skip bindProgress and show the error text and icon,
                // keeping the size text set above; bindProgress rewrites that text for the other
                // rows. Size parse errors in the block above are swallowed, leaving "- -".
                if (downFile.getDownloadEntity() != null) {
                    bindProgress(holder, downFile, position);
                } else {
                    TextView tv = (TextView) holder.getViewById(R.id.task_status_tv);
                    tv.setText("下载出错");
                    ImageView iv = (ImageView) holder.getViewById(R.id.task_status_img);

                    TrStatic.loadImageRes(iv, R.drawable.error);
                }
            }
        };

        recyclerView.setAdapter(adapter);
        refreshLayout = (RefreshLayout) this.findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more are both switched off. The listener below only resets or
        // advances pageIndex and does not reload the list.
        refreshLayout.setRefreshEnabled(false);             //禁用"下拉刷新"功能
        refreshLayout.setLoadMoreEnabled(false);             //禁用"上拉加载"功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                pageIndex = 1;
                lastRefreshTime = System.currentTimeMillis();
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshing) refreshLayout.finishLoadMore();
                        pageIndex++;
                    }
                }, 0);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.down_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // ic_why enters edit mode and action_settings leaves it. invalidateOptionsMenu makes
        // onPrepareOptionsMenu swap which item is visible, and refreshData rebinds the rows so the
        // delete buttons and padding follow editMode.
        if (id == R.id.ic_why) {
            editMode = true;
            invalidateOptionsMenu();
            refreshData();
        } else if (id == R.id.action_settings) {
            editMode = false;
            invalidateOptionsMenu();
            refreshData();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.ic_why).setIcon(R.drawable.del);
        menu.findItem(R.id.action_settings).setTitle("取消");
        menu.findItem(R.id.action_settings).setVisible(editMode);
        menu.findItem(R.id.ic_why).setVisible(!editMode);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    protected void onResume() {
        // pageIndex returns to 1 each time the activity resumes.
        pageIndex = 1;


        super.onResume();
    }

    @Override
    protected void onStart() {

        // A second load runs 2000 ms later on the x.task executor, only while the page is still
        // running, and reloads the rows and their entities before refreshing.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRunning) {
                    downFiles = loadDownFiles();
                    refreshData();
                }
            }
        }, 2000);

        // The first load runs synchronously on start. An empty result shows emptyMsg, or a fixed
        // toast when the subclass left emptyMsg empty.
        downFiles = loadDownFiles();
        if (downFiles.size() == 0) {
            if (StringUtils.isEmpty(emptyMsg)) {
                TrStatic.showLongToast("缺少empty_msg");
            } else {
                TrStatic.showLongToast(emptyMsg);
            }
        }
        refreshData();

        super.onStart();
    }

    /**
     * Empty override; nothing in this class loads data through it.
     */
    @Override
    public void dobusiness(Context mContext, int startIndex) {

    }
}
