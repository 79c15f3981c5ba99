/*
 * Internal exception with no message, visible only within this module.
 */
package com.dalvavel.concepts.store

internal class CancelledException : Exception()
