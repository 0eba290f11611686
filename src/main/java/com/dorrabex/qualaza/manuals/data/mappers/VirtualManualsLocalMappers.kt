/*
 * Converts between the VirtualManuals model and the local VirtualManualsEntity, in both
 * directions.
 */
package com.dorrabex.qualaza.manuals.data.mappers

import com.dorrabex.qualaza.manuals.data.local.VirtualManualsEntity

fun VirtualManuals.toVirtualManualsEntity(): VirtualManualsEntity {
    return VirtualManualsEntity(
        tags = tags,
        panoramas = panoramas,
        cards = cards,
    )
}

/**
 * Null tags or cards become empty lists but null panoramas stay null, so converting an entity here
 * and back turns null tags or cards into empty lists.
 */
fun VirtualManualsEntity.toVirtualManuals(): VirtualManuals {
    return VirtualManuals(
        tags = tags ?: emptyList(),
        panoramas = panoramas,
        cards = cards ?: emptyList(),
    )
}
