// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): the library is
// not served here and its server can't be had, so this small in-process tree database takes its place.
package com.google.firebase.database;

/** Hears the children of a location or query one by one; previousChildName is the key before it. */
public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
