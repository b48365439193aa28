/*
 * Lets the activity component inject fields into GameFinishedActivity instances.
 */
package com.elrilix.UTME2020;

// Hilt generated code.
public interface GameFinishedActivity_GeneratedInjector {
  void injectGameFinishedActivity(GameFinishedActivity gameFinishedActivity);
}
