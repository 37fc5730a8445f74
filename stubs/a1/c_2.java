// Stand-in for AllenVersionChecker's RequestVersionBuilder (obfuscated name chosen here):
// g = setHttpHeaders, h = setRequestUrl, f = request(listener) -> DownloadBuilder.
package a1;

public class c_2 {
    private x0.e_2 headers = new x0.e_2();
    private String url;

    public c_2 g(x0.e_2 headers) {
        this.headers = headers;
        return this;
    }

    public c_2 h(String url) {
        this.url = url;
        return this;
    }

    public b_2 f(b1.h_2 listener) {
        return new b_2(url, headers, listener);
    }
}
