package com.dalvavel.concepts.model

import java.util.UUID

/**
 * Implementation of [IdGenerator] that creates random ids for us
 */
class RandomIdGenerator : IdGenerator {
    /**
     * Returns the full 36-character UUID string, not the 11-character form LegacyProject.createId
     * uses.
     */
    override fun createId(): String = UUID.randomUUID().toString()
}
