// Stand-in for the web-view agent library (obfuscated w5.f_2): shows a page or HTML text in a WebView
// that it adds to the given layout.
package w5;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class f_2 {
    private final Activity activity;
    /** JavaScript on. */
    public Boolean C = Boolean.FALSE;
    /** Whether links open outside (not used here). */
    public boolean F;
    private String content;
    private LinearLayout parent;
    private WebView webView;

    public f_2(Activity activity, Object options) {
        this.activity = activity;
    }

    /** The URL or HTML text to show. */
    public void v(String content) {
        this.content = content;
    }

    /** The layout the web view goes into. */
    public void w(LinearLayout parent) {
        this.parent = parent;
    }

    /** Builds the web view and shows the content. */
    public void m() {
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(Boolean.TRUE.equals(C));
        parent.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (content == null) {
            return;
        }
        if (content.startsWith("http")) {
            webView.loadUrl(content);
        } else {
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }
}
