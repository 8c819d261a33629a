// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves.
package com.obvator.paylib.paylibnative.api.entity

enum class PaylibNativeTheme {
    LIGHT,
    DARK
}
