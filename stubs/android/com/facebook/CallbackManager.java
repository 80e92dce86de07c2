// Stand-in for the Facebook SDK (com.facebook): Facebook's login and Graph services cannot be reached from this machine.
package com.facebook;

import android.content.Intent;

/** Routes onActivityResult to the callbacks registered for a request code. */
public interface CallbackManager {
    /** True when a registered callback took the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Registers [callback] for results with [requestCode] (used by LoginManager). */
    void registerCallback(int requestCode, Callback callback);

    interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
