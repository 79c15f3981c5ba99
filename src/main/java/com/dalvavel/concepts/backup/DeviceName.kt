/*
 * Abstraction over looking up the device's name, which may be null.
 */
package com.dalvavel.concepts.backup

interface DeviceName {

  fun name(): String?
}
