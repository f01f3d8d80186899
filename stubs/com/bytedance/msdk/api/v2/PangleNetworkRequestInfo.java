// Stand-in for the GroMore mediation SDK (stubs/): no ad network here; see README.
package com.bytedance.msdk.api.v2;

/** The fallback network's app and slot ids for a splash request; the stand-in loads no network. */
public class PangleNetworkRequestInfo {
    public final String appId;
    public final String adnSlotId;

    public PangleNetworkRequestInfo(String appId, String adnSlotId) {
        this.appId = appId;
        this.adnSlotId = adnSlotId;
    }
}
