package com.example.threelibrary.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.threelibrary.DLazyFragment;
import com.example.threelibrary.R;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.IdValidator;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.zujian.WrapRecyclerView;

import square.SquareListPresenter;

import zb.f_2;

/**
 * 广场：the community feed (/squareList), paged by SquareListPresenter with pull-to-refresh and
 * load-more. Subclasses put their own rows above the feed in initHeaderView, which runs once the
 * list exists and before the first page is requested.
 */
public class SquareFragment extends DLazyFragment {
    public Context mContext;
    public WrapRecyclerView mainRecyclerView;
    public f_2 refreshLayout;
    public SquareListPresenter presenter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_square);
        super.initData(savedInstanceState);
        mContext = getContext();
        // Square posts are published and liked with fun 2 (PublichLoadingActivity), so the feed is
        // asked for fun 2 unless the arguments name another.
        if (fun == 0) {
            fun = 2;
        }
        if (arguments != null && IdValidator.isNotEmpty(arguments.getString("title"))) {
            findTextView(R.id.square_title).setText(arguments.getString("title"));
        }
        findView(R.id.write).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The publish screen opens only for a logged-in user; checkLoggedIn(true) offers
                // the login otherwise.
                if (TrStatic.checkLoggedIn(true)) {
                    Intent intent = new Intent(getContext(), PublichCircleActivity.class);
                    getActivity().startActivityForResult(intent, 3302);
                }
            }
        });

        mainRecyclerView = findView(R.id.recyclerView);
        refreshLayout = (f_2) findView(R.id.refreshLayout);
        presenter = new SquareListPresenter(getActivity(), this, mainRecyclerView, refreshLayout);
        presenter.setFun(fun);
        initHeaderView();
        presenter.init();
    }

    /**
     * Adds rows above the feed with mainRecyclerView.addHeaderView; none by default.
     */
    public void initHeaderView() {
    }

    /**
     * A post published from PublichLoadingActivity reloads the feed from its first page, so the
     * new post shows at the top; as after a pull-down refresh, loading more works again.
     */
    @Override
    public void handleEvent(EventMessage eventMessage) {
        if (presenter != null && "publishCommentBean".equals(eventMessage.getMessage())) {
            presenter.lastCreateTime = System.currentTimeMillis();
            presenter.page = 1;
            presenter.retryCount = 0;
            presenter.loadSquares();
            refreshLayout.a(false);
        }
    }
}
