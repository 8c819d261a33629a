// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves:
// the stand-in logs nothing, so its logging tools are empty.
package com.obvator.paylib.payliblogging.api.di

interface PaylibLoggingTools
