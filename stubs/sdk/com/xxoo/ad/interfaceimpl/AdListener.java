// Stand-in for the ad SDK's splash-ad listener.
package com.xxoo.ad.interfaceimpl;

public interface AdListener {
    void onAdFinished();

    void onAdFailed(String reason);

    void onAdTick(long millisUntilFinished);

    void onAdStart();

    void onAdClicked();
}
