/*
 * Holds a file location plus its created and modified dates, all as strings.
 */
package com.dalvavel.concepts.storage

data class ExternalFile(
    val location: String,
    val createdDate: String,
    val modifiedDate: String
)
