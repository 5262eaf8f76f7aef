/*
 * Gives okio's JVM system file system NIO-based metadata and atomic moves. metadataOrNull reads
 * basic attributes without following links, turns a symlink's target into an okio Path, and maps
 * zero timestamps to null through toMillisOrNull; atomicMove turns NIO failures into java.io
 * exceptions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.NoSuchFileException
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime
import okio.JvmSystemFileSystem
import okio.Path

class NioSystemFileSystem : JvmSystemFileSystem() {
    override fun metadataOrNull(path: Path): FileMetadata? {
        val nioPath = path.toNioPath()
        val attributes = try {
            // NOFOLLOW_LINKS reads the link itself, so a symlink reports its own attributes with
            // isSymbolicLink true, not its target's.
            Files.readAttributes(nioPath, BasicFileAttributes::class.java, LinkOption.NOFOLLOW_LINKS)
        } catch (e: FileSystemException) {
            // Any FileSystemException, such as a missing path or denied access, yields null
            // instead of an exception.
            return null
        }

        val symlinkPath = if (attributes.isSymbolicLink) Files.readSymbolicLink(nioPath) else null
        val isRegularFile = attributes.isRegularFile
        val isDirectory = attributes.isDirectory
        // Only a symlink gets a target; regular files and directories leave it null.
        val symlinkTarget = if (symlinkPath != null) {
            PathParsing.toPath(symlinkPath.toString(), false)
        } else {
            null
        }

        return FileMetadata(
            isRegularFile = isRegularFile,
            isDirectory = isDirectory,
            symlinkTarget = symlinkTarget,
            size = attributes.size(),
            createdAtMillis = attributes.creationTime()?.let { toMillisOrNull(it) },
            lastModifiedAtMillis = attributes.lastModifiedTime()?.let { toMillisOrNull(it) },
            lastAccessedAtMillis = attributes.lastAccessTime()?.let { toMillisOrNull(it) },
        )
    }

    companion object {
        // A time of zero means the file system does not record it.
        @JvmStatic
        fun toMillisOrNull(time: FileTime): Long? {
            return time.toMillis().takeUnless { it == 0L }
        }
    }

    override fun atomicMove(source: Path, target: Path) {
        try {
            // REPLACE_EXISTING lets the move overwrite an existing target. A NoSuchFileException
            // surfaces as FileNotFoundException, and an UnsupportedOperationException as an
            // IOException.
            Files.move(source.toNioPath(), target.toNioPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING)
        } catch (e: NoSuchFileException) {
            throw FileNotFoundException(e.message)
        } catch (e: UnsupportedOperationException) {
            throw IOException("atomic move not supported")
        }
    }

    override fun toString() = "NioSystemFileSystem"
}
