/*
 * Reads clipboard content one kind at a time, each load returning a Deferred that can complete
 * with null, and writes a combined ClipboardItems set back in one save call.
 */
package com.dalvavel.concepts.core

import java.util.EnumSet

import kotlinx.coroutines.Deferred

interface Clipboard {
    fun kinds(): EnumSet<ClipboardKind>
    fun loadObject(): Deferred<ClipboardObjectItem?>
    fun loadImage(): Deferred<ClipboardImageItem?>
    fun loadColor(): Deferred<ClipboardColorItem?>
    fun loadText(): Deferred<ClipboardTextItem?>
    fun save(items: ClipboardItems)
}
