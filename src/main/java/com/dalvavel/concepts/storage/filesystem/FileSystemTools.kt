package com.dalvavel.concepts.storage.filesystem

/**
* Returns a new string without the characters reserved by file systems.
*/
internal fun String.trimReservedFileSystemChars(): String {
    // Every one of these characters is removed wherever it appears, not just at the ends. For
    // example, "a/b:c" becomes "abc".
    val bannedFileCharacters = "|\\?*<\":>+[]/'"
    // An input made only of banned characters gives an empty result.
    return filter { it !in bannedFileCharacters }
}

/**
* Trims off a trailing space-separated number from the name
*/
internal fun String.trimSuffix(): String {
    var result = this
    // Matches a whole name that ends in whitespace followed by digits. For example, "Sketch 3"
    // matches, while "Sketch3" and "Sketch 3 copy" do not.
    val filterRegex = "^.*\\s\\d+\$".toRegex()
    if (matches(filterRegex)) {
        // Strip off the last space and everything after it
        result = substring(0, lastIndexOf(' '))
    }
    // Names that do not match are returned unchanged.
    return result
}
