package com.dalvavel.concepts.prefs

import android.content.Context
import android.util.Base64
import com.google.crypto.tink.Aead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager

/**
 * Encrypts the stored credentials with an AES-256-GCM key that Tink keeps in its own shared
 * preferences, wrapped by a key in the Android Keystore. Ciphertext is Base64 text.
 */
object TinkCrypto {

    private const val KEYSET_NAME = "credentials_keyset"
    private const val KEYSET_PREFS = "credentials_keyset_prefs"
    private const val MASTER_KEY_URI = "android-keystore://credentials_master_key"

    private lateinit var aead: Aead

    /**
     * Loads the key, or makes it on first use. Later calls keep the key already loaded.
     */
    fun init(context: Context) {
        if (::aead.isInitialized) return
        AeadConfig.register()
        aead = AndroidKeysetManager.Builder()
            .withSharedPref(context, KEYSET_NAME, KEYSET_PREFS)
            .withKeyTemplate(KeyTemplates.get("AES256_GCM"))
            .withMasterKeyUri(MASTER_KEY_URI)
            .build()
            .keysetHandle
            .getPrimitive(Aead::class.java)
    }

    fun encrypt(plaintext: String): String =
        Base64.encodeToString(aead.encrypt(plaintext.toByteArray(Charsets.UTF_8), null), Base64.NO_WRAP)

    /**
     * Text that is not a ciphertext of this key decrypts to "".
     */
    fun decrypt(ciphertext: String): String = try {
        String(aead.decrypt(Base64.decode(ciphertext, Base64.NO_WRAP), null), Charsets.UTF_8)
    } catch (e: Exception) {
        ""
    }
}
