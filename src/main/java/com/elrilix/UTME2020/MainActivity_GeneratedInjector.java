package com.elrilix.UTME2020;

// Hilt generated code.
public interface MainActivity_GeneratedInjector {
  /**
   * Lets the activity component set a MainActivity's injected fields.
   */
  void injectMainActivity(MainActivity mainActivity);
}
