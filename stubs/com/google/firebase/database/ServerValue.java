// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): the library is
// not served here and its server can't be had, so this small in-process tree database takes its place.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

/** Placeholders that the database replaces when it stores them. */
public class ServerValue {
    /** Written as the current epoch milliseconds. */
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
