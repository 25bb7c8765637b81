// Stand-in for MetadataChanges of com.google.firebase:firebase-firestore, which is not served here.
// The in-process stand-in has no pending writes or cache, so both values give the same snapshots.
package com.google.firebase.firestore;

public enum MetadataChanges { EXCLUDE, INCLUDE }
