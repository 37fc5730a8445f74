// Stand-in for xUtils3's RequestParams: URL, query/body parameters, headers and request options
// used by x.http(); toString() gives the full URL with its query string.
package org.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RequestParams {
    final String uri;
    final List<String[]> queryParams = new ArrayList<>();
    final List<String[]> bodyParams = new ArrayList<>();
    final List<String[]> headers = new ArrayList<>();
    String bodyContent;
    boolean asJsonContent;
    String saveFilePath;
    boolean autoRename;
    int connectTimeout = 15000;
    int readTimeout = 15000;
    int maxRetryCount = 2;
    Proxy proxy;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    /** A blank name is ignored; the same name may be added several times. */
    public void addQueryStringParameter(String name, Object value) {
        if (!isBlank(name)) {
            queryParams.add(new String[]{name, value == null ? "" : String.valueOf(value)});
        }
    }

    /** A blank name is ignored. */
    public void addBodyParameter(String name, Object value) {
        if (!isBlank(name)) {
            bodyParams.add(new String[]{name, value == null ? "" : String.valueOf(value)});
        }
    }

    /** Removes every query and body parameter with this name. */
    public void removeParameter(String name) {
        removeNamed(queryParams, name);
        removeNamed(bodyParams, name);
    }

    /** A header with a blank name or a null value is not sent. */
    public void addHeader(String name, String value) {
        if (!isBlank(name) && value != null) {
            headers.add(new String[]{name, value});
        }
    }

    public void setAsJsonContent(boolean asJsonContent) {
        this.asJsonContent = asJsonContent;
    }

    public void setBodyContent(String bodyContent) {
        this.bodyContent = bodyContent;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    /** When true, a download takes the file name from the Content-Disposition header. */
    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /** Number of extra attempts for a GET that fails with an I/O error. */
    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    /** The URL with the query parameters appended. */
    @Override
    public String toString() {
        if (queryParams.isEmpty()) {
            return uri;
        }
        return uri + (uri.indexOf('?') >= 0 ? "&" : "?") + encode(queryParams);
    }

    static String encode(List<String[]> pairs) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : pairs) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static void removeNamed(List<String[]> pairs, String name) {
        for (Iterator<String[]> it = pairs.iterator(); it.hasNext(); ) {
            if (it.next()[0].equals(name)) {
                it.remove();
            }
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
