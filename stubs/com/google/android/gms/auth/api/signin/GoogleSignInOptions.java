// Stand-in for GoogleSignInOptions of com.google.android.gms:play-services-auth, which is not served
// here (Google sign-in needs Google Play services): what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    final String serverClientId;
    final boolean emailRequested;

    private GoogleSignInOptions(String serverClientId, boolean emailRequested) {
        this.serverClientId = serverClientId;
        this.emailRequested = emailRequested;
    }

    public static final class Builder {
        private String serverClientId;
        private boolean emailRequested;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            emailRequested = options.emailRequested;
        }

        /** The signed-in account then carries an id token for the server {@code serverClientId}. */
        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, emailRequested);
        }
    }
}
