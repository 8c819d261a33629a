// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves:
// the SDK's logger and the app's own logger it may forward to.
package com.obvator.paylib.payliblogging.api.logging

interface PaylibLogger {
    fun d(message: () -> String)
}

fun interface PaylibLoggerFactory {
    fun get(tag: String): PaylibLogger
}

interface ExternalPaylibLogger {
    fun d(message: () -> String)
}

fun interface ExternalPaylibLoggerFactory {
    fun create(tag: String): ExternalPaylibLogger
}
