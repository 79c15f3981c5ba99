/*
 * A Dagger qualifier with binary retention that separates same-typed indexer bindings.
 */
package com.dalvavel.concepts.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class PrivateIndexer
