// Stand-in for the Qiniu upload SDK's AutoZone: names the "pick the zone automatically" choice.
// There is no Qiniu service here, so the zone only travels through Configuration.
package com.qiniu.android.common;

public class AutoZone {
    public static final AutoZone autoZone = new AutoZone();
}
