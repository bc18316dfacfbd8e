@file:JvmName("UserUtil")

package com.valdato.snuppsdroid.model

import com.valdato.snuppsdroid.data.refreshAssured

fun User.isBlocked(): Boolean? {
    // The block record is keyed by the current user then this user, so it only reflects whether
    // the signed-in user blocked this one.
    val block = Block.get(User.getMe().userId, userId)
    return if (block.isLoaded) {
        block.isBlocked
    } else {
        // Block state is unknown until it has been loaded
        null
    }
}

/**
 * Unlike isBlocked, this suspends to load an unloaded record instead of returning null.
 */
suspend fun User.checkIsBlocked(): Boolean? {
    val block = Block.get(User.getMe().userId, userId)
    return if (block.isLoaded) {
        block.isBlocked
    } else {
        // Load the block state before reading it
        block.refreshAssured()
        block.isBlocked
    }
}
