// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves:
// the stand-in has no payment backend, so its payment tools are empty.
package com.obvator.paylib.paylibpayment.api.di

interface PaylibPaymentTools
