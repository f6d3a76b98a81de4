// Stand-in for the Tapsell Plus ad SDK: events of an ad being shown.
package ir.tapsell.plus;

import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

public abstract class AdShowListener {
    public void onOpened(TapsellPlusAdModel adModel) {
    }

    public void onClosed(TapsellPlusAdModel adModel) {
    }

    public void onRewarded(TapsellPlusAdModel adModel) {
    }

    public void onError(TapsellPlusErrorModel errorModel) {
    }
}
