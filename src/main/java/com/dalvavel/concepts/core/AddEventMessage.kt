/*
 * Holds one event string as a message within an upload request.
 */
package com.dalvavel.concepts.core

data class AddEventMessage(val data: String)
