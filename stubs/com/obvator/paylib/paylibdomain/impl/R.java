// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry
// serves: the resource class of its domain module. Its resources are not in this app, so the id is 0
// (no resource); getString with it throws Resources.NotFoundException.
package com.obvator.paylib.paylibdomain.impl;

public final class R {
  public static final class string {
    public static int paylib_domain_tinkoff_application_package_name = 0;
  }
}
