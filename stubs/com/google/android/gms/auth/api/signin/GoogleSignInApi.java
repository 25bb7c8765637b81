// Stand-in for GoogleSignInApi of com.google.android.gms:play-services-auth, which is not served here
// (Google sign-in needs Google Play services). Sign-in opens the stand-in AccountChooserActivity,
// where the user types an email address; the account's id token is that address.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {

    public GoogleSignInApi() {
    }

    /** An intent for the account chooser, to start for a result. */
    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInOptions options = client.getOptions(Auth.GOOGLE_SIGN_IN_API);
        if (options == null) {
            throw new IllegalStateException("Auth.GOOGLE_SIGN_IN_API was not added to the client");
        }
        return new Intent(client.getContext(), AccountChooserActivity.class)
                .putExtra(AccountChooserActivity.EXTRA_ID_TOKEN, options.serverClientId != null)
                .putExtra(AccountChooserActivity.EXTRA_EMAIL, options.emailRequested);
    }

    /** Reads the chooser's answer; a missing answer (the chooser was backed out of) is a cancelled sign-in. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(AccountChooserActivity.EXTRA_ACCOUNT);
        if (email == null) {
            return new GoogleSignInResult(null, new Status(CommonStatusCodes.CANCELED, "Sign-in cancelled"));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(
                data.getBooleanExtra(AccountChooserActivity.EXTRA_EMAIL, false) ? email : null,
                data.getBooleanExtra(AccountChooserActivity.EXTRA_ID_TOKEN, false) ? email : null);
        return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
    }

    /** Nothing is remembered between sign-ins here, so signing out always succeeds. */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<Status>() {
            @Override
            public void setResultCallback(final ResultCallback<? super Status> callback) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(Status.RESULT_SUCCESS);
                    }
                });
            }
        };
    }
}
