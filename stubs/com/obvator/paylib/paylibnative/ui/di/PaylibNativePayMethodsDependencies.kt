// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves.
package com.obvator.paylib.paylibnative.ui.di

interface PaylibNativePayMethodsDependencies
