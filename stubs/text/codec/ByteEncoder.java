// Stand-in for the app's text codec (ByteEncoder): standard Base64 via java.util.Base64, no line breaks.
package text.codec;

import java.util.Base64;

public class ByteEncoder {
    public byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }
}
