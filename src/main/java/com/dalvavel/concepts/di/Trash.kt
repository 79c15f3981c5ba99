/*
 * Qualifier that selects the recently deleted DrawingFileSystem over the other two.
 */
package com.dalvavel.concepts.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class Trash
