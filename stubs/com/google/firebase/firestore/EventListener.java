// Stand-in for EventListener of com.google.firebase:firebase-firestore, which is not served here:
// what a snapshot listener of the in-process Query stand-in implements.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
