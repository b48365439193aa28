/*
 * Declares the method through which a component injects a ContentUpdateFragment's members.
 */
package com.elrilix.UTME2020.ui.content;

public interface ContentUpdateFragment_GeneratedInjector {
  void injectContentUpdateFragment(ContentUpdateFragment contentUpdateFragment);
}
