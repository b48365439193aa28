/*
 * Declares one method that injects dependencies into a given ContactFragment.
 */
package com.elrilix.UTME2020.ui.user;

public interface ContactFragment_GeneratedInjector {
  void injectContactFragment(ContactFragment contactFragment);
}
