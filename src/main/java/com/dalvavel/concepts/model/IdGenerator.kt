package com.dalvavel.concepts.model

/**
 * Creates the ids that tell apart the items of a list, such as layer rows.
 */
interface IdGenerator {
    fun createId(): String
}
