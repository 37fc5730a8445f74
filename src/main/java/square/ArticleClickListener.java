/*
 * Opens SuperDetailActivity from the presenter's context for an article that was shared into the
 * feed. The bundle always carries fun 3, the article title as webTitle and the article mId. The
 * webUrl it adds depends on the article type.
 */
package square;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.detail.SuperDetailActivity;
import com.example.threelibrary.model.SquareBean;
import com.example.threelibrary.util.TrStatic;

class ArticleClickListener implements View.OnClickListener {
    final SquareAdapter adapter;
    final SquareBean square;

    ArticleClickListener(SquareAdapter adapter, SquareBean square) {
        this.adapter = adapter;
        this.square = square;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.presenter.context, SuperDetailActivity.class);
        Bundle bundle = new Bundle();

        bundle.putInt("fun", 3);
        bundle.putString("webTitle", square.getArticle_title());
        bundle.putString("mId", square.getArticleMId());
        // Type 2 and type 3 articles open as hash routes on BaseApplication.webBaseUrl, pointing
        // at articleDetail and articleHtmlDetail respectively. Any other type uses
        // TrStatic.baseUrl with /appapi/ replaced by a slash, followed by /article/ and the mId;
        // that URL is passed through TrStatic.buildRequestParams and turned back into a string.
        if (square.getArticle_articleType() == 2) {
            bundle.putString("webUrl", BaseApplication.webBaseUrl + "#" + "/pages/editor/articleDetail?mId=" + square.getArticleMId());
        } else if (square.getArticle_articleType() == 3) {
            bundle.putString("webUrl", BaseApplication.webBaseUrl + "#" + "/pages/editor/articleHtmlDetail?mId=" + square.getArticleMId());
        } else {
            bundle.putString("webUrl", TrStatic.buildRequestParams(TrStatic.baseUrl.replace("/appapi/", "/") + "/article/" + square.getArticleMId()).toString());
        }
        intent.putExtras(bundle);
        adapter.presenter.context.startActivity(intent);
    }
}
