// Stand-in for UploadTask of com.google.firebase:firebase-storage, which is not served here. The
// StorageReference stand-in copies synchronously and answers with a plain Task, so only the
// result type TaskSnapshot is needed: it names the reference that was written.
package com.google.firebase.storage;

public class UploadTask {
    public static class TaskSnapshot {
        private final StorageReference storage;

        TaskSnapshot(StorageReference storage) {
            this.storage = storage;
        }

        public StorageReference getStorage() {
            return storage;
        }
    }
}
