package com.elrilix.UTME2020.ui.others;

import com.elrilix.UTME2020.utils.custom.fragments.WebFragment;

import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated
 * class. Its superclass is itself an entry point and sets up the component; this base injects
 * through the subclass's own injector.
 */
public abstract class Hilt_WebViewFragment extends WebFragment {
  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((WebViewFragment_GeneratedInjector) generatedComponent()).injectWebViewFragment(UnsafeCasts.<WebViewFragment>unsafeCast(this));
    }
  }
}
