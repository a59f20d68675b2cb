/*
 * Holds a mutable pair of integers, image and angle, with data-class equality.
 */
package com.lorlaren.proedits.model

data class Nudge(var image: Int, var angle: Int)
