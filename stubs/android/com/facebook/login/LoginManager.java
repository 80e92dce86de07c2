// Stand-in for the Facebook SDK (com.facebook): Facebook's login and Graph services cannot be reached from this machine.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import java.lang.reflect.Method;
import java.util.Collection;

/**
 * Local login: logInWithReadPermissions hands the activity onActivityResult(REQUEST_CODE, ...)
 * on the main thread, as the login screen would, and the CallbackManager the caller passes it
 * routes that to the registered FacebookCallback: onSuccess with the result a test handed to
 * setTestResult, onError with the error handed to setTestError, onCancel otherwise.
 */
public class LoginManager {
    /** The request code of the login result. */
    public static final int REQUEST_CODE = 64206;
    private static final String EXTRA_OUTCOME = "com.facebook.login.outcome";

    private static final LoginManager INSTANCE = new LoginManager();
    private static volatile LoginResult testResult;
    private static volatile FacebookException testError;

    private volatile LoginResult pendingResult;
    private volatile FacebookException pendingError;

    public static LoginManager getInstance() { return INSTANCE; }

    /** Test hook: the result the next logins report (null = cancelled). */
    public static void setTestResult(LoginResult result) { testResult = result; }

    /** Test hook: the error the next logins report (wins over setTestResult; null = none). */
    public static void setTestError(FacebookException error) { testError = error; }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final LoginResult result = testResult;
        final FacebookException error = testError;
        pendingResult = result;
        pendingError = error;
        final Intent data = new Intent().putExtra(EXTRA_OUTCOME, error != null ? "error" : result != null ? "success" : "cancel");
        final int resultCode = error == null && result != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        new Handler(Looper.getMainLooper()).post(() -> deliver(activity, resultCode, data));
    }

    @SuppressWarnings("deprecation")
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        final LoginResult result = testResult;
        final FacebookException error = testError;
        pendingResult = result;
        pendingError = error;
        final Intent data = new Intent().putExtra(EXTRA_OUTCOME, error != null ? "error" : result != null ? "success" : "cancel");
        final int resultCode = error == null && result != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(REQUEST_CODE, resultCode, data));
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String outcome = data != null ? data.getStringExtra(EXTRA_OUTCOME) : null;
            if ("error".equals(outcome) && pendingError != null) {
                callback.onError(pendingError);
            } else if ("success".equals(outcome) && pendingResult != null) {
                AccessToken.setCurrentAccessToken(pendingResult.getAccessToken());
                callback.onSuccess(pendingResult);
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        callbackManager.registerCallback(REQUEST_CODE, null);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private static void deliver(Activity activity, int resultCode, Intent data) {
        if (activity.isFinishing()) return;
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, REQUEST_CODE, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
