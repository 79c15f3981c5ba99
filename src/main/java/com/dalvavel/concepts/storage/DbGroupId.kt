/*
 * Enum of stored group ids: Folder, four time-named groups, and Other.
 */
package com.dalvavel.concepts.storage

enum class DbGroupId {
    Folder,
    Today,
    Yesterday,
    Week,
    Month,
    Other
}
