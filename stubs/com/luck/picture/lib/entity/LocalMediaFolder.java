// Stand-in for PictureSelector v3 LocalMediaFolder: a named group of LocalMedia (used by the tree's
// own SandboxFileLoader, com.luck.picture.lib.loader.d_2).
package com.luck.picture.lib.entity;

import java.util.ArrayList;

/**
 * Holds a media folder's bucket id, name, first item's path and MIME type, item count and item
 * list; the one-letter setters fill them and the getters read them.
 */
public class LocalMediaFolder {
  private long bucketId;
  private String folderName;
  private String firstImagePath;
  private String firstMimeType;
  private int totalNum;
  private ArrayList<LocalMedia> data = new ArrayList<>();

  /** setBucketId */
  public void D(long bucketId) { this.bucketId = bucketId; }
  /** setData */
  public void F(ArrayList<LocalMedia> data) { this.data = data; }
  /** setFirstImagePath */
  public void G(String firstImagePath) { this.firstImagePath = firstImagePath; }
  /** setFirstMimeType */
  public void H(String firstMimeType) { this.firstMimeType = firstMimeType; }
  /** setFolderName */
  public void I(String folderName) { this.folderName = folderName; }
  /** setTotalNum */
  public void J(int totalNum) { this.totalNum = totalNum; }

  public long getBucketId() { return bucketId; }
  public String getFolderName() { return folderName; }
  public String getFirstImagePath() { return firstImagePath; }
  public String getFirstMimeType() { return firstMimeType; }
  public int getTotalNum() { return totalNum; }
  public ArrayList<LocalMedia> getData() { return data; }
}
