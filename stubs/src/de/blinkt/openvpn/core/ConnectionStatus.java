// Stand-in for the OpenVPN engine (de.blinkt.openvpn) used by the app: the levels it reports.
// No tunnel is made.
package de.blinkt.openvpn.core;

public enum ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    LEVEL_WAITING_FOR_USER_INPUT,
    LEVEL_NOTCONNECTED
}
