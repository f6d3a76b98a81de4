// Stand-in for the market's in-app billing helper. It answers unpaid: setup reports that billing
// is not available, and a purchase is handed to the market app as an activity for result under the
// caller's request code, so the only answer is the one that comes back to the caller's
// onActivityResult (under Robolectric, one a test delivers itself with
// shadowOf(activity).receiveResult(...)). No key is checked and nothing is ever paid by itself.
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ShalamSettings {
    public static final String MARKET_PACKAGE = "ir.mservices.market";

    public interface SetupListener {
        void onSetupFinished(ShalamTheme result);
    }

    /** The purchase listener's type; the market's answer reaches the caller's onActivityResult. */
    public interface TileSettings {
    }

    public ShalamSettings(Context context, String base64PublicKey) {
    }

    public void startSetup(SetupListener listener) {
        listener.onSetupFinished(new ShalamTheme(false, "billing is not available on this device"));
    }

    public void startPurchase(Activity activity, String sku, int requestCode, TileSettings listener,
            String payload) {
        Intent intent = new Intent()
                .setPackage(MARKET_PACKAGE)
                .putExtra("sku", sku)
                .putExtra("payload", payload);
        activity.startActivityForResult(intent, requestCode);
    }
}
