/*
 * Keeps the BLE beacon and crypto data per vehicle for Pilopa authentication, obtained through a
 * BLEIdent connector that is created lazily from the connectivity repository and cached.
 * downloadDdaData drives setup one step per call: it generates and uploads a key, gives the
 * agreement, then reloads BLE information, while reloadAgreement refreshes the agreement state
 * from the server before reloading. A reload fills mapBleInformation with beacon major/minor
 * values, fills cryptoInformation for getAntennaInformation, and emits a copy through
 * vehiclesBleInformation. HTTP status codes 500..599 set a flag read by isThere500Error, and
 * logout resets all of this state and starts cleanup work on GlobalScope.
 */
package com.dorrabex.qualaza.pilopa.data

import android.content.Context
import android.util.Base64
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.pilopa.domain.BleService
import com.dorrabex.qualaza.pilopa.domain.PilopaRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.bleident.BLEIdent
import technology.cariad.cat.bleident.BLEInformation
import technology.cariad.cat.bleident.BLEInformationState
import technology.cariad.cat.genx.DeviceInformation
import technology.cariad.cat.genx.Vehicle
import technology.cariad.cat.genx.crypto.EdDSASigning
import technology.cariad.cat.genx.crypto.RemoteCredentials
import technology.cariad.cat.httpclient.httpResponseStatusCode
import technology.cariad.cat.logger.L
import technology.cariad.cat.mbbauth.AppInformation
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.utility.error.SDKError
import technology.cariad.cat.utility.error.asUnderlyingError
import technology.cariad.cat.utility.extensions.asHex
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.errorOrNull
import technology.cariad.cat.utility.result.resultOrNull

/**
 * This class is the data layer implementation of the SDK for the communication between the app and
 * the SDK based on a repository pattern. It holds keys as well as information needed for Pilopa BLE
 * communication
 */
