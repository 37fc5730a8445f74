// Stand-in for Luban OnRenameListener: the file name (not a path) for the compressed copy of filePath.
package ij;

public interface j_2 {
  String rename(String filePath);
}
