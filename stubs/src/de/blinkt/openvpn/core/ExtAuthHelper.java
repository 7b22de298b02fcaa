// Stand-in for the OpenVPN engine (de.blinkt.openvpn) used by the app: starts OpenVPNService for a
// profile and gives the engine's preferences. No tunnel is made.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import de.blinkt.openvpn.VpnProfile;

public class ExtAuthHelper {
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void startOpenVpn(VpnProfile profile, Context context) {
        if (profile == null) return;
        Intent intent = new Intent(context, OpenVPNService.class);
        intent.putExtra(OpenVPNService.EXTRA_PROFILE_UUID, profile.mUuid.toString());
        context.startService(intent);
    }
}
