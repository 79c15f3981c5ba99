package com.dalvavel.concepts.utility

/**
 * Logged when the main activity starts while not the root of its task, i.e. a second instance.
 */
class MultipleInstanceException : IllegalStateException("Another instance of the activity was launched")
