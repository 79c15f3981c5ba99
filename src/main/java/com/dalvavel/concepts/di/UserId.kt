/*
 * Dagger qualifier that marks the user id binding, apart from other bindings of its type.
 */
package com.dalvavel.concepts.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class UserId
