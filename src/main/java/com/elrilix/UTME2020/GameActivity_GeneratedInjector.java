package com.elrilix.UTME2020;

// Hilt generated code.
public interface GameActivity_GeneratedInjector {
  /**
   * Lets the activity component set the injected fields of a GameActivity.
   */
  void injectGameActivity(GameActivity gameActivity);
}
