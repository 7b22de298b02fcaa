// Stand-in for the OpenVPN engine (de.blinkt.openvpn) used by the app: the state and log of the
// connection, shared by the app and OpenVPNService. No tunnel is made.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {
    public enum LogLevel { INFO, WARNING, ERROR, DEBUG }

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent);

        void setConnectedVPN(String uuid);
    }

    private static final String TAG = "VpnStatus";
    private static final CopyOnWriteArrayList<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    static Context context; // set by StatusListener.init, to read logged string ids
    private static String lastState = "NOPROCESS";
    private static String lastMessage = "";
    private static int lastResId = de.blinkt.openvpn.R.string.state_disconnected;
    private static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static String connectedUuid;

    public static synchronized void updateStateString(String state, String msg, int resId, ConnectionStatus level) {
        lastState = state;
        lastMessage = msg;
        lastResId = resId;
        lastLevel = level;
        Log.i(TAG, state + " " + level);
        for (StateListener listener : stateListeners)
            listener.updateState(state, msg, resId, level, null);
    }

    static synchronized void setConnectedVPN(String uuid) {
        connectedUuid = uuid;
        for (StateListener listener : stateListeners) listener.setConnectedVPN(uuid);
    }

    // A new listener is told the current state at once.
    public static synchronized void addStateListener(StateListener listener) {
        if (stateListeners.addIfAbsent(listener)) {
            listener.setConnectedVPN(connectedUuid);
            listener.updateState(lastState, lastMessage, lastResId, lastLevel, null);
        }
    }

    public static void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    /**
     * Goes to Logcat only; the engine's VpnStatus also keeps the entry in its own log for its log
     * listeners.
     */
    public static void logError(int resId) {
        Log.e(TAG, context != null ? context.getString(resId) : "error " + resId);
    }

    public static void logException(Exception e) {
        logException(LogLevel.ERROR, null, e);
    }

    /**
     * Like logError, this only writes to Logcat, where the engine's VpnStatus adds the entry to
     * its own log.
     */
    public static void logException(LogLevel level, String message, Exception e) {
        Log.e(TAG, level + " " + (message != null ? message + ": " : "") + e, e);
    }
}
