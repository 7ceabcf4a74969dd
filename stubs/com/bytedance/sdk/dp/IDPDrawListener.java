// Plain stand-in for the drama SDK's draw feed listener: the app overrides none of its callbacks.
package com.bytedance.sdk.dp;

public abstract class IDPDrawListener {
}
