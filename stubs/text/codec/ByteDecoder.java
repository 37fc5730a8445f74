// Stand-in for the app's text codec (ByteDecoder): standard Base64 via java.util.Base64; whitespace
// and line breaks in the input are ignored.
package text.codec;

import java.util.Base64;

public class ByteDecoder {
    public byte[] decode(String text) {
        return Base64.getDecoder().decode(text.replaceAll("\\s+", ""));
    }
}
