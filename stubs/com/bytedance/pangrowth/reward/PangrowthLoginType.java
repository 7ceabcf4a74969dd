// Plain stand-in for the reward SDK's login type (only named in IAccountService's login form).
package com.bytedance.pangrowth.reward;

public enum PangrowthLoginType {
}
