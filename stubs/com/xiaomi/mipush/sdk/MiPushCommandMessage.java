// Plain stand-in for the Xiaomi push SDK's command result (a command name and its result code).
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {
    private final String command;
    private final long resultCode;

    public MiPushCommandMessage(String command, long resultCode) {
        this.command = command;
        this.resultCode = resultCode;
    }

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", resultCode=" + resultCode + "}";
    }
}
