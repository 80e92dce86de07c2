// Stand-in for the Facebook SDK (com.facebook): Facebook's login and Graph services cannot be reached from this machine.
package com.facebook;

import java.util.Collections;
import java.util.Set;

/** A Facebook access token; tests build one with the public constructor. */
public final class AccessToken {
    private static volatile AccessToken current;

    private final String token;
    private final String applicationId;
    private final String userId;
    private final Set<String> permissions;

    public AccessToken(String token, String applicationId, String userId) {
        this(token, applicationId, userId, Collections.<String>emptySet());
    }

    public AccessToken(String token, String applicationId, String userId, Set<String> permissions) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = permissions;
    }

    public String getToken() { return token; }

    public String getApplicationId() { return applicationId; }

    public String getUserId() { return userId; }

    public Set<String> getPermissions() { return permissions; }

    public boolean isExpired() { return false; }

    public static AccessToken getCurrentAccessToken() { return current; }

    public static void setCurrentAccessToken(AccessToken token) { current = token; }
}
