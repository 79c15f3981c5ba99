/*
 * Device and package helpers: detects stylus hardware, fingerprints a package's signing
 * certificates as uppercase hex SHA digests, and reads this app's first-install time.
 * getApplicationSignature hands each digest to bytesToHex, and picks its signature source by
 * Android version.
 */
package com.dalvavel.concepts.utility

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.hardware.input.InputManager
import android.os.Build
import android.view.InputDevice
import com.dalvavel.concepts.extensions.toYYYYMMDD
import java.security.MessageDigest

@SuppressLint("MissingPermission")
fun Context.deviceSupportsStylus(): Boolean {
    val manager = getSystemService(Context.INPUT_SERVICE) as InputManager

    // Device ids whose device no longer resolves map to null and are dropped before the stylus
    // checks.
    return manager.inputDeviceIds.toList()
        .mapNotNull { manager.getInputDevice(it) }
        .any { it.supportsSource(InputDevice.SOURCE_STYLUS) || it.supportsSource(InputDevice.SOURCE_BLUETOOTH_STYLUS) }
}
fun bytesToHex(bytes: ByteArray): String {
    val hexArray = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
    val hexChars = CharArray(bytes.size * 2)
    for (j in bytes.indices) {
        // Masking undoes sign extension: byte -1 becomes 255 and gives "FF", while unmasked -1
        // ushr 4 would index far past the table.
        val v = bytes[j].toInt() and 0xFF
        hexChars[j * 2] = hexArray[v ushr 4]
        hexChars[j * 2 + 1] = hexArray[v and 0x0F]
    }
    return String(hexChars)
}
fun getApplicationSignature(packageManager: PackageManager, packageName: String): List<String> {
    try {
        val packageInfo: PackageInfo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            packageInfo.signingInfo?.run {
                // With several signers every current signer is hashed; with one, its certificate
                // history is used, so older rotated certificates appear too.
                val signatures = if (hasMultipleSigners()) {
                    apkContentsSigners
                } else {
                    signingCertificateHistory
                }
                return signatures.map {
                    // A fresh digest per certificate keeps each hash independent.
                    val md = MessageDigest.getInstance("SHA")
                    md.update(it.toByteArray())
                    val digest = md.digest()
                    bytesToHex(digest)
                }
            } ?: return emptyList()
        } else {
            // Before Android P only the older signatures array is available.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            return packageInfo.signatures?.map {
                val md = MessageDigest.getInstance("SHA")
                md.update(it.toByteArray())
                val digest = md.digest()
                bytesToHex(digest)
            } ?: return emptyList()
        }
    } catch (_: Exception) {
        // Any failure, such as an unknown package name, yields an empty list instead of throwing.
        return emptyList()
    }
}

fun Context.getInstallDate(): String {
    // Queries this context's own package; flags 0 request no extra info.
    val packageInfo = packageManager.getPackageInfo(packageName, 0)
    return packageInfo.firstInstallTime.toYYYYMMDD()
}
