package com.zenrilix;

import java.util.Map;

/**
 * Handles one event type sent by the page, with the event's payload.
 */
public abstract class JockeyHandler {

    public void perform(Map<Object, Object> payload) {
        doPerform(payload);
    }

    protected abstract void doPerform(Map<Object, Object> payload);
}
