/* Stand-in for Google Mobile Ads (not served): the reward of a rewarded video. */
package com.google.android.gms.ads.reward;

/**
 * Has no getType or getAmount here, unlike the SDK's RewardItem.
 */
public interface RewardItem {
}
