// Plain stand-in for the drama SDK's drama: one entry of the stand-in's catalogue.
package com.bytedance.sdk.dp;

public class DPDrama {
    public long id;
    public String title;
    public String desc;
    public int total;
    public String coverImage;
    public String type;
    /** Group id of episode 1; episode i has groupId + i - 1. */
    public long groupId;
}
