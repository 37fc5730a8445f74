// Stand-in for AllenVersionChecker's UIData (obfuscated a1.e_2): what the update dialog shows.
// a() = create(), f = setDownloadUrl, e = setContent, g = setTitle.
package a1;

public class e_2 {
    String downloadUrl;
    String content;
    String title;

    public static e_2 a() {
        return new e_2();
    }

    public e_2 f(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public e_2 e(String content) {
        this.content = content;
        return this;
    }

    public e_2 g(String title) {
        this.title = title;
        return this;
    }
}
