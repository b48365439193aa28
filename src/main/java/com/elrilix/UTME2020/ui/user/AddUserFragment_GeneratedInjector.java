/*
 * Declares one method that injects dependencies into a given AddUserFragment.
 */
package com.elrilix.UTME2020.ui.user;

public interface AddUserFragment_GeneratedInjector {
  void injectAddUserFragment(AddUserFragment addUserFragment);
}
