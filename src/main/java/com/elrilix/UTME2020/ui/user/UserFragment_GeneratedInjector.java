/*
 * Declares one method that injects dependencies into a given UserFragment.
 */
package com.elrilix.UTME2020.ui.user;

public interface UserFragment_GeneratedInjector {
  void injectUserFragment(UserFragment userFragment);
}
