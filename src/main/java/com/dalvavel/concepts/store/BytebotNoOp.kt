/*
 * Bytebot implementation whose start and shutdown hooks do nothing.
 */
package com.dalvavel.concepts.store

class BytebotNoOp: Bytebot {
    override fun onStart() {
        //no-op
    }

    override fun onShutdown() {
        //no-op
    }
}
