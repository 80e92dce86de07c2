// Stand-in for Google Play services tasks (com.google.android.gms.tasks), which the package registry here does not serve.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
