// Stand-in for Baidu mobads (XAdNativeResponse): the SDK's feed ad class; none is ever produced here.
package com.baidu.mobads.sdk.api;

public abstract class XAdNativeResponse implements NativeResponse {
}
