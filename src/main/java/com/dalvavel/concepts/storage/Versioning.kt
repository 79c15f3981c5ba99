/*
 * Compares the installed version with the current one and with a previous version, treating 0 as
 * never installed.
 */
package com.dalvavel.concepts.storage

class Versioning(private val previousVersion: Int, val installedVersion: Int, currentVersion: Int) {
    private val versionFromTo = Pair(installedVersion, currentVersion)
    /**
     * For example, installed 5 and current 6 gives true, while installed 0 gives false because
     * that is a first install.
     */
    fun isUpdate(): Boolean {
        return versionFromTo.first != 0 && versionFromTo.first != versionFromTo.second
    }

    fun currentVersion(): Int = versionFromTo.second

    /**
     * For example, previous 3 and installed 5 gives true, while previous 0 gives false.
     */
    fun wasUpdate(): Boolean {
        return previousVersion != 0 && previousVersion != versionFromTo.first
    }

    val isFirstInstall: Boolean
        get() = versionFromTo.first == 0

    override fun toString(): String {
        return "Version from ${versionFromTo.first} to ${currentVersion()}, isUpdate ${isUpdate()}"
    }
}
