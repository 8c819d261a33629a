/*
 * Writes debug log lines for web traffic, marking outgoing requests with --> and responses and
 * failures with <--. Each message is wrapped in a lambda and passed to the logger through the
 * private log helper, so building the string is left to the logger.
 */
package com.obvator.paylib.paylibpayment.impl.domain.network.data.interceptor

import com.obvator.paylib.payliblogging.api.logging.PaylibLogger
import com.obvator.paylib.payliblogging.api.logging.PaylibLoggerFactory
import com.obvator.paylib.paylibnetwork.api.domain.client.WebRequest
import com.obvator.paylib.paylibnetwork.api.domain.client.WebResponse
import com.obvator.paylib.paylibpayment.impl.domain.network.data.RequestRecord
import com.obvator.paylib.paylibpayment.impl.utls.formatTag

import javax.inject.Inject

class LoggingInterceptor @Inject constructor(
    loggerFactory: PaylibLoggerFactory
) {

    private val logger: PaylibLogger = loggerFactory.get("LoggingInterceptor")

    fun logRequest(request: WebRequest) {
        log { "--> [${request.formatTag()}] ${request.method} ${request.url}" }
        // Copied to a local so the null check smart-casts, and a null body adds no second line.
        val bodyString = request.bodyString
        if (bodyString != null) {
            log { "--> [${request.formatTag()}] $bodyString" }
        }
    }

    fun logFailure(request: RequestRecord, exception: Exception) {
        // Tagged with the record's code, because a RequestRecord is logged here rather than a
        // WebRequest.
        log { "<-- [${request.code}] ${request.method} ${request.url} FAILED: $exception" }
    }

    fun logResponse(response: WebResponse) {
        val request = response.request
        log { "<-- [${request.formatTag()}] ${request.method} ${request.url} ${response.code} ${response.message}" }
        val contentString = response.contentString
        if (contentString != null) {
            log { "<-- [${request.formatTag()}] $contentString" }
        }
    }

    private fun log(message: () -> String) {
        logger.d { message() }
    }
}
