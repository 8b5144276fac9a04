// Stand-in for the ads SDK's RewardItem (ad services are not rebuilt here): the project only
// receives it in a callback that the stand-in never calls.
package com.google.android.gms.ads.reward;

/**
 * Declares no methods, unlike the SDK's RewardItem, which has getType and getAmount.
 */
public interface RewardItem {
}
