/*
 * Turns the dealers response into domain MyDealer objects, one per item and in the same order, so
 * an empty items list gives an empty list.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.mapper

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.MyDealerDto
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.MyDealersDto
import com.dorrabex.qualaza.beyond.beyond.domain.models.MyDealer

fun MyDealersDto.toMyDealerList(): List<MyDealer> {
    return this.items.map { it.toMyDealer() }
}

/**
 * The source flag isFavourite feeds the target isFavorite.
 */
private fun MyDealerDto.toMyDealer(): MyDealer {
    return MyDealer(
        id = this.id,
        companyName = this.companyName,
        isFavorite = this.isFavourite,
        isAssociated = this.isAssociated
    )
}
