/*
 * Declares the one suspending setup step that every segmentation implementation must provide.
 */
package com.dalvavel.concepts.features

interface MLSegmentation{
    suspend fun initialise()
}
