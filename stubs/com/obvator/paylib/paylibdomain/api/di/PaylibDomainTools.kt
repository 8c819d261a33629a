// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves.
package com.obvator.paylib.paylibdomain.api.di

import com.obvator.paylib.paylibdomain.api.products.interactors.ProductsInteractor
import com.obvator.paylib.paylibdomain.api.purchases.interactors.PurchasesInteractor

interface PaylibDomainTools {
    val productsInteractor: ProductsInteractor
    val purchasesInteractor: PurchasesInteractor
}
