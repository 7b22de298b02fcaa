// Stand-in for the OpenVPN engine (de.blinkt.openvpn) used by the app: profiles kept in memory.
// No tunnel is made.
package de.blinkt.openvpn.core;

import android.content.Context;

import de.blinkt.openvpn.VpnProfile;

import java.util.HashMap;

public class ProfileManager {
    public static VpnProfile tmpprofile;
    private static ProfileManager instance;
    private final HashMap<String, VpnProfile> profiles = new HashMap<>();

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) instance = new ProfileManager();
        return instance;
    }

    public HashMap<String, VpnProfile> getProfiles() {
        return profiles;
    }

    // The list lives in memory only: there is nothing to write.
    public void saveProfileList(Context context) {
    }

    // The third flag changes nothing here; a temporary profile becomes tmpprofile instead.
    public static void saveProfile(Context context, VpnProfile profile, boolean ignored, boolean isTemporary) {
        if (isTemporary) tmpprofile = profile;
        else getInstance(context).profiles.put(profile.mUuid.toString(), profile);
    }
}
