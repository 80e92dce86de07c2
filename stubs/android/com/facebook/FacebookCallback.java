// Stand-in for the Facebook SDK (com.facebook): Facebook's login and Graph services cannot be reached from this machine.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
