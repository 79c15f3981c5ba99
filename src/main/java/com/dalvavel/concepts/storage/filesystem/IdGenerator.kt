/*
 * Contract for producing a new identifier string from a path.
 */
package com.dalvavel.concepts.storage.filesystem

interface IdGenerator {
    fun createNewId(path: String): String
}
