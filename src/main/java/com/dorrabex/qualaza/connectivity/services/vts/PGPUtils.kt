package com.dorrabex.qualaza.connectivity.services.vts

import android.content.Context
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.NoSuchProviderException
import org.bouncycastle.openpgp.PGPCompressedDataGenerator
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPPublicKeyRingCollection
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRingCollection
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.operator.jcajce.JcaKeyFingerprintCalculator
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyDecryptorBuilder

object PGPUtils {
    /**
     * Builds the whole file in memory as one OpenPGP compressed packet holding binary literal
     * data; algorithm is a PGP compression algorithm tag.
     */
    @Throws(IOException::class)
    fun compressFile(fileName: String?, algorithm: Int): ByteArray {
        val bOut = ByteArrayOutputStream()
        val comData = PGPCompressedDataGenerator(algorithm)

        // write the file as binary literal data into the compressed stream
        PGPUtil.writeFileToLiteralData(
            comData.open(bOut),  // the compressed output stream
            PGPLiteralData.BINARY,
            File(fileName)
        )

        // Closing the generator flushes and ends the compressed packet, so bOut is complete only
        // after this line.
        comData.close()
        return bOut.toByteArray()
    }

    /**
     * Find the secret key with the given id and extract its private key
     *
     * @param pgpSec      The secret key ring collection
     * @param keyID       The key id we want
     * @param pass        The passphrase to decrypt the secret key
     * @return A private key object to use to decrypt stuff, or null if no such key exists
     * @throws PGPException
     * @throws NoSuchProviderException
     */
    @Throws(PGPException::class, NoSuchProviderException::class)
    fun findSecretKey(
        pgpSec: PGPSecretKeyRingCollection,
        keyID: Long, pass: CharArray?
    ): PGPPrivateKey? {
        // An unknown key id gives null rather than an exception. Decryption uses the "BC"
        // provider, which must be registered before this call.
        val pgpSecKey = pgpSec.getSecretKey(keyID) ?: return null
        return pgpSecKey.extractPrivateKey(
            JcePBESecretKeyDecryptorBuilder().setProvider("BC").build(pass)
        )
    }

    @Throws(IOException::class, PGPException::class)
    fun readPublicKey(fileName: String, context: Context): PGPPublicKey {
        // The name is resolved inside the app's assets under "vts/", e.g. "key.dat" opens
        // assets/vts/key.dat.
        val `is` = context.resources.assets.open("vts/${fileName}")
        val pgpPub = readPublicKey(`is`)
        `is`.close()
        return pgpPub
    }

    /**
     * A simple routine that opens a key ring file and loads the first available key
     * suitable for encryption.
     *
     * @param input The key ring stream
     * @return The first encryption key found
     * @throws IOException
     * @throws PGPException
     */
    @Throws(IOException::class, PGPException::class)
    fun readPublicKey(input: InputStream?): PGPPublicKey {
        // getDecoderStream accepts both ASCII-armored and binary key ring data.
        val pgpPub = PGPPublicKeyRingCollection(
            PGPUtil.getDecoderStream(input),
            JcaKeyFingerprintCalculator()
        )
        var keyRings: PGPPublicKeyRing

        //
        // we just loop through the collection till we find a key suitable for encryption.
        //
        var it = pgpPub.keyRings
        // Returns the first encryption-capable key in ring order, master key before subkeys. An
        // empty or encryption-less collection ends in IllegalArgumentException, not PGPException.
        while (it.hasNext()) {
            keyRings = it.next()
            val keys = keyRings.publicKeys
            while (keys.hasNext()) {
                val key = keys.next()
                if (key.isEncryptionKey) {
                    return key
                }
            }
        }
        throw IllegalArgumentException("Can't find encryption key in key ring.")
    }

    @Throws(IOException::class, PGPException::class)
    fun readSecretKey(fileName: String?): PGPSecretKey {
        // Unlike readPublicKey(fileName, context), this reads a file system path, not an asset.
        val `is`: InputStream = BufferedInputStream(FileInputStream(fileName))
        return `is`.use { readSecretKey(it) }
    }

    /**
     * A simple routine that opens a key ring file and loads the first available key
     * suitable for signing.
     *
     * @param input The key ring stream
     * @return The first signing key found
     * @throws IOException
     * @throws PGPException
     */
    @Throws(IOException::class, PGPException::class)
    fun readSecretKey(input: InputStream?): PGPSecretKey {
        val pgpSec = PGPSecretKeyRingCollection(
            PGPUtil.getDecoderStream(input),
            JcaKeyFingerprintCalculator()
        )
        var keyRings: PGPSecretKeyRing
        var keys: Iterator<PGPSecretKey>
        //
        // we just loop through the collection till we find a key suitable for signing.
        //
        var it = pgpSec.keyRings
        // Same first-match scan for signing keys. The returned key is still passphrase-protected
        // and needs extractPrivateKey before use.
        while (it.hasNext()) {
            keyRings = it.next()
            keys = keyRings.secretKeys
            while (keys.hasNext()) {
                val key = keys.next()
                if (key.isSigningKey) {
                    return key
                }
            }
        }
        throw IllegalArgumentException("Can't find signing key in key ring.")
    }
}
