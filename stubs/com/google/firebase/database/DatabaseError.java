// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): the library is
// not served here and its server can't be had, so this small in-process tree database takes its place.
package com.google.firebase.database;

/** An error handed to onCancelled. */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
