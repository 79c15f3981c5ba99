/*
 * Parses palette JSON. The first function turns an array of single-key objects into PaletteColor
 * key/value pairs, and the Gson extension reads nested string lists.
 */
package com.dalvavel.concepts.toolwheel

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.dalvavel.concepts.colors.PaletteColor

fun colorsFromJson(json: String): List<PaletteColor> {
    // The top-level element must be a JSON array, because the cast throws for any other JSON.
    return (JsonParser.parseString(json) as JsonArray)
        .mapNotNull { element ->
            val entries = element.asJsonObject.entrySet()
            // Any object with zero keys or more than one key is dropped instead of raising an
            // error.
            if (entries.size == 1) {
                val entry = entries.first()
                PaletteColor(entry.key, entry.value.asString)
            } else {
                null
            }
        }
}

fun Gson.paletteFromJson(json: String): List<List<String>> {
    return fromJson(json, object : TypeToken<List<List<String>>>() {}.type)
}
