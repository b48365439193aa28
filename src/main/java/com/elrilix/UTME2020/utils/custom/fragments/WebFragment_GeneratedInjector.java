/*
 * Declares the call Hilt_WebFragment.inject makes to fill a WebFragment's members.
 */
package com.elrilix.UTME2020.utils.custom.fragments;

public interface WebFragment_GeneratedInjector {
  void injectWebFragment(WebFragment webFragment);
}
