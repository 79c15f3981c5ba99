/*
 * Aliases for String that label keys and language values in signatures without adding any type
 * checks.
 */
package com.dalvavel.concepts.core

typealias StringKey = String
typealias LanguageISO = String
