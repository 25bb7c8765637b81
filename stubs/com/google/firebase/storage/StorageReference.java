// Stand-in for StorageReference of com.google.firebase:firebase-storage, which is not served here:
// a file below the FirebaseStorage stand-in's local folder. putFile copies the content behind a
// Uri (read through the application's ContentResolver) into it; the download URL is the file's
// file:// Uri, which Glide and other loaders can open.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final File file;

    StorageReference(FirebaseStorage storage, File file) {
        this.storage = storage;
        this.file = file;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(storage, new File(file, pathString));
    }

    public Task<UploadTask.TaskSnapshot> putFile(Uri uri) {
        file.getParentFile().mkdirs();
        try (InputStream in = storage.app.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new FileNotFoundException("Nothing to read at " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            file.delete();
            return Tasks.forException(e);
        }
        return Tasks.forResult(new UploadTask.TaskSnapshot(this));
    }

    public Task<Uri> getDownloadUrl() {
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at " + file));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    public Task<Void> delete() {
        if (!file.isFile() || !file.delete()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at " + file));
        }
        return Tasks.forResult(null);
    }
}
