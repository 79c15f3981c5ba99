/*
 * Declares a qualifier annotation that tells an application-scope binding apart from other
 * bindings of the same type.
 */
package com.dalvavel.concepts.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationScope
