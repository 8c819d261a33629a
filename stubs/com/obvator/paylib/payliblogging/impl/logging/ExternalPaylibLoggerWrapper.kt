// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves:
// logs through the app's logger, or nowhere when the app gave none.
package com.obvator.paylib.payliblogging.impl.logging

import com.obvator.paylib.payliblogging.api.logging.ExternalPaylibLogger
import com.obvator.paylib.payliblogging.api.logging.PaylibLogger

internal class ExternalPaylibLoggerWrapper(private val logger: ExternalPaylibLogger?) : PaylibLogger {

    override fun d(message: () -> String) {
        logger?.d(message)
    }
}
