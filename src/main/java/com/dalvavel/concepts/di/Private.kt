/*
 * A Dagger qualifier, kept in class files, that marks the private on-device DrawingFileSystem.
 */
package com.dalvavel.concepts.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class Private
