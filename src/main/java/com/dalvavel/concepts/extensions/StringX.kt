/*
 * Stateless extension helpers that parse numbers, integer CSV lists and key=value maps from
 * strings, trim file-path pieces, match and replace text, and hash with SHA-1. The parsers differ
 * on bad input: some return 0, null or an empty map, while fromIntCsv lets the exception escape.
 */
package com.dalvavel.concepts.extensions

import java.security.MessageDigest
import kotlin.math.max

/**
 * Any parse failure, overflow included, yields 0, which cannot be told apart from a real zero.
 */
inline fun String.toLongSafe(): Long = try {
    toLong()
} catch (e: Throwable) {
    0L
}

inline fun String.toIntSafe(): Int? = try {
    toInt()
} catch (e: Throwable) {
    null
}

/**
 * For example "€ 1,5" is stripped to "1,5", swapped to "1.5" and parsed as 1.5.
 */
fun String.asDecimal(): Double? {
    return this
        .replace(Regex("[^0-9,.-]+"), "") // Clean up the input
        .replace(',', '.') // Replace EU coma as it's not applicable in programming
        .toDoubleOrNull()
}

fun String.fromIntCsv(): List<Int> {
    return if (this.isNotEmpty())
        this.split(",").map { it.toInt() }
    else emptyList()
}

fun List<Int>.toIntCsv(): String {
    return this.joinToString(",")
}

/**
 * Cuts from the first space after the last dot, so "photo.jpg (1)", with its dot at 5 and space at
 * 9, gives "photo.jpg".
 */
fun String.trimFileNumberSuffix(): String {
    var result = this
    val lastDot = lastIndexOf('.')
    if (lastDot != -1) {
        val space = this.indexOf(' ', lastDot)
        if (space > lastDot)
            result = this.substring(0, space).trimEnd()
    }
    return result
}

fun String.trimFileExtension(): String {
    val lastDot = lastIndexOf('.')
    if (lastDot == -1) return this
    return this.substring(0, lastDot - 0).trim()
}

fun String.trimFileName(): String {
    val lastSlash = lastIndexOf('/')
    if (lastSlash == -1 || lastSlash == this.lastIndex) return this
    return this.substring(0, lastSlash - 0).trim()
}
fun String.fileName(): String {
    val lastSlash = lastIndexOf('/')
    if (lastSlash == this.lastIndex) return this
    return this.substring(lastSlash + 1).trim()
}

fun String.endsWithAny(suffixes: List<String>): Boolean {
    for (suffix in suffixes) {
        if (this.endsWith(suffix, true)) return true
    }
    return false
}

fun String.isUrl(): Boolean {
    for (protocol in listOf("https", "http")) {
        if (this.startsWith(protocol, true)) return true
    }
    return false
}

fun String.sha1(): String {
    return MessageDigest.getInstance("SHA-1").digest(toByteArray())
        .joinToString("") {
            "%02X".format(it)
        }
}

fun Map<String, String>.convertToString(): String {
    return this.entries.joinToString(
        separator = "," ,
        transform = { "${it.key}=${it.value}" }
    )
}

/**
 * A pair without '=' makes the whole result empty, text after a second '=' is dropped, and
 * repeated keys keep the last value.
 */
inline fun String.convertToStringMap(): Map<String, String> = try {
    split(",").associate {
        val keyValue = it.split("=")
        keyValue[0] to keyValue[1]
    }
} catch (e: IndexOutOfBoundsException) {
    emptyMap()
}

/**
 * When no allowed value is contained, indexOfFirst gives -1 and max clamps it to 0, so the first
 * allowed value is the fallback; "Large box" against ["small","large"] returns "large".
 */
fun String.matchClosest(allowedValues: List<String>): String {
    if (this in allowedValues) return this
    val index = allowedValues
        .map { it.lowercase() }
        .indexOfFirst { this.lowercase().contains(it) }
    return allowedValues[max(0, index)]
}

fun String.replaceLast(oldValue: String, newValue: String): String {
    val lastIndex = this.lastIndexOf(oldValue)
    if (lastIndex != -1) {
        return this.replaceRange(lastIndex, lastIndex + oldValue.length, newValue)
    }
    return this
}

fun String.lowercaseFirstLetter() =
    // Make sure first letter is lowercase if required
    if(this.isNotEmpty()) this[0].lowercase() + this.substring(1) else this
