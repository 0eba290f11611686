package qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.configuration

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

/**
 * Utilities class to deal with PGP keys for the Vehicle Tracking System
 * - read public/private keys
 * - compress data
 */
object PGPUtils {
    /**
     * Compress data using PGP.
     * @param fileName the path of the file
     * @param algorithm the compression algorithm code
     * @return an byte array with the compressed data
     * @throws IOException exception when failing to compress file
     */
    @Throws(IOException::class)
    fun compressFile(fileName: String?, algorithm: Int): ByteArray {
        val bOut = ByteArrayOutputStream()

        val comData = PGPCompressedDataGenerator(algorithm)
        // The file is wrapped as a binary literal data packet inside the compressed stream. It is
        // not just its raw bytes.
        PGPUtil.writeFileToLiteralData(comData.open(bOut), PGPLiteralData.BINARY, File(fileName))

        // Closing the generator finishes the compressed packet. bOut must only be read after this,
        // or the returned bytes are cut short.
        comData.close()

        return bOut.toByteArray()
    }

    /**
     * Find the secret key corresponding to keyID in the given key ring collection
     * if it exists, and extract its private key.
     * @param pgpSec OpenPGP key ring
     * @param keyID Id of the private key
     * @param pass char[]
     * @return  privateKey
     */
    @Throws(PGPException::class, NoSuchProviderException::class)
    fun findSecretKey(
        pgpSec: PGPSecretKeyRingCollection,
        keyID: Long,
        pass: CharArray?,
    ): PGPPrivateKey? {
        val pgpSecKey = pgpSec.getSecretKey(keyID)

        // A key ID that is not in the collection gives null instead of throwing, so callers must
        // handle the absent key.
        if (pgpSecKey == null) {
            return null
        }

        // Needs a security provider registered under the name "BC". A wrong passphrase makes
        // extractPrivateKey throw PGPException.
        val decryptor =
            JcePBESecretKeyDecryptorBuilder()
                .setProvider("BC")
                .build(pass)

        return pgpSecKey.extractPrivateKey(decryptor)
    }

    /**
     * Read one of the public keys stored in the "vts" assets folder
     * @param  fileName
     * @param context
     * @return PGPPublicKey
     */
    @Throws(IOException::class, PGPException::class)
    fun readPublicKey(
        fileName: String,
        context: Context,
    ): PGPPublicKey {
        // fileName is resolved relative to the "vts" assets folder, not the file system.
        val key = context.resources.assets.open("vts/$fileName")
        val result = readPublicKey(key)
        key.close()
        return result
    }

    /**
     * A simple routine that opens a key ring file and loads the first available key
     * suitable for encryption.
     * @param   input Stream
     * @return -  PGPPublicKey
     * @throws IOException IOException
     * @throws PGPException PGPException
     */
    @Throws(IOException::class, PGPException::class)
    fun readPublicKey(input: InputStream?): PGPPublicKey {
        // getDecoderStream accepts both ASCII-armored and binary key ring input.
        val pgpPub =
            PGPPublicKeyRingCollection(
                PGPUtil.getDecoderStream(input),
                JcaKeyFingerprintCalculator(),
            )

        //
        // we just loop through the collection till we find a key suitable for encryption, in the real
        // world you would probably want to be a bit smarter about this.
        //
        //
        // iterate through the key rings.
        //
        val rIt: MutableIterator<*> = pgpPub.keyRings
        while (rIt.hasNext()) {
            val kRing = rIt.next() as PGPPublicKeyRing
            val kIt: MutableIterator<*> = kRing.publicKeys
            while (kIt.hasNext()) {
                val k = kIt.next() as PGPPublicKey
                // Returns the first encryption-capable key in file order across all rings, which
                // may be a subkey rather than the master key.
                if (k.isEncryptionKey) {
                    return k
                }
            }
        }

        // An IllegalArgumentException is thrown here, not a PGPException, when no ring holds an
        // encryption key.
        throw IllegalArgumentException("Can't find encryption key in key ring.")
    }

    /**
     * Read a secret key from a key ring file
     * @param  fileName
     * @return PGPSecretKey
     */
    @Throws(IOException::class, PGPException::class)
    fun readSecretKey(fileName: String?): PGPSecretKey {
        // Unlike readPublicKey, fileName here is a file system path and not an asset name.
        val key: InputStream = BufferedInputStream(FileInputStream(fileName))
        return key.use { readSecretKey(it) }
    }

    /**
     * Routine that opens a key ring file and loads the first available key
     * suitable for signature generation.
     * @param   input
     * @return PGPSecretKey -- The secret key
     * @throws IOException IOException
     * @throws PGPException PGPException
     */
    @Throws(IOException::class, PGPException::class)
    fun readSecretKey(input: InputStream?): PGPSecretKey {
        val pgpSec =
            PGPSecretKeyRingCollection(
                PGPUtil.getDecoderStream(input),
                JcaKeyFingerprintCalculator(),
            )

        //
        // we just loop through the collection till we find a key suitable for signing, in the real
        // world you would probably want to be a bit smarter about this.
        //
        //
        // iterate through the key rings.
        //
        // The result is the first signing key found.
        //
        val rIt: MutableIterator<*> = pgpSec.keyRings
        while (rIt.hasNext()) {
            val kRing = rIt.next() as PGPSecretKeyRing
            val kIt: MutableIterator<*> = kRing.secretKeys
            while (kIt.hasNext()) {
                val key = kIt.next() as PGPSecretKey
                // Returns the first signing-capable secret key in file order. Later rings are
                // never looked at once one matches.
                if (key.isSigningKey) {
                    return key
                }
            }
        }
        // An IllegalArgumentException is thrown when no signing key exists in any ring.
        throw IllegalArgumentException("Can't find signing key in key ring.")
    }
}
