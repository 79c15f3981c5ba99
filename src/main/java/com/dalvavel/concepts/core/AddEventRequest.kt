/*
 * Request body listing the event messages sent in one upload.
 */
package com.dalvavel.concepts.core

data class AddEventRequest(val messages: List<AddEventMessage>)
