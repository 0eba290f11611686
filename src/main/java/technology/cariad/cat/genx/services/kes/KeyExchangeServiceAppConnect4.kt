package technology.cariad.cat.genx.services.kes

import technology.cariad.cat.genx.Car2PhoneMode
import technology.cariad.cat.genx.ConnectionState
import technology.cariad.cat.genx.isConnectAllowed

// True when connecting is allowed and a Car2Phone mode other than pairing-active is known.
internal suspend fun Pair<ConnectionState, Car2PhoneMode?>.connect4() =
    first.isConnectAllowed() && second != null && second != Car2PhoneMode.pairingActive
