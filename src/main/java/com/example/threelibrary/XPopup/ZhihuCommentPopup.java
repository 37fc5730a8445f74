/*
 * Shows a centred popup listing SuperBean rows, each with a name and an optional avatar, with an
 * optional title text and colour. The caller fills the public fields or setters first, because
 * onCreate reads title, titleColor and superBeanList once when it builds the view. Tapping a row
 * passes the bean and its position to the CommonListener and then closes the popup. The list is
 * raw, so each item is cast to SuperBean when it is bound or clicked.
 */
package com.example.threelibrary.XPopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.threelibrary.R;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.widget.VerticalRecyclerView;

import java.util.ArrayList;
import java.util.List;

public  class ZhihuCommentPopup extends CenterPopupView{
    public String title;
    public int titleColor;
    VerticalRecyclerView recyclerView;
    public ZhihuCommentPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView =   findViewById(R.id.recyclerView);
        TextView tvTitle =   findViewById(R.id.title);
        // An empty title keeps the layout's own text, and a colour of 0 keeps the layout's own
        // colour.
        if(StringUtils.isNotEmpty(title)) tvTitle.setText(title);
        if(titleColor!=0) tvTitle.setTextColor(titleColor);
        // The adapter keeps the list object that superBeanList held at this moment, so calling
        // setSuperBeanList later does not change the rows shown.
        com.lxj.easyadapter.MultiItemTypeAdapter    mAdapter = new com.lxj.easyadapter.EasyAdapter<SuperBean>(superBeanList,
                R.layout.adapter_zhihu_comment) {
            @Override
            protected void bind(com.lxj.easyadapter.ViewHolder holder, SuperBean item, int position) {
                holder.setText(R.id.name,item.getName());
                // The avatar is hidden first because row views are reused; without this, a row
                // with no image could show the previous row's picture.
                holder.getView(R.id.avatar).setVisibility(View.GONE);
                // The three sources are checked in order, and the last one present is the last one
                // applied. For example, a bean with a non-zero coverImgId and a non-empty avatar
                // first gets the resource, then gets a load of the avatar URL.
                if (item.getCoverImgId()!=0){
                    holder.getView(R.id.avatar).setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.avatar,item.getCoverImgId());
                }
                if (StringUtils.isNotEmpty(item.getCoverImg())){
                    holder.getView(R.id.avatar).setVisibility(View.VISIBLE);
                    TrStatic.loadImageDefaultBg((ImageView) holder.getView(R.id.avatar),item.getCoverImg());
                }
                if (StringUtils.isNotEmpty(item.getAvatar())){
                    holder.getView(R.id.avatar).setVisibility(View.VISIBLE);
                    TrStatic.loadImageDefaultBg((ImageView) holder.getView(R.id.avatar),item.getAvatar());
                }
            }
        };
        mAdapter.setOnItemClickListener(new com.lxj.easyadapter.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Expects setCommonListener to have been called before any row is tapped. The
                // position indexes the current superBeanList field.
                commonListener.clickItem((SuperBean) superBeanList.get(position),position);
                dismiss();
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getMaxHeight() {
        // Limits the popup to 85% of the value returned for this context; for example, 2000 gives
        // 1700 after truncation.
        return (int) (fb.i_2.o(getContext()) * .85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_bottom_popup;
    }

    public List superBeanList=new ArrayList<>();

    private CommonListener commonListener;
    public interface CommonListener {
        void clickItem(SuperBean superBean,int i);
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setCommonListener(CommonListener commonListener) {
        this.commonListener = commonListener;
    }

    public void setSuperBeanList(List<SuperBean> superBeanList) {
        this.superBeanList = superBeanList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
