// Stand-in for the Facebook SDK (com.facebook): Facebook's login and Graph services cannot be reached from this machine.
package com.facebook.login;

import com.facebook.AccessToken;
import java.util.Collections;
import java.util.Set;

/** A successful login; tests build one with the public constructor. */
public class LoginResult {
    private final AccessToken accessToken;
    private final Set<String> recentlyGrantedPermissions;
    private final Set<String> recentlyDeniedPermissions;

    public LoginResult(AccessToken accessToken) {
        this(accessToken, Collections.<String>emptySet(), Collections.<String>emptySet());
    }

    public LoginResult(AccessToken accessToken, Set<String> recentlyGrantedPermissions, Set<String> recentlyDeniedPermissions) {
        this.accessToken = accessToken;
        this.recentlyGrantedPermissions = recentlyGrantedPermissions;
        this.recentlyDeniedPermissions = recentlyDeniedPermissions;
    }

    public AccessToken getAccessToken() { return accessToken; }

    public Set<String> getRecentlyGrantedPermissions() { return recentlyGrantedPermissions; }

    public Set<String> getRecentlyDeniedPermissions() { return recentlyDeniedPermissions; }
}
