package com.zalralia.fat.messages;

/**
 * Presence states a user can have: online, away or busy.
 */
public enum Status {
    ONLINE, AWAY, BUSY;
}
