// Stand-in for the OpenVPN engine (de.blinkt.openvpn) used by the app: gives VpnStatus the
// application context. No tunnel is made.
package de.blinkt.openvpn.core;

import android.content.Context;

public class StatusListener {
    public void init(Context context) {
        VpnStatus.context = context.getApplicationContext();
    }
}
