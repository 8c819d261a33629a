/*
 * Closed set of web payment states: idle, loading, cancelled or completed.
 */
package com.obvator.paylib.paylibnative.ui.screens.webpayment

internal sealed class WebPaymentState {

    object Idle : WebPaymentState()

    /**
     * Loading() with no argument carries a null message.
     */
    data class Loading(val userMessage: String? = null) : WebPaymentState()

    object Cancelled : WebPaymentState()

    object Completed : WebPaymentState()
}
