/*
 * Made Serializable so PlayVideoActivity can read it from an intent extra.
 */
package com.solneto.btsearch.ui

import java.io.Serializable

class PlayVideoInfo(
    val path: String,
    val title: String,
    val cover: String,
) : Serializable
