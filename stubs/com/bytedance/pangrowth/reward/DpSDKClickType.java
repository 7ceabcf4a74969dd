// Plain stand-in for the reward SDK's content click types.
package com.bytedance.pangrowth.reward;

public enum DpSDKClickType {
    DRAW_VIDEO, NEWS
}
