// Stand-in for the OpenVPN engine (de.blinkt.openvpn) used by the app: reads OpenVPN config text.
// No tunnel is made.
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigParser {
    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    private final List<VpnProfile.Remote> remotes = new ArrayList<>();
    private final List<String> options = new ArrayList<>();
    private final Map<String, String> inlineBlocks = new LinkedHashMap<>();
    private String proto = "udp";

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader in = new BufferedReader(reader);
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) continue;
            if (line.startsWith("</")) throw new ConfigParseError("Unexpected " + line);
            if (line.startsWith("<") && line.endsWith(">")) {
                String tag = line.substring(1, line.length() - 1);
                StringBuilder text = new StringBuilder();
                String blockLine;
                while (true) {
                    blockLine = in.readLine();
                    if (blockLine == null) throw new ConfigParseError("Missing </" + tag + ">");
                    if (blockLine.trim().equals("</" + tag + ">")) break;
                    if (text.length() > 0) text.append('\n');
                    text.append(blockLine);
                }
                inlineBlocks.put(tag, text.toString());
                continue;
            }
            // Splits on whitespace alone, so quoted or escaped arguments are not kept together as
            // the engine's parser keeps them.
            String[] args = line.split("\\s+");
            if (args[0].equals("remote")) {
                if (args.length < 2) throw new ConfigParseError("remote without host");
                remotes.add(new VpnProfile.Remote(args[1], args.length > 2 ? args[2] : "1194",
                        args.length > 3 ? protoOf(args[3]) : null));
            } else if (args[0].equals("proto")) {
                if (args.length < 2) throw new ConfigParseError("proto without value");
                proto = protoOf(args[1]);
            } else {
                // Only remote and proto are interpreted in this stub; any other directive is kept
                // as its raw line, while the engine's parser maps directives such as ca, cert or
                // dev onto profile fields.
                options.add(line);
            }
        }
    }

    private static String protoOf(String value) throws ConfigParseError {
        if (value.startsWith("udp")) return "udp";
        if (value.startsWith("tcp")) return "tcp";
        throw new ConfigParseError("Unknown proto " + value);
    }

    // The remotes, proto and other options; the inline blocks are embedded by the caller.
    public VpnProfile convertProfile() {
        VpnProfile profile = new VpnProfile("converted Profile");
        profile.mRemotes.addAll(remotes);
        profile.mProto = proto;
        profile.mOptions.addAll(options);
        return profile;
    }

    public Map<String, String> getInlineBlocks() {
        return inlineBlocks;
    }
}
