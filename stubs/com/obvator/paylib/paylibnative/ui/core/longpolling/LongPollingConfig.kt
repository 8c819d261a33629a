// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves:
// the settings for polling a payment's status (the stand-in polls nothing).
package com.obvator.paylib.paylibnative.ui.core.longpolling

interface LongPollingConfig
