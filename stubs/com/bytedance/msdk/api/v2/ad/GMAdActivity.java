// Stand-in for the GroMore mediation SDK (stubs/): no ad network here; see README.
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.os.Bundle;

/** The stand-in's full-screen ad: reports the show when it opens and the close when it finishes. */
public class GMAdActivity extends Activity {
    static Runnable[] pending;
    private Runnable onClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GMBaseAd.adView(this, "AD", () -> {
        }));
        Runnable[] ad = pending;
        pending = null;
        if (ad != null) {
            onClose = ad[1];
            ad[0].run();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (onClose != null) {
            Runnable close = onClose;
            onClose = null;
            close.run();
        }
    }
}
