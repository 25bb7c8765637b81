// Stand-in for FirebaseFirestoreException of com.google.firebase:firebase-firestore, which is not
// served here: the error type of EventListener. The in-process stand-in has no failing reads, so
// nothing throws it; FirebaseUI's FirestoreRecyclerAdapter names it.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
}
