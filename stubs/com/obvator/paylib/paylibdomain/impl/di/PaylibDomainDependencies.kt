// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves:
// what the billing client hands the domain layer.
package com.obvator.paylib.paylibdomain.impl.di

import android.content.Context

interface PaylibDomainDependencies {
    val context: Context
    suspend fun getPayToken(): String
}
