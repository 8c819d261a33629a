/*
 * Supplies Dagger with CoroutinesHelper objects: each get() builds a new one, but the factory
 * itself is one shared instance.
 */
package com.obvator.paylib.paylibplatform.impl.coroutines;

import dagger.internal.Factory;

public final class CoroutinesFactory implements Factory<CoroutinesHelper> {
  @Override
  public CoroutinesHelper get() {
    return newInstance();
  }

  public static CoroutinesFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static CoroutinesHelper newInstance() {
    return new CoroutinesHelper();
  }

  /**
   * Class loading creates INSTANCE once, on the first create() call.
   */
  private static final class SingletonHolder {
    private static final CoroutinesFactory INSTANCE = new CoroutinesFactory();
  }
}
