package qualaza.lamborghini.core.data.connected_car.pilopa

import android.content.Context
import android.content.SharedPreferences
import qualaza.lamborghini.LamborghiniUnica
import technology.cariad.cat.genx.crypto.EdDSASigning
import technology.cariad.cat.utility.extensions.hexDecode

/**
 * The keys of PilopaRepositoryImpl's master-key mode (PILOPA_MASTER_KEY): the phone's key pair,
 * the test vehicle's public key and the transceiver secret, read as hex strings from the "ENV"
 * preferences where that mode's switch is kept. No key is held in code: without them set, or
 * with one not a key, reading throws.
 */
object PilopaMasterKeys {
    private val sharedPrefEnv: SharedPreferences
        get() = LamborghiniUnica.getInstance().getSharedPreferences("ENV", Context.MODE_PRIVATE)

    private fun hex(key: String): String =
        checkNotNull(sharedPrefEnv.getString(key, null)) { "$key is not set in the ENV preferences" }

    val keyPair: EdDSASigning.KeyPair
        get() = EdDSASigning.KeyPair(
            checkNotNull(EdDSASigning.PublicKey(hex("PILOPA_MASTER_PUBLIC_KEY"))) { "PILOPA_MASTER_PUBLIC_KEY is no key" },
            checkNotNull(EdDSASigning.PrivateKey(hex("PILOPA_MASTER_PRIVATE_KEY"))) { "PILOPA_MASTER_PRIVATE_KEY is no key" }
        )

    val remotePublicKey: EdDSASigning.PublicKey
        get() = checkNotNull(EdDSASigning.PublicKey(hex("PILOPA_MASTER_REMOTE_PUBLIC_KEY"))) { "PILOPA_MASTER_REMOTE_PUBLIC_KEY is no key" }

    val transceiverSecret: ByteArray
        get() = hex("PILOPA_MASTER_TRANSCEIVER_SECRET").hexDecode()
}
