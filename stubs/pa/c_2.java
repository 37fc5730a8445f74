// Stand-in for PictureSelector v3 OnCallbackListener: a one-value answer.
package pa;

public interface c_2<T> {
  void onCall(T data);
}
