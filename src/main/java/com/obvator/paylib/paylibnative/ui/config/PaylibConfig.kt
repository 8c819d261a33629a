/*
 * Declares the read-only settings the payment UI reads: feature switches for payment methods and
 * flows, theme and sheet presentation, and long-polling parameters.
 */
package com.obvator.paylib.paylibnative.ui.config

import com.obvator.paylib.paylibnative.api.entity.PaylibNativeTheme
import com.obvator.paylib.paylibnative.ui.core.longpolling.LongPollingConfig

/**
 * The interface declares no default values, so every implementation must supply every property.
 */
internal interface PaylibConfig {
    val isPaylibNativeEnabled: Boolean
    val isPaylibUiEnabled: Boolean
    val theme: PaylibNativeTheme
    val startExpanded: Boolean
    val useSheetHandle: Boolean
    val isPaylibCardsEnabled: Boolean
    val isPaylibSheetEnabled: Boolean
    val isPaylibAddCardFlowWithProfileEnabled: Boolean
    val isPaylibSbpEnabled: Boolean
    val isPaylibSbpAllBanksEnabled: Boolean
    val isPaylibTinkoffPayEnabled: Boolean
    val isPaylibMobileEnabled: Boolean
    val isPaylibUseSaveCardFlowEnabled: Boolean
    val isSbolPayEnabled: Boolean
    val isSbolPayInExecutedStatusAvailable: Boolean
    val longPollingConfig: LongPollingConfig
}
