/*
 * Response body of an upload, holding only a numeric code.
 */
package com.dalvavel.concepts.core

data class AddEventResponse(val code: Int)
