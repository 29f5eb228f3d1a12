// Stand-in for Firebase Storage's StorageException, not the real library: the error of a
// file-backed store operation, with the error codes the app checks.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {

    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;
    public static final int ERROR_CANCELED = -13040;

    private final int errorCode;

    StorageException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    static StorageException notFound(StorageReference reference) {
        return new StorageException(ERROR_OBJECT_NOT_FOUND, "No object at " + reference.getPath(), null);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
