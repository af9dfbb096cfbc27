// Stand-in for Play services' Auth (play-services-auth): the credentials API that the sign-in
// screen adds to its GoogleApiClient.
package com.google.android.gms.auth.api;

import com.google.android.gms.common.api.Api;

public final class Auth {

    public static final Api CREDENTIALS_API = new Api("Auth.CREDENTIALS_API");

    private Auth() {
    }
}
