/*
 * Shows a book's chapter index as a column of IndexItemView rows. onCreate binds the shared book
 * database and looks up the shelf record for this book and user. It then requests the chapter
 * list, and the response is stored in chapters and rendered by renderIndex. Tapping an index row
 * only checks, 200 ms later and while isRunning is true, whether a shelf record was found, and
 * shows a toast when it was not.
 */
package com.example.threelibrary.book;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.book.view.IndexItemView;
import com.example.threelibrary.database.shelf.Book;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.Md5Util;
import com.example.threelibrary.util.TrStatic;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BookDetailActivity extends DActivity implements IndexItemView.OnIndexItemListener {
    Book book = null;
    public List chapters = null;

    @Override
    public void onIndexClick(View v, int index) {
        // The check is posted with a 200 ms delay on the xUtils task runner. It acts only if
        // isRunning is still true at that moment.
        x.task().postDelayed(new Runnable() {

            @Override
            public void run() {

                if (isRunning) {

                    if (book != null) {
                        return;
                    }
                    TrStatic.showLongToast("comicBean不能为空");
                }
            }
        }, 200);
    }

    public void renderIndex() {
        // Nothing is drawn until chapters holds at least one entry, so a call made before the
        // response arrives is harmless.
        if (null == chapters || 0 == chapters.size()) {
            return;
        }
        IndexItemView indexItemView;
        // Old rows are removed first, so repeated calls from onStart and from each load do not
        // duplicate the index.
        getLinearLayout(R.id.ll_index).removeAllViewsInLayout();

        // The highlighted chapter comes from the cached string under the key "book_1", which is
        // the same key for every book.
        String bookName = TrStatic.getCachedString("book_" + 1);
        for (int i = 0; i < chapters.size(); i++) {
            // Each row gets the chapter name and its position i, and this activity listens for its
            // clicks.
            indexItemView = new IndexItemView(this, ((SuperBean) chapters.get(i)).name, i);

            indexItemView.setListener(this);
            if (((SuperBean) chapters.get(i)).mId.equals(bookName)) {
                indexItemView.setCurrentColor(true);
            }
            getLinearLayout(R.id.ll_index).addView(indexItemView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comic_detail);
        thisActivity = this;
        // dbBook must be set before the findById below, which reads through it.
        DActivity.dbBook = BaseApplication.bookDb;
        steepStatusBar();

        Minit(this);
        try {
            // Uses the same key scheme as the reading history: the MD5 of mId plus the user uuid.
            // The chapter stored in the found record is shown as a toast.
            book = dbBook.findById(Book.class, Md5Util.md5(mId + TrStatic.getUserUuid()));
            if (book != null) {
                TrStatic.showToastMessage(book.chapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadChapters();

    }

    public void loadChapters() {

        loading.show();
        RequestParams params = TrStatic.buildRequestParams(TrStatic.baseUrl + "/book/getChapters");
        params.addQueryStringParameter("mId", mId);

        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {

            @Override
            public void onSuccess(String result, int tag) {

                ResultBean resultBean = JsonParser.parseList(result, SuperBean.class);

                chapters = new ArrayList();

                chapters = resultBean.getDataList();

                renderIndex();

            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // On the first start chapters is still null, so this returns at once. Later starts rebuild
        // the index so the cached current chapter is highlighted again.
        renderIndex();
    }

    @Override
    public void dobusiness(Context mContext, int position) {

    }

}
