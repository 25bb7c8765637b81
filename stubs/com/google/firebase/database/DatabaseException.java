// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): the library is
// not served here and its server can't be had, so this small in-process tree database takes its place.
package com.google.firebase.database;

/** Thrown for a bad path or key and for data that cannot be converted to the type asked for. */
public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
