// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves.
package com.obvator.paylib.paylibnative.api.di

import com.obvator.paylib.paylibnative.api.presentation.PaylibNativeRouter

interface PaylibNativeTools {
    val paylibNativeRouter: PaylibNativeRouter
}
