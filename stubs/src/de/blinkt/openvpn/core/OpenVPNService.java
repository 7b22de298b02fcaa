// Stand-in for the OpenVPN engine (de.blinkt.openvpn) used by the app: the VPN service. It only
// reports states through VpnStatus (connecting, then connected 500 ms later; not connected when
// stopped). No tunnel is made.
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import de.blinkt.openvpn.R;
import de.blinkt.openvpn.VpnProfile;

public class OpenVPNService extends VpnService {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";
    public static final String EXTRA_PROFILE_UUID = "de.blinkt.openvpn.PROFILE_UUID";
    private static Handler handler; // shared by every instance, like the state itself
    private static Runnable pendingConnect;

    private final IOpenVPNServiceInternal.Stub binder = new IOpenVPNServiceInternal.Stub() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            // replaceConnection is ignored in this stub: every call cancels a pending connect and
            // reports not connected, whereas the engine's service passes the flag on to its
            // management connection.
            if (handler != null) handler.removeCallbacks(pendingConnect);
            VpnStatus.updateStateString("NOPROCESS", "", R.string.state_disconnected, ConnectionStatus.LEVEL_NOTCONNECTED);
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && START_SERVICE.equals(intent.getAction())) return binder;
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String uuid = intent == null ? null : intent.getStringExtra(EXTRA_PROFILE_UUID);
        VpnProfile profile = ProfileManager.getInstance(this).getProfiles().get(uuid);
        if (profile == null && ProfileManager.tmpprofile != null && ProfileManager.tmpprofile.mUuid.toString().equals(uuid))
            profile = ProfileManager.tmpprofile;
        if (handler != null) handler.removeCallbacks(pendingConnect);
        if (profile == null || profile.checkProfile(this) != R.string.no_error_found) {
            VpnStatus.updateStateString("NOPROCESS", "", R.string.state_disconnected, ConnectionStatus.LEVEL_NOTCONNECTED);
            return START_NOT_STICKY;
        }
        VpnStatus.setConnectedVPN(uuid);
        VpnStatus.updateStateString("CONNECTING", "", R.string.state_connecting,
                ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        pendingConnect = new Runnable() {
            @Override
            public void run() {
                VpnStatus.updateStateString("CONNECTED", "", R.string.state_connected, ConnectionStatus.LEVEL_CONNECTED);
            }
        };
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(pendingConnect, 500);
        return START_NOT_STICKY;
    }
}
