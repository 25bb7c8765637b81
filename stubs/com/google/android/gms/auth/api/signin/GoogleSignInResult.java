// Stand-in for GoogleSignInResult of com.google.android.gms:play-services-auth, which is not served
// here (Google sign-in needs Google Play services): the outcome of the stand-in account chooser.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInResult implements Result {
    private final Status status;
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return status.isSuccess();
    }

    /** The account picked, or null when the sign-in did not succeed. */
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
