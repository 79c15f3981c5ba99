/*
 * Supplies an injectable singleton segmentation whose initialise returns at once and does no work.
 */
package com.dalvavel.concepts.features.noop

import com.dalvavel.concepts.features.MLSegmentation
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NoMLSegmentation @Inject constructor() : MLSegmentation {
    override suspend fun initialise() = Unit
}
