package com.calberio.enterprise.events

/**
 * Disconnect Event
 */
class DisconnectEvent
