// Stand-in for the GroMore mediation SDK (stubs/): no ad network here; see README.
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** The stand-in's full-screen ad: reports the show when it opens and the close when it finishes. */
public class GMAdActivity extends Activity {
    static Runnable[] pending;
    private Runnable onClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF6A1B9A);
        setContentView(view);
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
