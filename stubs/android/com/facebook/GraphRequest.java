// Stand-in for the Facebook SDK (com.facebook): Facebook's login and Graph services cannot be reached from this machine.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONObject;

/**
 * A Graph API request answered locally: the "me" request returns the object a test handed to
 * setTestMeResponse (null object and an error response otherwise), posted on the main thread.
 */
public class GraphRequest {
    private static volatile JSONObject testMe;

    /** Test hook: the JSON the next "me" requests return (e.g. {"id":..,"name":..,"email":..}). */
    public static void setTestMeResponse(JSONObject me) { testMe = me; }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, String graphPath, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", callback);
    }

    public Bundle getParameters() { return parameters; }

    public void setParameters(Bundle parameters) { this.parameters = parameters != null ? parameters : new Bundle(); }

    public AccessToken getAccessToken() { return accessToken; }

    public String getGraphPath() { return graphPath; }

    /** Answers now, on the calling thread. */
    public GraphResponse executeAndWait() {
        JSONObject me = testMe;
        GraphResponse response = me != null ? new GraphResponse(me, null)
                : new GraphResponse(null, "The Graph API cannot be reached from this machine.");
        if (callback != null) callback.onCompleted(response.getJSONObject(), response);
        return response;
    }

    /** Answers later, on the main thread. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(this::executeAndWait);
    }
}
