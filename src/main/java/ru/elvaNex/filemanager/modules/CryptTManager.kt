/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key derived by PBKDF2 from a
 * password string, a salt and an IV kept in preferences under SETT_KEY, SETT_SALT and SETT_VECTOR.
 * Constructing an instance loads those three values, so an instance must exist before encryptData
 * or decryptData is called. If any value is empty, the constructor generates all three afresh and
 * saves them. Each call rebuilds the derived key and cipher from the stored strings. Failures are
 * logged and returned as null rather than thrown.
 */
package ru.elvaNex.filemanager.modules

import android.content.Context
import android.util.Base64

import java.security.SecureRandom
import java.security.spec.KeySpec

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class CryptTManager(context: Context) {

    private var key = ""
    private var salt = ""
    private var vector = ""

    companion object {
        /**
         * Iteration count passed to PBKDF2; changing it yields a different key, so text encrypted
         * before the change would no longer decrypt.
         */
        private const val COUNT_ITER: Int = 3

        const val SETT_KEY = "pwd_param_1"
        const val SETT_SALT = "pwd_param_2"
        const val SETT_VECTOR = "pwd_param_3"
        /**
         * Length of each generated value; 22 characters read as Base64 give 132 bits, so 16 whole
         * bytes, which matches the 16-byte IV that AES/CBC requires.
         */
        const val LENGTH_KEYS = 22

        private fun getKeySpec(k: String, s: String): SecretKeySpec {
            val factory: SecretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            // The salt string is Base64-decoded rather than used as text, and 256 is the derived
            // key length in bits, giving an AES-256 key.
            val spec: KeySpec = PBEKeySpec(k.toCharArray(), Base64.decode(s, Base64.DEFAULT), COUNT_ITER, 256)
            val key: SecretKey = factory.generateSecret(spec)
            return SecretKeySpec(key.encoded, "AES")
        }

        private fun encrypt(context: Context, str: String, k: String, s: String, v: String): String? {
            try {
                val ivSpec = IvParameterSpec(Base64.decode(v, Base64.DEFAULT))
                val keySpec: SecretKeySpec = getKeySpec(k, s)

                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)

                // Output is Base64 with default flags, which adds line breaks, and decrypt reads
                // the same format back.
                return Base64.encodeToString(cipher.doFinal(str.toByteArray(charset("UTF-8"))), Base64.DEFAULT)
            } catch (e: Exception) {
                LogTManager.writeErr(context, "_CryptTManager - encrypt (" + e.message + ")")
                return null
            }
        }

        private fun decrypt(context: Context, str: String, k: String, s: String, v: String): String? {
            try {
                val ivSpec = IvParameterSpec(Base64.decode(v, Base64.DEFAULT))
                val keySpec: SecretKeySpec = getKeySpec(k, s)

                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)

                return String(cipher.doFinal(Base64.decode(str, Base64.DEFAULT)), charset("UTF-8"))
            } catch (e: Exception) {
                LogTManager.writeErr(context, "_CryptTManager - decrypt (" + e.message + ")")
                return null
            }
        }

        /**
         * Combines the hash codes of the three stored strings; Int arithmetic wraps on overflow
         * and % keeps the sign of s.hashCode(), so the result can be any Int, including a negative
         * one.
         */
        fun getS(context: Context): Int {
            val k: String = StorageTManager.prefsGetStr(context, SETT_KEY)
            val s: String = StorageTManager.prefsGetStr(context, SETT_SALT)
            val v: String = StorageTManager.prefsGetStr(context, SETT_VECTOR)
            return (k.hashCode() + s.hashCode() - v.hashCode()) + (s.hashCode() % 312)
        }
    }

    init {
        key = StorageTManager.prefsGetStr(context, SETT_KEY)
        salt = StorageTManager.prefsGetStr(context, SETT_SALT)
        vector = StorageTManager.prefsGetStr(context, SETT_VECTOR)

        // All three are regenerated together to keep them consistent; text encrypted with earlier
        // values cannot be decrypted after this.
        if (key == "" || salt == "" || vector == "") {
            key = generateRandom()
            salt = generateRandom()
            vector = generateRandom()

            StorageTManager.prefsSetStr(context, SETT_KEY, key)
            StorageTManager.prefsSetStr(context, SETT_SALT, salt)
            StorageTManager.prefsSetStr(context, SETT_VECTOR, vector)
        }
    }

    fun encryptData(context: Context, str: String): String? {
        // Empty input is passed through unchanged in both directions, so an empty string never
        // reaches the cipher.
        if (str.isEmpty()) {
            return str
        }
        return encrypt(context, str, key, salt, vector)
    }

    fun decryptData(context: Context, str: String): String? {
        if (str.isEmpty()) {
            return str
        }
        return decrypt(context, str, key, salt, vector)
    }

    private fun generateRandom(): String {
        val random = SecureRandom()
        // Each character is drawn independently and uniformly by SecureRandom from 62 letters and
        // digits.
        return (1..LENGTH_KEYS)
            .map { "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray()[random.nextInt("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray().size)] }
            .joinToString("")
    }
}
