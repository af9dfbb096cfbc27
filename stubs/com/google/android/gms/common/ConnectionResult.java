// Stand-in for Play services' ConnectionResult (play-services-base): the type of the result handed
// to GoogleApiClient.OnConnectionFailedListener. No stand-in connection fails, so none is made.
package com.google.android.gms.common;

public final class ConnectionResult {

    private ConnectionResult() {
    }
}
