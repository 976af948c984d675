/*
 * Wraps a single on/off flag, which has no default value.
 */
package com.norritro.dfdg.entity

data class GameVoice(
    var on: Boolean,
)
