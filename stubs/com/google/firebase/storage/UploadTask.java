// Stand-in for Firebase Storage's UploadTask, not the real library: copies a local file into the
// file-backed store and gives the object a new generation; the object is replaced only once the
// whole file is copied.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    private final Uri source;
    private volatile StorageMetadata metadata;

    UploadTask(StorageReference reference, Uri source) {
        super(reference);
        this.source = source;
    }

    @Override
    TaskSnapshot run() throws Exception {
        StorageReference reference = getReference();
        // The URI's path is read as a file on this machine. The real putFile also takes content
        // URIs and loads them through a ContentResolver.
        File sourceFile = new File(source.getPath());
        totalByteCount = sourceFile.length();
        File object = reference.objectFile();
        object.getParentFile().mkdirs();
        File partial = new File(object.getParentFile(), object.getName() + ".upload-" + System.nanoTime());
        try {
            try (InputStream in = new FileInputStream(sourceFile);
                 OutputStream out = new FileOutputStream(partial)) {
                copy(in, out);
            }
            synchronized (reference.getStorage()) {
                throwIfCanceled();
                if (!partial.renameTo(object)) {
                    object.delete();
                    if (!partial.renameTo(object)) {
                        throw new StorageException(StorageException.ERROR_UNKNOWN, "Could not store " + reference.getPath(), null);
                    }
                }
                metadata = StorageMetadata.newGeneration(reference);
            }
        } finally {
            partial.delete();
        }
        return getSnapshot();
    }

    @Override
    public TaskSnapshot getSnapshot() {
        return new TaskSnapshot(bytesTransferred, totalByteCount, metadata);
    }

    public class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;
        private final StorageMetadata metadata;

        TaskSnapshot(long bytesTransferred, long totalByteCount, StorageMetadata metadata) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
            this.metadata = metadata;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }

        /** Null until the upload has completed. */
        public StorageMetadata getMetadata() {
            return metadata;
        }

        public StorageReference getStorage() {
            return getReference();
        }

        public UploadTask getTask() {
            return UploadTask.this;
        }
    }
}
