// Stand-in for ListenerRegistration of com.google.firebase:firebase-firestore, which is not served
// here: remove() stops a snapshot listener of the in-process Query stand-in.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
