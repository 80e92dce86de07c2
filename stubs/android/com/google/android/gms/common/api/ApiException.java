// Stand-in for Google Play services common API (com.google.android.gms.common.api), which the package registry here does not serve.
package com.google.android.gms.common.api;

/** A failed call, carrying its Status. */
public class ApiException extends Exception {
    protected final Status mStatus;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.mStatus = status;
    }

    public Status getStatus() { return mStatus; }

    public int getStatusCode() { return mStatus.getStatusCode(); }
}
