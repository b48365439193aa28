/*
 * Builds the app-wide Hilt component from the application context and injects EdApplication with
 * it when the app starts. The component supplier runs only when generatedComponent() first asks
 * the ApplicationComponentManager for the component. Injection happens in onCreate ahead of
 * super.onCreate.
 */
package com.elrilix.UTME2020;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.HiltAndroidApp annotated
 * class. It builds the singleton component with the application context and injects the
 * application in onCreate.
 */
public abstract class Hilt_EdApplication extends Application implements GeneratedComponentManager<Object> {
  /**
   * Final and created with the object, so every caller shares one manager; the supplier inside is
   * not run until a component is requested.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // ApplicationContextModule receives this application, which becomes the context the
      // singleton component provides.
      return DaggerEdApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_EdApplication.this))
          .build();
    }
  });

  protected final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Injects before super.onCreate, with no injected flag, since the platform calls
   * Application.onCreate once per process.
   */
  @CallSuper
  @Override
  public void onCreate() {
    ((EdApplication_GeneratedInjector) generatedComponent()).injectEdApplication(UnsafeCasts.<EdApplication>unsafeCast(this));
    super.onCreate();
  }
}
