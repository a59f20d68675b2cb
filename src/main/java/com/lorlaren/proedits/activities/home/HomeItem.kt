package com.lorlaren.proedits.activities.home

/**
 * Mutable row model: name is the label and image is a drawable resource id.
 */
data class HomeItem(
    var id: Int,
    var name: String,
    var image: Int,
)
