// Stand-in for PictureSelector v3 OnKeyValueResultCallbackListener: an engine answers
// (source key, result value), e.g. (source path, sandbox or compressed path).
package pa;

public interface d_2 {
  void a(String key, String value);
}
