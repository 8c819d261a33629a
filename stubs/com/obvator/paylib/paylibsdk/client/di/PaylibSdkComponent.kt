// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves.
package com.obvator.paylib.paylibsdk.client.di

import com.obvator.paylib.paylibsdk.client.PaylibSdk

interface PaylibSdkComponent {
    fun getSdk(): PaylibSdk
}
