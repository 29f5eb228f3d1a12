package androidx.core.lg.utils

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/**
 * Using ZipOutputStream to create zip file
 * Using ZipEntry to create zip entry
 *
 */
object ZipManager {

    /**
     * @param file should be root that uncompress subfile path
     * @param destDir new file root path
     */
    @Throws(Exception::class)
    private fun ensureZipPathSafety(file: File, destDir: String) {
        val destDirFile = File(destDir)
        val destDirCanonicalPath = destDirFile.canonicalPath
        val outputFileCanonicalPath = file.canonicalPath
        // The separator is appended so that a sibling like "/out2" is not accepted as lying inside
        // "/out".
        if (outputFileCanonicalPath != destDirCanonicalPath &&
            !outputFileCanonicalPath.startsWith(destDirCanonicalPath + File.separator)
        ) {
            throw Exception(
                String.format(
                    "Found Zip Path Traversal Vulnerability with %s",
                    destDirCanonicalPath
                )
            )
        }
    }

    /**
     * 解压zip
     * @param sourceFile 源文件
     * @param targetDirPath 目标文件夹绝对路径；不含文件名
     */
    fun unzip(
        sourceFile: File,
        targetDirPath: String,
        onSuccess: (() -> Unit)?,
        onError: ((String?) -> Unit)?
    ) {
        try {
            ZipInputStream(
                BufferedInputStream(
                    FileInputStream(sourceFile)
                )
            ).use {
                var entry =
                    it.nextEntry
                // One buffer is reused for every entry. read() returns -1 at the end of the
                // current entry, not at the end of the archive.
                val buf = ByteArray(8192)
                while (entry != null) { // all entries from root to leaf
                    val file = File(targetDirPath, entry.name)
                    // reject entries that resolve outside the target directory
                    ensureZipPathSafety(file, targetDirPath)

                    /** If we are creating a directory, the entry will be directory. Otherwise it
                     * will be the base dirs of a file entry.  */
                    val parent: File =
                        when {
                            entry.isDirectory -> { // entry is directory: /a/b/
                                file
                            }
                            else -> { // entry is file: /a/report.pdf
                                // A file entry may arrive before any entry for its folders, so its
                                // parent folders are created here.
                                file.parentFile
                            }
                        }
                    // An existing directory is accepted. Only a failed mkdirs on a missing one
                    // aborts the whole unzip.
                    if (!parent.isDirectory && !parent.mkdirs()) {
                        throw FileNotFoundException(
                            "Failed to ensure directory: " +
                                    parent.absolutePath
                        )
                    }

                    // only create new file when entry is file not a directory
                    if (!entry.isDirectory) {
                        FileOutputStream(file).use { fos ->
                            var n: Int
                            while ((it.read(buf)
                                    .also { bytesRead -> n = bytesRead }) != -1
                            ) fos.apply {
                                write(
                                    buf,
                                    0,
                                    n
                                )
                                flush()
                            }
                        }
                    }
                    entry = it.nextEntry
                }
            }
            // This is reached only after every entry is written and the stream is closed. Any
            // failure goes to onError instead, with a message that may be null.
            onSuccess?.invoke()
        } catch (e: Exception) {
            onError?.invoke(e.message)
        }
    }

    /**
     * @param sourceDir 源文件夹路径
     * @param targetFile 要生成的目标文件
     */
    fun zip(
        sourceDir: File,
        targetFile: File,
        onSuccess: (() -> Unit)? = null,
        onError: ((String?) -> Unit)? = null
    ) {
        try {
            // The target file is created before sourceDir is checked, so an empty or unlistable
            // folder still leaves a file behind.
            ZipOutputStream(BufferedOutputStream(FileOutputStream(targetFile))).use { zos ->
                val files = sourceDir.listFiles()
                // listFiles() returns null when sourceDir is not a readable directory. That case
                // is reported as empty too.
                if (files.isNullOrEmpty()) {
                    throw Exception("sourceDir is empty")
                } else {
                    files.forEach { file ->
                        if (file.length() > 0) { //空文件不加
                            FileInputStream(file).use {
                                BufferedInputStream(it).use { bis ->
                                    val entry = ZipEntry(file.name)
                                    // putNextEntry closes the previous entry. copyTo leaves zos
                                    // open for the next file.
                                    zos.putNextEntry(entry)
                                    bis.copyTo(zos, bufferSize = 1024)
                                }
                            }
                        }
                    }
                }
            }
            // This runs after use has closed zos and written the archive's central directory; a
            // failure while closing goes to onError instead.
            onSuccess?.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
            onError?.invoke(e.message)
        }
    }
}
