package com.dalvavel.concepts.common.coroutines

/**
 * Carries, as its stack trace, where a coroutine was launched; it is attached as the last cause of
 * an exception thrown in that coroutine.
 */
class BreadcrumbException : Exception("Coroutine launched from")
