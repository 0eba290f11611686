/*
 * Maps raw history strings onto the known Operation, Channel and RstResult constants, falling back
 * to a new wrapper that keeps unrecognised text. The callers uppercase first, so the comparisons
 * here are exact and case-sensitive.
 */
@file:JvmName("RemoteStartActionHistoryKt")

package technology.cariad.cat.mbb.remotestart

/**
 * A match returns the shared companion instance, e.g. "STOP_ENGINE" gives stopEngine. A lowercase
 * "stop_engine" would reach else and be wrapped as is.
 */
internal val String.toOperation: RemoteStartActionHistory.HistoryItem.Operation
    get() = when (this) {
        RemoteStartActionHistory.HistoryItem.Operation.pairMobileDevice.rawValue ->
            RemoteStartActionHistory.HistoryItem.Operation.pairMobileDevice

        RemoteStartActionHistory.HistoryItem.Operation.removePairing.rawValue ->
            RemoteStartActionHistory.HistoryItem.Operation.removePairing

        RemoteStartActionHistory.HistoryItem.Operation.startEngine.rawValue ->
            RemoteStartActionHistory.HistoryItem.Operation.startEngine

        RemoteStartActionHistory.HistoryItem.Operation.stopEngine.rawValue ->
            RemoteStartActionHistory.HistoryItem.Operation.stopEngine

        else ->
            RemoteStartActionHistory.HistoryItem.Operation(this)
    }

/**
 * APP is the only known channel, so one comparison decides between the constant and a wrapper.
 */
internal val String.toChannel: RemoteStartActionHistory.HistoryItem.Channel
    get() = if (this == RemoteStartActionHistory.HistoryItem.Channel.app.rawValue) {
        RemoteStartActionHistory.HistoryItem.Channel.app
    } else {
        RemoteStartActionHistory.HistoryItem.Channel(this)
    }

/**
 * Same pattern: "END_OK" yields endOk, and any other text becomes a new RstResult.
 */
internal val String.toRstResult: RemoteStartActionHistory.HistoryItem.RstResult
    get() = when (this) {
        RemoteStartActionHistory.HistoryItem.RstResult.endError.rawValue ->
            RemoteStartActionHistory.HistoryItem.RstResult.endError

        RemoteStartActionHistory.HistoryItem.RstResult.endOk.rawValue ->
            RemoteStartActionHistory.HistoryItem.RstResult.endOk

        else ->
            RemoteStartActionHistory.HistoryItem.RstResult(this)
    }
