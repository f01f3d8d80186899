// Stand-in for the GroMore mediation SDK (stubs/): no ad network here; see README.
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
