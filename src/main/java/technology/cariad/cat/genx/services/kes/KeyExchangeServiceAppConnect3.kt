package technology.cariad.cat.genx.services.kes

import technology.cariad.cat.genx.Car2PhoneMode
import technology.cariad.cat.genx.ConnectionState

// Combines the current connection state and Car2Phone mode into a pair.
internal suspend fun connect3(state: ConnectionState, mode: Car2PhoneMode?) = state to mode
