// Stand-in for FirebaseAuth of com.google.firebase:firebase-auth, which is not served here (it is a
// sign-in service). A Google credential signs in a user whose uid is derived from the credential's
// id token, so the same account always gets the same uid. The signed-in user is kept in the app's
// SharedPreferences, so it survives a restart until signOut().
package com.google.firebase.auth;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Application app;
    private final SharedPreferences store;
    private FirebaseUser currentUser;

    private FirebaseAuth(Application app) {
        this.app = app;
        store = app.getSharedPreferences("com.google.firebase.auth.standin", 0);
        String uid = store.getString("uid", null);
        if (uid != null) {
            currentUser = new FirebaseUser(uid, store.getString("email", null));
        }
    }

    /** The instance of the running application (a new application, as in each test, gets its own). */
    public static synchronized FirebaseAuth getInstance() {
        Application current = currentApplication();
        if (instance == null || instance.app != current) {
            instance = new FirebaseAuth(current);
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    /**
     * Signs in with a Google credential. The task completes on the main thread; a credential
     * without an id token fails.
     */
    public Task<AuthResult> signInWithCredential(final AuthCredential credential) {
        final TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String token = credential == null ? null : credential.idToken;
                if (token == null || token.trim().isEmpty()) {
                    source.setException(new FirebaseException("The credential has no id token."));
                    return;
                }
                String email = token.trim();
                String uid = UUID.nameUUIDFromBytes(("google:" + email.toLowerCase(Locale.ROOT))
                        .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
                final FirebaseUser user = new FirebaseUser(uid, email);
                store.edit().putString("uid", uid).putString("email", email).commit();
                currentUser = user;
                source.setResult(new AuthResult() {
                    @Override
                    public FirebaseUser getUser() {
                        return user;
                    }
                });
            }
        });
        return source.getTask();
    }

    public void signOut() {
        currentUser = null;
        store.edit().clear().commit();
    }

    static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
