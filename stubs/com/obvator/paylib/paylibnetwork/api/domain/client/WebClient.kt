// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves:
// the web client's request, response and settings.
package com.obvator.paylib.paylibnetwork.api.domain.client

data class WebRequest(
    val method: String,
    val url: String,
    val bodyString: String?
)

data class WebResponse(
    val request: WebRequest,
    val code: Int,
    val message: String,
    val contentString: String?
)

data class WebClientConfig(val options: Map<String, String>?)
