// Stand-in for Firebase Storage's StorageReference, not the real library: a path in the
// file-backed store of FirebaseStorage (see there for the layout).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.List;

public class StorageReference {

    private final FirebaseStorage storage;
    // Segments joined by "/", without leading or trailing slash; "" is the root.
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /**
     * An empty string gives a reference to this same path here, and null fails inside split. The
     * real child rejects a null or empty child name with IllegalArgumentException.
     */
    public StorageReference child(String pathString) {
        StringBuilder builder = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                if (builder.length() > 0) {
                    builder.append('/');
                }
                builder.append(segment);
            }
        }
        return new StorageReference(storage, builder.toString());
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return "/" + path;
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    String getObjectPath() {
        return path;
    }

    File objectFile() {
        return new File(storage.getRootFolder(), path);
    }

    File generationFile() {
        return new File(new File(storage.getRootFolder(), FirebaseStorage.GENERATIONS_DIR), path);
    }

    /**
     * Fails with ERROR_OBJECT_NOT_FOUND when no object is stored at this path.
     */
    public Task<StorageMetadata> getMetadata() {
        return Tasks.call(storage.executor, () -> {
            synchronized (storage) {
                return StorageMetadata.read(this);
            }
        });
    }

    public FileDownloadTask getFile(Uri destinationUri) {
        FileDownloadTask task = new FileDownloadTask(this, destinationUri);
        task.start();
        return task;
    }

    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask(this, uri);
        task.start();
        return task;
    }

    public Task<Void> delete() {
        return Tasks.call(storage.executor, () -> {
            synchronized (storage) {
                File file = objectFile();
                if (!file.isFile()) {
                    throw StorageException.notFound(this);
                }
                if (!file.delete()) {
                    throw new StorageException(StorageException.ERROR_UNKNOWN, "Could not delete " + getPath(), null);
                }
                generationFile().delete();
                return null;
            }
        });
    }

    public List<FileDownloadTask> getActiveDownloadTasks() {
        return storage.getActiveTasksUnder(path, FileDownloadTask.class);
    }

    public List<UploadTask> getActiveUploadTasks() {
        return storage.getActiveTasksUnder(path, UploadTask.class);
    }
}
