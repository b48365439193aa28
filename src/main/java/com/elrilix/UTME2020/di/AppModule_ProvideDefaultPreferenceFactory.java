/*
 * Supplies a SharedPreferences to Dagger from a Context. get() asks the context provider on each
 * call and passes the result to AppModule.INSTANCE.provideDefaultPreference through the static
 * provideDefaultPreference.
 */
package com.elrilix.UTME2020.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDefaultPreferenceFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDefaultPreferenceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideDefaultPreference(contextProvider.get());
  }

  public static AppModule_ProvideDefaultPreferenceFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideDefaultPreferenceFactory(contextProvider);
  }

  public static SharedPreferences provideDefaultPreference(Context context) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so
    // injected preference fields are never null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDefaultPreference(context));
  }
}
