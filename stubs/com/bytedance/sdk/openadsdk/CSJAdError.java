// Stand-in for Pangle/CSJ ads (CSJAdError): an error code and message; here always "no ad".
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    /** Code used by this stand-in for "no ad to fill the slot". */
    static final int NO_AD = 20001;

    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    static CSJAdError noAd() {
        return new CSJAdError(NO_AD, "no ad");
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "CSJAdError{code=" + code + ", msg=" + msg + "}";
    }
}
