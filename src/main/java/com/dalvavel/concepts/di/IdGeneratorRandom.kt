/*
 * Qualifier kept in binary output, separating bindings of the same type.
 */
package com.dalvavel.concepts.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IdGeneratorRandom
