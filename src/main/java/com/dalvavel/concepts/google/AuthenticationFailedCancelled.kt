package com.dalvavel.concepts.google

/**
 * Sign-in was cancelled by the user.
 */
class AuthenticationFailedCancelled : Exception()
