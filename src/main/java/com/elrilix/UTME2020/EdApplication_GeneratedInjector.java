package com.elrilix.UTME2020;

// Hilt generated code.
public interface EdApplication_GeneratedInjector {
  /**
   * The singleton component implements this to inject the application object itself.
   */
  void injectEdApplication(EdApplication edApplication);
}
