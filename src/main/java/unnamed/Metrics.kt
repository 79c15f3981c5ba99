/*
 * Inline helper that runs the given block once and returns its result.
 */
package unnamed

@Suppress("NOTHING_TO_INLINE")
inline fun <T> time(msg: String, func: () -> T): T {
    return func()
}
