// Stand-in for AuthResult of com.google.firebase:firebase-auth, which is not served here (it is a
// sign-in service): the result of a sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
