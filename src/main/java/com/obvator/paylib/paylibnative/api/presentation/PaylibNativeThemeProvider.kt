package com.obvator.paylib.paylibnative.api.presentation

import com.obvator.paylib.paylibnative.api.entity.PaylibNativeTheme

/**
 * The interface describes the theme provider for the native SDK
 */
interface PaylibNativeThemeProvider {
    /**
     * Null means no custom theme is supplied, and both members have defaults so implementers may
     * override either.
     */
    val theme: PaylibNativeTheme?
        get() = null

    fun useThemeIcon(): Boolean = false
}
