// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves:
// the coroutine helper the repo's CoroutinesFactory makes (nothing in the stand-in needs one).
package com.obvator.paylib.paylibplatform.impl.coroutines

class CoroutinesHelper
