// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves:
// the stand-in has no network, so its network tools are empty.
package com.obvator.paylib.paylibnetwork.api.di

interface PaylibNetworkTools
