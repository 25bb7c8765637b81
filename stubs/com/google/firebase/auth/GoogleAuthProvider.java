// Stand-in for GoogleAuthProvider of com.google.firebase:firebase-auth, which is not served here (it
// is a sign-in service): turns a Google id token into a credential for FirebaseAuth.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken);
    }
}
