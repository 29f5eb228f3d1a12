// Stand-in for Firebase Storage's FirebaseStorage, not the real library: a small working
// replacement that keeps each object as a file under a root folder on this machine. The root is
// the system property "firebase.storage.root" when it is set, else the folder "firebase-storage"
// in the default FirebaseApp's files dir. An object "a/b.json" is the file <root>/a/b.json; its
// generation is kept in <root>/.generations/a/b.json and changes on every upload.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseStorage {

    public static final String ROOT_PROPERTY = "firebase.storage.root";

    static final String GENERATIONS_DIR = ".generations";

    private static FirebaseStorage instance;

    private final FirebaseApp app;

    // Files on this machine need no retries; the limits are only kept.
    private long maxUploadRetryTimeMillis = 600000L;
    private long maxDownloadRetryTimeMillis = 600000L;

    private final List<StorageTask<?>> activeTasks = new ArrayList<>();

    final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "storage-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private FirebaseStorage(FirebaseApp app) {
        this.app = app;
    }

    /**
     * Throws IllegalStateException while the default FirebaseApp is not initialized.
     */
    public static synchronized FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseStorage(app);
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public void setMaxUploadRetryTimeMillis(long millis) {
        maxUploadRetryTimeMillis = millis;
    }

    public void setMaxDownloadRetryTimeMillis(long millis) {
        maxDownloadRetryTimeMillis = millis;
    }

    /**
     * Read on every call, so a test can point the store at another folder at any time.
     */
    File getRootFolder() {
        String root = System.getProperty(ROOT_PROPERTY);
        if (root != null && !root.isEmpty()) {
            return new File(root);
        }
        return new File(app.getApplicationContext().getFilesDir(), "firebase-storage");
    }

    void addActiveTask(StorageTask<?> task) {
        synchronized (activeTasks) {
            activeTasks.add(task);
        }
    }

    void removeActiveTask(StorageTask<?> task) {
        synchronized (activeTasks) {
            activeTasks.remove(task);
        }
    }

    /**
     * The running tasks of the given type whose object is the path or lies below it.
     */
    <T extends StorageTask<?>> List<T> getActiveTasksUnder(String path, Class<T> type) {
        List<T> result = new ArrayList<>();
        synchronized (activeTasks) {
            for (StorageTask<?> task : activeTasks) {
                String taskPath = task.getReference().getObjectPath();
                if (type.isInstance(task) && (path.isEmpty() || taskPath.equals(path) || taskPath.startsWith(path + "/"))) {
                    result.add(type.cast(task));
                }
            }
        }
        return result;
    }
}
