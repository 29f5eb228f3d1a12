// Stand-in for Firebase Storage's FileDownloadTask, not the real library: copies a stored object
// of the file-backed store to a local file; fails with ERROR_OBJECT_NOT_FOUND when there is none.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    private final Uri destination;

    FileDownloadTask(StorageReference reference, Uri destination) {
        super(reference);
        this.destination = destination;
    }

    @Override
    TaskSnapshot run() throws Exception {
        StorageReference reference = getReference();
        File object = reference.objectFile();
        // The object is read under the storage lock, so an upload cannot replace it half-way.
        synchronized (reference.getStorage()) {
            if (!object.isFile()) {
                throw StorageException.notFound(reference);
            }
            totalByteCount = object.length();
            try (InputStream in = new FileInputStream(object);
                 OutputStream out = new FileOutputStream(destination.getPath())) {
                copy(in, out);
            }
        }
        return getSnapshot();
    }

    @Override
    public TaskSnapshot getSnapshot() {
        return new TaskSnapshot(bytesTransferred, totalByteCount);
    }

    public class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }

        public StorageReference getStorage() {
            return getReference();
        }

        public FileDownloadTask getTask() {
            return FileDownloadTask.this;
        }
    }
}
