// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves:
// what is kept of a request that failed.
package com.obvator.paylib.paylibpayment.impl.domain.network.data

data class RequestRecord(
    val code: Int,
    val method: String,
    val url: String
)
