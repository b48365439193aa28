/*
 * Fills ContentIntentService's injected members when the service starts. onCreate runs inject()
 * ahead of IntentService's own onCreate, so those members are ready before that setup; inject()
 * reaches the component through a ServiceComponentManager built on first use and passes this
 * service to ContentIntentService_GeneratedInjector.
 */
package com.elrilix.UTME2020.services;

import android.app.IntentService;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated
 * class. It injects the service's members in onCreate.
 */
public abstract class Hilt_ContentIntentService extends IntentService implements GeneratedComponentManager<Object> {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_ContentIntentService(String name) {
    super(name);
  }

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  protected final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Testing again under the lock keeps two threads that both saw null from building two
        // managers.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set first, so each later call returns without injecting a second time.
      injected = true;
      ((ContentIntentService_GeneratedInjector) generatedComponent()).injectContentIntentService(UnsafeCasts.<ContentIntentService>unsafeCast(this));
    }
  }
}
