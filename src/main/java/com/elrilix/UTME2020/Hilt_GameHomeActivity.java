/*
 * Hooks GameHomeActivity into an activity-scoped Hilt component for field injection and ViewModel
 * creation. componentManager() lazily makes the component manager, generatedComponent() returns
 * the component from it, and inject() uses that component's injector on this activity once. The
 * required order is inject() before super.onCreate, and the ViewModel factory comes from Hilt
 * unless Hilt returns none.
 */
package com.elrilix.UTME2020;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated
 * class. It injects the activity's members in onCreate and hands out Hilt's default ViewModel
 * factory.
 */
public abstract class Hilt_GameHomeActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * Assigned once under componentManagerLock; volatile makes that assignment visible to the
   * unlocked check.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Records that injection has begun so inject() runs the injector at most once.
   */
  private boolean injected = false;

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate so the injected fields exist before the superclass and subclass
    // start using them.
    inject();
    super.onCreate(savedInstanceState);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Override point for the manager; componentManager() invokes it once at most, inside the lock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock, so only the first of several racing threads creates the
        // manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // Because the flag is set first, a second call returns at once, also after an injection that
    // threw.
    if (!injected) {
      injected = true;
      ((GameHomeActivity_GeneratedInjector) generatedComponent()).injectGameHomeActivity(UnsafeCasts.<GameHomeActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
    // Only a null Hilt factory lets the AppCompatActivity default through.
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }
}
