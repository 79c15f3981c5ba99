package com.dalvavel.concepts

/**
 * Creates names that don't collide with `existingNames`,
 * adding a number to the end of the desired name if necessary.
 */
class UniqueNameCreator(private val existingNames: Set<String>) {
    /**
     * If `desiredName` is unique (not in the existing names), return it.
     * If not, return a unique name with the desiredName and a number at the end of it like this: "desiredName 2"
     */
    fun create(desiredName: String): String {
        if (!existingNames.contains(desiredName)) {
            return desiredName
        }
        // Suffixes start at 2. With {"A", "A 2"}, "A" gives "A 3". A finite set always yields a
        // name.
        return generateSequence(2) { i -> i + 1 }.first { number ->
            !existingNames.contains("$desiredName $number")
        }.let { number -> "$desiredName $number" }
    }
}
