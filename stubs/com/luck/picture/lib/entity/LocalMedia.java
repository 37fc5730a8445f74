// Stand-in for PictureSelector v3 LocalMedia: one picked media item (paths, type, size, duration).
// Obfuscated accessor names as the tree calls them; members nobody calls by name keep readable names.
package com.luck.picture.lib.entity;

public class LocalMedia {
  private long id;
  private String path;          // what the picker returned (uri string or file path)
  private String realPath;      // a file path, where one is known
  private String sandboxPath;   // app-private copy made by the sandbox engine
  private String compressPath;
  private boolean compressed;
  private String cutPath;
  private String fileName;
  private String parentFolderName;
  private String mimeType;
  private int chooseModel;
  private long duration;        // ms
  private int width;
  private int height;
  private long size;            // bytes
  private long bucketId;
  private long dateAddedTime;   // seconds

  /** create */
  public static LocalMedia a() {
    return new LocalMedia();
  }

  // setters (obfuscated names)
  public void y0(long id) { this.id = id; }
  public void F0(String path) { this.path = path; }
  public void H0(String realPath) { this.realPath = realPath; }
  public void I0(String sandboxPath) { this.sandboxPath = sandboxPath; }
  public void v0(String fileName) { this.fileName = fileName; }
  public void E0(String parentFolderName) { this.parentFolderName = parentFolderName; }
  public void t0(long duration) { this.duration = duration; }
  public void h0(int chooseModel) { this.chooseModel = chooseModel; }
  public void A0(String mimeType) { this.mimeType = mimeType; }
  public void M0(int width) { this.width = width; }
  public void x0(int height) { this.height = height; }
  public void J0(long size) { this.size = size; }
  public void e0(long bucketId) { this.bucketId = bucketId; }
  public void s0(long dateAddedTime) { this.dateAddedTime = dateAddedTime; }

  // getters (obfuscated names)
  /** getCompressPath */
  public String A() { return compressPath; }
  /** getDuration (ms) */
  public long G() { return duration; }
  /** getMimeType */
  public String J() { return mimeType; }
  /** getParentFolderName */
  public String M() { return parentFolderName; }
  /** getPath */
  public String N() { return path; }
  /** getRealPath */
  public String P() { return realPath; }
  /** getSandboxPath */
  public String Q() { return sandboxPath; }
  /** getSize (bytes) */
  public long R() { return size; }
  /** isCompressed */
  public boolean U() { return compressed; }
  /** getBucketId */
  public long t() { return bucketId; }

  // members nobody in the tree calls by name
  public void setCompressPath(String compressPath) {
    this.compressPath = compressPath;
    this.compressed = compressPath != null && !compressPath.isEmpty();
  }
  public String getCutPath() { return cutPath; }
  public void setCutPath(String cutPath) { this.cutPath = cutPath; }
  public long getId() { return id; }
  public String getFileName() { return fileName; }
  public int getChooseModel() { return chooseModel; }
  public int getWidth() { return width; }
  public int getHeight() { return height; }
  public long getDateAddedTime() { return dateAddedTime; }

  @Override
  public String toString() {
    return "LocalMedia{path=" + path + ", realPath=" + realPath + ", sandboxPath=" + sandboxPath
        + ", mimeType=" + mimeType + ", size=" + size + ", duration=" + duration + "}";
  }
}
