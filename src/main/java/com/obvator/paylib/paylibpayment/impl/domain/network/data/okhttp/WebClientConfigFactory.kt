/*
 * Builds a WebClientConfig whose options carry at most one entry, the SSL-disable flag.
 */
package com.obvator.paylib.paylibpayment.impl.domain.network.data.okhttp

import com.obvator.paylib.paylibnetwork.api.domain.client.WebClientConfig

import javax.inject.Inject

class WebClientConfigFactory @Inject constructor() {

    /**
     * For false, takeIf yields null, so options is null rather than an empty map.
     */
    fun createConfig(
        disableSsl: Boolean,
    ): WebClientConfig = WebClientConfig(
        options = disableSsl.takeIf(true::equals)?.let { mapOf("disableSsl" to "true") }
    )
}
