// Stand-in for GoogleSignInAccount of com.google.android.gms:play-services-auth, which is not served
// here (Google sign-in needs Google Play services): the account picked in the stand-in chooser. Its
// id token is the account's email address, which the FirebaseAuth stand-in turns into a user.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String email;
    private final String idToken;

    GoogleSignInAccount(String email, String idToken) {
        this.email = email;
        this.idToken = idToken;
    }

    /** Null unless the options asked for the email. */
    public String getEmail() {
        return email;
    }

    /** Null unless the options asked for an id token. */
    public String getIdToken() {
        return idToken;
    }
}
