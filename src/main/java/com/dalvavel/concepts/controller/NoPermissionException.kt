/*
 * Defines an IllegalStateException that always carries a fixed message about SD card permissions.
 */
package com.dalvavel.concepts.controller

class NoPermissionException() : IllegalStateException("User didn't allow SD card permissions")
