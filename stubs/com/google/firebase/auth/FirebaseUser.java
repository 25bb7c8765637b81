// Stand-in for FirebaseUser of com.google.firebase:firebase-auth, which is not served here (it is a
// sign-in service): the signed-in user, made by the FirebaseAuth stand-in.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }
}
