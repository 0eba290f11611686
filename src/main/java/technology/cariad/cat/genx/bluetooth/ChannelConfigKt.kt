/*
 * Maps each channel to the Bluetooth UUIDs of its write and notify characteristics, which are used
 * to find those characteristics in a GATT service.
 */
@file:JvmName("ChannelConfigKt")

package technology.cariad.cat.genx.bluetooth

import technology.cariad.cat.genx.Channel

internal fun Channel.writeCharacteristicUUID() = when (this) {
    Channel.DATA -> Bluetooth.dataWriteCharacteristicUUID
    Channel.HANDSHAKE -> Bluetooth.handshakeWriteCharacteristicUUID
}

internal fun Channel.notifyCharacteristicUUID() = when (this) {
    Channel.DATA -> Bluetooth.dataNotifyCharacteristicUUID
    Channel.HANDSHAKE -> Bluetooth.handshakeNotifyCharacteristicUUID
}
