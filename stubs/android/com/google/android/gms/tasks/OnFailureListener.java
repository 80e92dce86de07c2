// Stand-in for Google Play services tasks (com.google.android.gms.tasks), which the package registry here does not serve.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
