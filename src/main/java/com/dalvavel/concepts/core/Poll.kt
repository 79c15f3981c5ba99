/*
 * Result of polling work. Ready carries the final output, and Pending carries the progress so far.
 */
package com.dalvavel.concepts.core

sealed class Poll<Output, Progress> {
    class Ready<Output, Progress>(val output: Output) : Poll<Output, Progress>()
    class Pending<Output, Progress>(val progress: Progress): Poll<Output, Progress>()
}
