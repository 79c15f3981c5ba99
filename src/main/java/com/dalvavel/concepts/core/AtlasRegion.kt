/*
 * Couples a UUID with texture region floats; as a plain class, equality compares instances.
 */
package com.dalvavel.concepts.core

import java.util.UUID

class AtlasRegion(
    val identifier: UUID,
    val texRegion: FloatArray
)
