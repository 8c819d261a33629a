/*
 * Pay token record whose constructor throws IllegalArgumentException when its value is blank.
 */
package ru.rustore.sdk.billingclient.domain.model

internal data class SmartPayToken(
    val tokenValue: String,
    val receivingTime: Long,
    val userId: UserId,
    val activeTime: Int
) {

    init {
        require(tokenValue.isNotBlank())
    }
}
