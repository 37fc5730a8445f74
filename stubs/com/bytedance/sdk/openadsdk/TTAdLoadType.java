// Stand-in for Pangle/CSJ ads (TTAdLoadType): the load type given in an AdSlot.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
