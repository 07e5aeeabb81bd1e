/*
 * Returns the receiver after running block on it only when condition is true.
 */
package com.solneto.xbqcore.ext

fun <T> T.applyIf(condition: Boolean, block: T.() -> Unit): T {
    if (condition) block(this)
    return this
}
