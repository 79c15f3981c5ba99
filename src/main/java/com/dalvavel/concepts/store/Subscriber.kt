package com.dalvavel.concepts.store

/**
 * Represents all possible kinds of subscriber.
 */
sealed class Subscriber {
    /**
     * These objects carry no data, so check them with `is` or by identity.
     */
    object Store: Subscriber()
    object Trial: Subscriber()
    object Account: Subscriber()
    object Teams: Subscriber()
    object Education: Subscriber()
}
