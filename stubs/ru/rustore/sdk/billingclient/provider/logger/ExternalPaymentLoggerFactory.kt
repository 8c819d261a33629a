// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which no registry serves:
// the app's own payment logger (the stand-in logs nothing).
package ru.rustore.sdk.billingclient.provider.logger

interface ExternalPaymentLoggerFactory
