/*
 * Classifies a file on disk by mapping its bytes and asking the engine which resource type they
 * hold. Empty, oversized, unsupported and I/O-failure cases come back as separate
 * DetermineFileTypeResult values instead of exceptions.
 */
package com.dalvavel.concepts.common.utility

import com.dalvavel.concepts.core.Engine
import com.dalvavel.concepts.core.ResourceType
import com.dalvavel.concepts.extensions.MappedByteBufferResult
import com.dalvavel.concepts.extensions.createMappedByteBuffer
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class FileTypeChecker @Inject constructor(private val engine: Engine) {

    sealed class DetermineFileTypeResult {
        data class KnownType(val resourceType: ResourceType) : DetermineFileTypeResult()
        data object FileTypeNotSupported : DetermineFileTypeResult()
        data object FileEmpty : DetermineFileTypeResult()
        data class FileTooLarge(val sizeMB: Int) : DetermineFileTypeResult()
        data object IOException : DetermineFileTypeResult()
    }

    /**
     * A missing or unreadable path makes FileInputStream throw FileNotFoundException, which is an
     * IOException, so it lands in the catch below; use closes the stream on every exit.
     */
    fun determineFileType(filePath: String) = try {
        (FileInputStream(File(filePath))).use { fis ->
            fis.createMappedByteBuffer().also { Timber.i("mapped byte buffer $it") }.run{
                when (this) {
                    is MappedByteBufferResult.FileEmpty -> DetermineFileTypeResult.FileEmpty
                    is MappedByteBufferResult.FileTooLarge -> DetermineFileTypeResult.FileTooLarge(sizeMB)
                    is MappedByteBufferResult.Success -> {
                        // A null from the engine means the bytes matched no known type, which is
                        // reported as unsupported.
                        engine.resourceType(buffer)?.let { DetermineFileTypeResult.KnownType(it) }
                            ?:DetermineFileTypeResult.FileTypeNotSupported
                    }
                }
            }
        }
    } catch (e: IOException) {
        Timber.e(e)
        DetermineFileTypeResult.IOException
    }
}
