/*
 * Stand-in for the UC Gism tracker SDK (com.gism.sdk), which no registry serves here.
 * Only the members the K9 SDK calls; each call logs what it received under tag "stub.Gism".
 */
package com.gism.sdk;

/** Builds an event as the text GismSDK.onEvent logs. */
public class GismEventBuilder {
    private final StringBuilder event;

    private GismEventBuilder(String name) {
        event = new StringBuilder(name);
    }

    public static GismEventBuilder onPayEvent() {
        return new GismEventBuilder("pay");
    }

    public static GismEventBuilder onRegisterEvent() {
        return new GismEventBuilder("register");
    }

    private GismEventBuilder put(String key, Object value) {
        event.append(' ').append(key).append('=').append(value);
        return this;
    }

    public GismEventBuilder payAmount(int amount) {
        return put("payAmount", amount);
    }

    public GismEventBuilder isPaySuccess(boolean success) {
        return put("isPaySuccess", success);
    }

    public GismEventBuilder registerType(String type) {
        return put("registerType", type);
    }

    public GismEventBuilder isRegisterSuccess(boolean success) {
        return put("isRegisterSuccess", success);
    }

    public String build() {
        return event.toString();
    }
}
