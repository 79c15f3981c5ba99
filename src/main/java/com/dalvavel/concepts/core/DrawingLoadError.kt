/*
 * Lists drawing load and save errors, coded 0 to 10 in declaration order.
 */
package com.dalvavel.concepts.core

enum class DrawingLoadError(val value: Int ) {
    FileMissing(0),
    FileEmpty(1),
    NoReadAccess(2),
    MalformedContent(3),
    UnreadableTreeFile(4),
    UnreadableResourcesFile(5),
    NoWriteAccess(6),
    WriteError(7),
    ReadError(8),
    Unspecified(9),
    NewerVersion(10)
}
