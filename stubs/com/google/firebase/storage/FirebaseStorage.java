// Stand-in for FirebaseStorage of com.google.firebase:firebase-storage, which is not served here
// (and its server can't be had). Files are kept in a local folder, firebase-storage/ in the
// running application's files directory; a reference's path is the file's path below it.
package com.google.firebase.storage;

import android.app.Application;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    final Application app;
    final File root;

    private FirebaseStorage(Application app) {
        this.app = app;
        root = new File(app.getFilesDir(), "firebase-storage");
    }

    /** The instance of the running application (a new application, as in each test, gets its own). */
    public static synchronized FirebaseStorage getInstance() {
        Application current = currentApplication();
        if (instance == null || instance.app != current) {
            instance = new FirebaseStorage(current);
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, root);
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
