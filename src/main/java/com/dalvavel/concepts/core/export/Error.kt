package com.dalvavel.concepts.core.export

/**
 * Why an export failed, as the engine describes it.
 */
data class Error(val description: String)
