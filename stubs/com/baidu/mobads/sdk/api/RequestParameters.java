// Stand-in for Baidu mobads (RequestParameters): request options; none are needed here.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    public static class Builder {
        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
