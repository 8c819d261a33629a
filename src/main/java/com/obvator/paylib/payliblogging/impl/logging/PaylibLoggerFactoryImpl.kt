/*
 * Hands out a PaylibLogger per tag, backed by an optional externally supplied factory.
 */
package com.obvator.paylib.payliblogging.impl.logging

import com.obvator.paylib.payliblogging.api.logging.ExternalPaylibLoggerFactory
import com.obvator.paylib.payliblogging.api.logging.PaylibLogger
import com.obvator.paylib.payliblogging.api.logging.PaylibLoggerFactory
import javax.inject.Inject

class PaylibLoggerFactoryImpl @Inject constructor(
    private val externalPaylibLoggerFactory: ExternalPaylibLoggerFactory?
) : PaylibLoggerFactory {

    override fun get(tag: String): PaylibLogger {
        // When no external factory is injected, the wrapper is built with null, so get itself
        // still returns a logger.
        return ExternalPaylibLoggerWrapper(externalPaylibLoggerFactory?.create(tag))
    }
}
