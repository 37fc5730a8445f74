// Stand-in for Luban CompressionPredicate: apply(path) true = compress this file, false = pass it through.
package ij;

public interface b_2 {
  boolean apply(String path);
}
