// Stand-in for AuthCredential of com.google.firebase:firebase-auth, which is not served here (it is
// a sign-in service): a credential from a provider, here carrying a Google id token.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    final String idToken;

    AuthCredential(String provider, String idToken) {
        this.provider = provider;
        this.idToken = idToken;
    }

    public String getProvider() {
        return provider;
    }
}
