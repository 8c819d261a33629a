// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which no registry serves:
// the theme of the payment sheet (the stand-in shows none).
package ru.rustore.sdk.billingclient.provider

import com.obvator.paylib.paylibnative.api.presentation.PaylibNativeThemeProvider

interface BillingClientThemeProvider : PaylibNativeThemeProvider
