/*
 * Wraps a single server_id string, which stays empty unless a caller sets it.
 */
package com.module.imageeffect.entity

data class Extra(var server_id: String = "")
