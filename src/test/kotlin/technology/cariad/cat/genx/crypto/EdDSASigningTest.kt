package technology.cariad.cat.genx.crypto

import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.host.ShadowCredentialManager
import technology.cariad.cat.utility.result.Success

/**
 * ED25519 signing through GenX's native engine (the stand-in's OpenSSL): a generated key pair
 * signs through Crypto as a vehicle session does, and only the unchanged message validates.
 */
@RunWith(RobolectricTestRunner::class)
// The sandbox of the program's start (stubs/start, MainActivityTest): a JVM loads GenX into one class
// loader only.
@Config(shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EdDSASigningTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun loadEngineStandIn() = System.loadLibrary("GenX")
    }

    @Test
    fun generatedKeyPairSignsAndOnlyTheSignedMessageValidates() {
        val keyPair = (EdDSASigning.KeyPair.generate() as Success).result
        val crypto = Crypto(keyPair, keyPair.publicKey, ByteArray(16))
        val message = "unlock VIN1".toByteArray()

        val signature = (crypto.signature(message) as Success).result
        assertEquals(EdDSASigning.KeyPair.signatureLength, signature.size)
        assertTrue(crypto.verifySignature(signature, message))
        assertFalse(crypto.verifySignature(signature, "unlock VIN2".toByteArray()))
    }
}
