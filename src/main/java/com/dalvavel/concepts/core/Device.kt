/*
 * Reports facts about the device the program runs on, as strings plus a memory size and a stylus
 * support flag.
 */
package com.dalvavel.concepts.core

interface Device {
    fun manufacturer(): String
    fun product(): String
    fun subModel(): String
    fun osString(): String
    fun physicalMemory(): Long
    fun userID(): String
    fun supportsStylus(): Boolean
}
