// Stand-in for Luban OnNewCompressListener: called on the main thread for each source.
package ij;

import java.io.File;

public interface i_2 {
  void onStart();

  /** source is the path (or uri string) given; compressFile is the result (or the source file). */
  void onSuccess(String source, File compressFile);

  void onError(String source, Throwable e);
}
