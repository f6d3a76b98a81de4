// Stand-in for the Tapsell Plus ad SDK: the answer to an ad request.
package ir.tapsell.plus;

import ir.tapsell.plus.model.TapsellPlusAdModel;

public abstract class AdRequestCallback {
    /** An ad is ready under tapsellPlusAdModel.getResponseId(). */
    public void response(TapsellPlusAdModel tapsellPlusAdModel) {
    }

    public abstract void error(String message);
}
