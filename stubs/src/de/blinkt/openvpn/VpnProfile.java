// Stand-in for the OpenVPN engine (de.blinkt.openvpn) used by the app: a profile kept in memory.
// No tunnel is made.
package de.blinkt.openvpn;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VpnProfile {
    public static class Remote {
        public final String host;
        public final String port;
        public final String proto; // "udp", "tcp" or null (the profile's mProto applies)

        public Remote(String host, String port, String proto) {
            this.host = host;
            this.port = port;
            this.proto = proto;
        }
    }

    public UUID mUuid = UUID.randomUUID();
    public String mName;
    public String mUsername;
    public String mPassword;
    public int mVersion;
    public String mConnectRetryMax;

    // filled from the parsed config
    public final List<Remote> mRemotes = new ArrayList<>();
    public String mProto = "udp";
    public final List<String> mOptions = new ArrayList<>(); // other option lines, as given
    public final Map<String, String> mInlineBlocks = new LinkedHashMap<>(); // tag -> text

    public VpnProfile(String name) {
        mName = name;
    }

    public int checkProfile(Context context) {
        return mRemotes.isEmpty() ? R.string.no_remote_defined : R.string.no_error_found;
    }

    // Renders the profile as config text; withInline also writes the inline blocks.
    public String getConfigFile(Context context, boolean withInline) {
        StringBuilder sb = new StringBuilder();
        for (String option : mOptions) sb.append(option).append('\n');
        sb.append("proto ").append(mProto).append('\n');
        for (Remote r : mRemotes) {
            sb.append("remote ").append(r.host).append(' ').append(r.port);
            if (r.proto != null) sb.append(' ').append(r.proto);
            sb.append('\n');
        }
        if (withInline) {
            for (Map.Entry<String, String> block : mInlineBlocks.entrySet()) {
                sb.append('<').append(block.getKey()).append(">\n").append(block.getValue())
                        .append("\n</").append(block.getKey()).append(">\n");
            }
        }
        return sb.toString();
    }
}
