// Stand-in for Google Play services common API (com.google.android.gms.common.api), which the package registry here does not serve.
package com.google.android.gms.common.api;

/** A status code with an optional message (12501 = sign-in cancelled, 0 = success). */
public final class Status {
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() { return statusCode; }

    public String getStatusMessage() { return statusMessage; }

    public boolean isSuccess() { return statusCode <= 0; }

    public boolean isCanceled() { return statusCode == 16 || statusCode == 12501; }

    @Override public String toString() {
        return "Status{statusCode=" + statusCode + (statusMessage != null ? ", message=" + statusMessage : "") + "}";
    }
}
