// Stand-in for the Tapsell Plus ad SDK: no network and no real ad. Every answer is posted to the
// main looper (Robolectric runs it when the main looper is idled): initialize reports success, a
// request answers with a fresh response id (an error while the device is offline), a show reports
// opened (a rewarded video then rewarded and closed).
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import ir.tapsell.plus.model.AdNetworks;
import ir.tapsell.plus.model.TapsellPlusAdModel;

import java.util.UUID;

public final class TapsellPlus {
    private TapsellPlus() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Answers a request with a fresh response id, or with an error while the device is offline. */
    private static void answer(Context context, AdRequestCallback callback) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            post(() -> callback.error("No internet connection"));
            return;
        }
        TapsellPlusAdModel ad = new TapsellPlusAdModel(UUID.randomUUID().toString());
        post(() -> callback.response(ad));
    }

    public static void initialize(Context context, String appKey, TapsellPlusInitListener listener) {
        post(() -> listener.onInitializeSuccess(AdNetworks.TAPSELL));
    }

    /**
     * The consent is dropped here; the real SDK keeps it and passes it on to the ad networks it
     * mediates.
     */
    public static void setGDPRConsent(Context context, boolean consent) {
    }

    /**
     * The log level is ignored; the real SDK sets its logging by it.
     */
    public static void setDebugMode(int logLevel) {
    }

    public static void requestRewardedVideoAd(Activity activity, String zoneId, AdRequestCallback callback) {
        answer(activity, callback);
    }

    public static void showRewardedVideoAd(Activity activity, String responseId, AdShowListener listener) {
        TapsellPlusAdModel ad = new TapsellPlusAdModel(responseId);
        post(() -> {
            listener.onOpened(ad);
            listener.onRewarded(ad);
            listener.onClosed(ad);
        });
    }

    public static void requestStandardBannerAd(Activity activity, String zoneId,
            TapsellPlusBannerType type, AdRequestCallback callback) {
        answer(activity, callback);
    }

    public static void showStandardBannerAd(Activity activity, String responseId, ViewGroup container,
            AdShowListener listener) {
        TapsellPlusAdModel ad = new TapsellPlusAdModel(responseId);
        post(() -> listener.onOpened(ad));
    }

    /** Nothing was added to the container, so there is nothing to remove. */
    public static void destroyStandardBanner(Activity activity, String responseId, ViewGroup container) {
    }
}
