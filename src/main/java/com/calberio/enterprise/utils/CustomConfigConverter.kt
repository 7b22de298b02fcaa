package com.calberio.enterprise.utils

import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.ConfigParser

/**
 * Holds the profile converted from a parsed config; ConfigParser.convertProfile gives the remotes
 * and options, embedFiles adds the inline blocks (ca, cert, key, tls-auth ...) the parser read.
 */
class CustomConfigConverter {
    var mResult: VpnProfile? = null

    fun embedFiles(cp: ConfigParser) {
        // Without a converted profile there is nothing to embed into.
        mResult?.mInlineBlocks?.putAll(cp.inlineBlocks)
    }
}
