// Stand-in for the Qiniu upload SDK's UploadOptions: the type of put's last argument (callers pass null).
package com.qiniu.android.storage;

public class UploadOptions {
}