class PilopaRepositoryImpl(
  private val context: Context,
  private val deviceInformation: DeviceInformation,
  private val appInformation: AppInformation,
  private val connectivityRepository: ConnectivityRepository,
  private val preferencesManager: PreferencesManager,
) : PilopaRepository {

  /**
   * Gates reloadBleInformation. It becomes true only after giveAgreement succeeds or a
   * reloadAgreement result reports true, and becomes false on errors and at logout.
   */
  private var agreementGiven = false
  /**
   * Set from the HTTP status of the last failing call: 503 gives true, while 401 or a missing
   * status (treated as 0) gives false. Successful key upload and successful BLE reload clear it.
   */
  private var is500Error = false

  override fun isThere500Error(): Boolean {
    return is500Error
  }

  /**
   * Returns null both for an unknown VIN and for a VIN whose state was NotAvailable, because
   * checkBleStatus stores null for the latter.
   */
  override fun getVehicleBleInformation(vin: String): VehicleBleInformation? {
    return mapBleInformation[vin]
  }

  /**
   * A var because logout cancels this scope and replaces it with a new one.
   */
  private var coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
  /**
   * Null until the first getBleIdentConnector call and again after logout, so the next call
   * creates a fresh connector.
   */
  private var bleIdentConnector: BLEIdent.Connector? = null
  /**
   * Passed to createBLEIdentConnector. Both of its paths store the pair in keyPair, so
   * vehicleManagerKeyPair reflects whatever the connector loaded or generated.
   */
  private val keyPairProvider = object : BLEIdent.KeyPairProvider {
    @Throws(JSONException::class)
    override fun deserializeKeyPair(jsonObject: JSONObject): BLEIdent.KeyPair {
      val persistedKeyPair = BLEIdentKeyPair.fromJson(jsonObject)
      keyPair = persistedKeyPair
      return persistedKeyPair
    }
    // Returns the in-memory pair when one exists, so repeated calls yield the same key. A new pair
    // is generated only when keyPair is null, for example after logout.
    override suspend fun generateKeyPair(): Result<BLEIdent.KeyPair, SDKError> {
      val currentKeyPair = keyPair
      if (currentKeyPair != null) {
        return Success(currentKeyPair)
      }

      // GenX failures are wrapped in GenXAsSDKError so the result matches the SDKError type that
      // BLEIdent expects.
      return when (val genxResult = EdDSASigning.KeyPair.generate()) {
        is Success -> {
          val generatedKeyPair = BLEIdentKeyPair(genxResult.result)
          keyPair = generatedKeyPair
          Success(generatedKeyPair)
        }
        is Failure -> Failure(GenXAsSDKError(genxResult.error))
      }
    }
  }
  // Beacon information (major/minor) per VIN for BLE authentication
  val mapBleInformation = HashMap<String, VehicleBleInformation?>()

  /**
   * Every emission is a new HashMap copy of mapBleInformation, so later edits to the cache don't
   * alter an emitted value. StateFlow skips a value equal to the current one, so re-emitting an
   * unchanged map does not notify collectors.
   */
  private val vehicleBleInformation =
    MutableStateFlow<HashMap<String, VehicleBleInformation?>>(hashMapOf())
  override val vehiclesBleInformation: SharedFlow<HashMap<String, VehicleBleInformation?>>
    get() = vehicleBleInformation.asSharedFlow()

  /**
   * Written by keyPairProvider and set to null at logout.
   */
  internal var keyPair: BLEIdentKeyPair? = null
  override val vehicleManagerKeyPair: EdDSASigning.KeyPair?
    get() = keyPair?.genxKeyPair
  /**
   * Holds the full server states from the last successful reload, keyed as in the response.
   * getAntennaInformation looks them up by VIN.
   */
  private var cryptoInformation: HashMap<String, BLEInformationState> = hashMapOf()

  /**
   * Adapts a GenX key pair to BLEIdent.KeyPair. serialize and fromJson round-trip it as
   * {"publicKey":{"rawValue":base64},"privateKey":{"rawValue":base64}}, using Base64 NO_WRAP.
   */
  data class BLEIdentKeyPair(val genxKeyPair: EdDSASigning.KeyPair) :
    technology.cariad.cat.bleident.BLEIdent.KeyPair {
    override val publicKeyData: ByteArray get() = genxKeyPair.publicKey.rawValue
    override val privateKeyData: ByteArray get() = genxKeyPair.privateKey.rawValue

    @Throws(JSONException::class)
    override fun serialize(): JSONObject =
      JSONObject()
        .put(KEY_PUBLIC, JSONObject().put(KEY_RAW_VALUE, Base64.encodeToString(publicKeyData, Base64.NO_WRAP)))
        .put(KEY_PRIVATE, JSONObject().put(KEY_RAW_VALUE, Base64.encodeToString(privateKeyData, Base64.NO_WRAP)))

    companion object {
      private const val KEY_PUBLIC = "publicKey"
      private const val KEY_PRIVATE = "privateKey"
      private const val KEY_RAW_VALUE = "rawValue"

      @Throws(JSONException::class)
      fun fromJson(jsonObject: JSONObject): BLEIdentKeyPair {
        val publicKeyData = Base64.decode(
          jsonObject
            .getJSONObject(KEY_PUBLIC)
            .getString(KEY_RAW_VALUE),
          Base64.NO_WRAP,
        )
        val privateKeyData = Base64.decode(
          jsonObject
            .getJSONObject(KEY_PRIVATE)
            .getString(KEY_RAW_VALUE),
          Base64.NO_WRAP,
        )

        // Raw key data rejected by the PublicKey or PrivateKey constructors becomes a
        // JSONException, so callers only have to handle the one exception type declared by
        // @Throws.
        return BLEIdentKeyPair(
          genxKeyPair = EdDSASigning.KeyPair(
            publicKey = EdDSASigning.PublicKey(publicKeyData)
              ?: throw JSONException("Invalid public key in persisted BLEIdent key pair"),
            privateKey = EdDSASigning.PrivateKey(privateKeyData)
              ?: throw JSONException("Invalid private key in persisted BLEIdent key pair"),
          ),
        )
      }
    }
  }

  override suspend fun reloadAgreement() {
    // Does nothing while no vehicle is connected, which leaves agreementGiven and the caches
    // unchanged.
    if (connectivityRepository.connectedVehicleStateFlow.value == null)
      return
    try {
      val bleIdentConnector = getBleIdentConnector()
      val reloadAgreementResponse = bleIdentConnector.agreement.suspendReload()
      reloadAgreementResponse.errorOrNull?.let {
        // A missing status becomes 0, which falls outside 500..599 and so clears the flag.
        val statusCode =
          it
            .asUnderlyingError
            .httpResponseStatusCode
            ?.statusCode
            ?: 0
        is500Error = statusCode in 500..599
      }
      // A failed reload has no result, which counts as no agreement.
      agreementGiven = reloadAgreementResponse.resultOrNull ?: false
      // Returns early inside unless agreementGiven was just set to true.
      reloadBleInformation()
    } catch (e: Exception) {
      // Also reached when createBLEIdentConnector returns null, since !! turns that into an
      // exception.
      agreementGiven = false
      L.e {
        "***Pilopa*** Error during reloadAgreement or downloadDdaData: $e"
      }
    }
  }

  /**
   * Key presence is judged by the public key the connector holds. The hex form is only used for
   * logging.
   */
  private suspend fun isKeyGenerated(): Boolean {
    val bleIdentConnector = getBleIdentConnector()
    val mobilePublicKey = bleIdentConnector.getKeyPair()?.publicKeyData?.asHex(true)
    L.d {
      "***Pilopa*** mobilePublicKey: $mobilePublicKey"
    }
    return mobilePublicKey != null
  }

  private suspend fun generateKey() {
    val bleIdentConnector = getBleIdentConnector()
    // generateAndUploadKey returns an error on failure and null on success. Success continues
    // straight into giveAgreement, which then reloads BLE information.
    bleIdentConnector.generateAndUploadKey()?.let {
      L.e {
        "***Pilopa*** Keys could not be generated and uploaded: $it"
      }
      val statusCode = it.asUnderlyingError?.httpResponseStatusCode?.statusCode
        ?: 0
      is500Error = statusCode in 500..599
    } ?: run {
      is500Error = false
      giveAgreement()
    }
  }

  /**
   * Each call advances one stage. With no key, it generates one and, on success, also gives the
   * agreement and reloads. With a key but no agreement, it gives the agreement and reloads.
   * Otherwise it only reloads.
   */
  override suspend fun downloadDdaData() {
    if (!isKeyGenerated()) {
      generateKey()
    } else if (!agreementGiven) {
      giveAgreement()
    } else {
      reloadBleInformation()
    }
  }

  override fun logout() {
    // Unregistration runs on GlobalScope so it is not cancelled together with coroutineScope below.
    if (mapBleInformation.isNotEmpty()) {
      // The pair is captured now because keyPair is set to null further down, before the launched
      // job runs.
      val genxKeyPair = keyPair?.genxKeyPair
      val vins = mapBleInformation.keys.toList()
      // The cache is cleared at logout, and unregistration works on a copy of the VINs. It is not
      // cleared at all when logout starts with an empty map.
      mapBleInformation.clear()
      @OptIn(DelicateCoroutinesApi::class)
      GlobalScope.launch {
        if (genxKeyPair != null) {
          // A separate BleService is used for unregistration. finally closes it even if
          // unregisterVehicle throws, but any VINs after the failing one are then skipped.
          val logoutBleService = BleService(context, deviceInformation, genxKeyPair)
          try {
            vins.forEach { vin ->
              logoutBleService.unregisterVehicle(vin)
            }
          } finally {
            logoutBleService.close()
          }
        } else {
          L.e { "***Pilopa*** logout(): keypair unavailable, skipping vehicle unregistration" }
        }

      }
    }

    // Captured so clearKeychain acts on the old connector after the field is set to null.
    val loggedOutConnector = bleIdentConnector
    @OptIn(DelicateCoroutinesApi::class)
    GlobalScope.launch {
      loggedOutConnector?.clearKeychain()
    }
    bleIdentConnector = null

    coroutineScope.cancel("User logged out")
    coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    agreementGiven = false
    keyPair = null
    cryptoInformation = hashMapOf()
    // Collectors receive an empty map, so UI state no longer shows the previous vehicles.
    vehicleBleInformation.value = hashMapOf()
  }

  /**
   * This method fetches Ble crypto information from the Server and filters the data to be given to
   * the vehicles object for the GenX SDK
   */
  private suspend fun reloadBleInformation() {
    L.d {
      "***Pilopa*** reloadBleInformation start; agreement given: $agreementGiven"
    }

    // Without an agreement the server data is not requested, and nothing is emitted.
    if (!agreementGiven) {
      return
    }
    try {
      val bleIdentConnector = getBleIdentConnector()
      val reloadBleResponse = bleIdentConnector.bleInformation.suspendReload()
      L.d {
        "***Pilopa*** reloadBleInformation suspendReload finished: result=${reloadBleResponse.resultOrNull}, error=${reloadBleResponse.errorOrNull}"
      }

      reloadBleResponse.errorOrNull?.let {
        val statusCode = it.asUnderlyingError.httpResponseStatusCode?.statusCode ?: 0
        is500Error = statusCode in 500..599
      }

      reloadBleResponse.resultOrNull?.let { bleIdentifications ->
        L.d {
          "***Pilopa*** reloadBleInformation finish loading with result: $bleIdentifications"
        }

        is500Error = false

        // The cache is rebuilt from scratch, so VINs missing from the response drop out.
        mapBleInformation.clear()

        cryptoInformation = HashMap(bleIdentifications)
        bleIdentifications.forEach { (_, bleInformationState) ->
          val bleInformation = bleInformationState.bleInformation

          // A state without bleInformation still gets an entry with beacon values 0.
          // checkBleStatus may then replace that entry.
          val vehicleVin = bleInformation?.vin ?: ""
          val major = bleInformation?.beaconInformation?.major ?: 0
          val minor = bleInformation?.beaconInformation?.minor ?: 0

          val vehicleBleInformation = VehicleBleInformation(vehicleVin, major, minor)
          mapBleInformation[vehicleVin] = vehicleBleInformation
          L.d {
            "***Pilopa*** reloadBleInformation for vin=$vehicleVin state=$bleInformationState major=$major minor=$minor"
          }

          // Can overwrite the entry just stored: Available or Outdated states with information
          // rewrite it, and NotAvailable replaces it with null.
          checkBleStatus(vehicleVin, bleInformationState)
        }
        vehicleBleInformation.emit(HashMap(mapBleInformation))
      } ?: run {
        L.e { "***Pilopa*** reloadBleInformation: no result" }
        is500Error = true
        // On a failed reload the previous cache is re-emitted unchanged.
        vehicleBleInformation.emit(HashMap(mapBleInformation))
      }
    } catch (e: Exception) {
      // Exceptions also re-emit the current cache, so collectors still get a value after an error.
      vehicleBleInformation.emit(HashMap(mapBleInformation))
      L.e { "***Pilopa*** Error during reloadBleInformation: $e" }
    }
  }

  private suspend fun giveAgreement() {
    if (!isKeyGenerated()) return
    val bleIdentConnector = getBleIdentConnector()

    // A null return means success. Only then does the agreement flag become true and BLE
    // information get loaded.
    bleIdentConnector.giveAgreement()?.let {
      L.e { "***Pilopa*** Agreement could not be given: $it" }
      agreementGiven = false
    } ?: run {
      agreementGiven = true
      reloadBleInformation()
    }
  }

  private fun checkBleStatus(vin: String, bleInformationState: BLEInformationState) {
    L.d {
      "***Pilopa*** checkBleStatus for vin=$vin state=$bleInformationState"
    }
    // The three branches cover every BLEInformationState handled here. Outdated data is kept the
    // same way as Available data.
    when (bleInformationState) {
      is BLEInformationState.Available -> logBleInformation(
        vin = vin,
        myVehicleBleInformation = bleInformationState.bleInformation,
      )

      is BLEInformationState.NotAvailable -> mapBleInformation[vin] = null
      is BLEInformationState.Outdated ->
        logBleInformation(
          vin = vin,
          myVehicleBleInformation = bleInformationState.bleInformation,
        )
    }
  }

  /**
   * Despite its name, this also writes the map entry. When the information is null, the existing
   * entry stays as it is.
   */
  private fun logBleInformation(vin: String, myVehicleBleInformation: BLEInformation?) {
    myVehicleBleInformation?.let {
      L.d {
        "***Pilopa*** logBleInformation vin=$vin publicKey=${it.publicKey?.asHex(true)} sts=${it.symmetricTransceiverSecret?.let { "***" }} revision=${it.revision} major=${it.beaconInformation.major} minor=${it.beaconInformation.minor}"
      }
      try {
        mapBleInformation[vin] =
          VehicleBleInformation(
            vin,
            it.beaconInformation.major,
            it.beaconInformation.minor,
          )
      } catch (e: Exception) {
        L.e { "***Pilopa*** logBleInformation error for vin=$vin: $e" }
        return
      }
    }
  }

  /** This method provides the crypto information to the GenX SDK to start the authentication */
  override fun getAntennaInformation(vin: String): Vehicle.AntennaInformation? {
    // Reads cryptoInformation rather than mapBleInformation, so the result reflects the last
    // successful reload. The secret is only logged as "***" or null.
    L.d {
      "***Pilopa*** getAntennaInformation vin=$vin publicKey=${cryptoInformation[vin]?.bleInformation?.publicKey?.asHex(true)} sts=${cryptoInformation[vin]?.bleInformation?.symmetricTransceiverSecret?.let { "***" }}"
    }
    return cryptoInformation[vin]?.bleInformation?.getOuterAntennaCredentials()
  }

  private fun BLEInformation.getOuterAntennaCredentials(): Vehicle.AntennaInformation? {
    val maybePublicKey = publicKey?.let { EdDSASigning.PublicKey(it) }
    val symmetricTransceiverSecret = symmetricTransceiverSecret
    // toUShort keeps the low 16 bits: a major of 70000 becomes 4464.
    val beaconInformation = beaconInformation
    // Yields null when the public key is missing or rejected by EdDSASigning.PublicKey, or when
    // the secret is missing. The same secret serves as both the advertisement and the LAM secret.
    return maybePublicKey?.let { vehiclePublicKey ->
      symmetricTransceiverSecret?.let { symmetricTransceiverSecret ->
        Vehicle.AntennaInformation(
          remoteCredentials = RemoteCredentials(
            publicKey = vehiclePublicKey,
            advertisementSecret = symmetricTransceiverSecret,
            lamSecret = symmetricTransceiverSecret,
          ),
          beaconMajor = beaconInformation.major.toUShort(),
          beaconMinor = beaconInformation.minor.toUShort(),
        )
      }
    }
  }

  /**
   * Returns the cached ble ident connector. In case there has not been one set it is created
   * through the [ConnectivityRepository] and cached.
   */
  private suspend fun getBleIdentConnector():
    BLEIdent.Connector {
      // The cached connector is reused, so every caller shares one connector until logout.
      bleIdentConnector?.let { return it }
      // A null connector becomes a NullPointerException. reloadAgreement and reloadBleInformation
      // catch it as an Exception.
      val connector =
        connectivityRepository.createBLEIdentConnector(
          keyPairProvider
        )!!
      bleIdentConnector = connector
      return connector
  }

  /**
   * Lets a GenX Throwable travel in a Result typed with SDKError.
   */
  private data class GenXAsSDKError(val cause: Throwable) : SDKError
}
