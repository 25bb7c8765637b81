// Stand-in for GoogleSignInClient of com.google.android.gms:play-services-auth, which is not served
// here (Google sign-in needs Google Play services). The app only declares a field of this type and
// signs in through GoogleApiClient and Auth.GoogleSignInApi, so it has no members.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInClient {
    private GoogleSignInClient() {
    }
}
