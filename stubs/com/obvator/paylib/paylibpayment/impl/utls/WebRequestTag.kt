// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves:
// a tag that pairs a request's log lines with its response's (the same request object).
package com.obvator.paylib.paylibpayment.impl.utls

import com.obvator.paylib.paylibnetwork.api.domain.client.WebRequest

fun WebRequest.formatTag(): String = Integer.toHexString(System.identityHashCode(this))
