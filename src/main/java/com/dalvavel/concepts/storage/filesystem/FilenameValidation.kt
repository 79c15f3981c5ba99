/*
 * Holds the outcome of a file name check and shares the forbidden character list, a regex matching
 * names free of them, and a stripping helper falling back to drawingName.
 */
package com.dalvavel.concepts.storage.filesystem

data class FilenameValidation(val isValid: Boolean, val invalidChars: String? = null) {
    companion object {
        val invalidChars = listOf('|', '.', '<', '>', '*', '?', '\\', '/', ',', ':', '\'', '"', '[', ']')
        val regex by lazy { Regex("[^|.<>*?/,:\\[\\]'\"\\\\]*") }
        fun String.stripInvalidChars(drawingName: String): String {
            var result = this
            invalidChars.forEach { result = result.replace(it.toString(), "") }
            return result.trim().let { if (it.isBlank()) drawingName else it }
        }
    }
}
