// Stand-in for Firebase Storage's StorageMetadata, not the real library: what the file-backed store
// knows of an object.
package com.google.firebase.storage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StorageMetadata {

    private final String generation;
    private final String name;
    private final String path;
    private final long sizeBytes;

    private StorageMetadata(String generation, String name, String path, long sizeBytes) {
        this.generation = generation;
        this.name = name;
        this.path = path;
        this.sizeBytes = sizeBytes;
    }

    public String getGeneration() {
        return generation;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }

    /**
     * Call with the storage locked. An object put in the folder by hand, with no generation file,
     * gets one from its modification time.
     */
    static StorageMetadata read(StorageReference reference) throws StorageException {
        File file = reference.objectFile();
        if (!file.isFile()) {
            throw StorageException.notFound(reference);
        }
        String generation = null;
        File generationFile = reference.generationFile();
        if (generationFile.isFile()) {
            try {
                generation = new String(Files.readAllBytes(generationFile.toPath()), StandardCharsets.UTF_8).trim();
            } catch (IOException e) {
                throw new StorageException(StorageException.ERROR_UNKNOWN, "Could not read the generation of " + reference.getPath(), e);
            }
        }
        if (generation == null || generation.isEmpty()) {
            generation = String.valueOf(file.lastModified() * 1000);
        }
        return new StorageMetadata(generation, reference.getName(), reference.getObjectPath(), file.length());
    }

    /**
     * Call with the storage locked, after the object is written: gives it a generation newer than
     * the one before (microseconds since the epoch, or one more than the last).
     */
    static StorageMetadata newGeneration(StorageReference reference) throws StorageException {
        File generationFile = reference.generationFile();
        long next = System.currentTimeMillis() * 1000;
        try {
            if (generationFile.isFile()) {
                String last = new String(Files.readAllBytes(generationFile.toPath()), StandardCharsets.UTF_8).trim();
                next = Math.max(next, Long.parseLong(last) + 1);
            }
            generationFile.getParentFile().mkdirs();
            Files.write(generationFile.toPath(), String.valueOf(next).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | NumberFormatException e) {
            throw new StorageException(StorageException.ERROR_UNKNOWN, "Could not write the generation of " + reference.getPath(), e);
        }
        return read(reference);
    }
}
