// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves:
// opens the payment sheet; the stand-in never gets that far, so it has nothing to open.
package com.obvator.paylib.paylibnative.api.presentation

interface PaylibNativeRouter
