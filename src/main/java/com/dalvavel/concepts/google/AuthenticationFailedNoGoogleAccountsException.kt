package com.dalvavel.concepts.google

/**
 * Sign-in failed because the device holds no Google account to offer.
 */
class AuthenticationFailedNoGoogleAccountsException : Exception()
