package com.dorrabex.qualaza.beyond.beyond.data.remote.models

data class CarLineItem(
    val carLine: String,
    val image: String,
    val title: String,
    val description: String,
    val carFamilyImageUrl: String,
)
