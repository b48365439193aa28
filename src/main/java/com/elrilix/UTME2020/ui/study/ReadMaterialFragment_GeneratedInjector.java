/*
 * Declares one method that injects dependencies into a given ReadMaterialFragment.
 */
package com.elrilix.UTME2020.ui.study;

public interface ReadMaterialFragment_GeneratedInjector {
  void injectReadMaterialFragment(ReadMaterialFragment readMaterialFragment);
}
