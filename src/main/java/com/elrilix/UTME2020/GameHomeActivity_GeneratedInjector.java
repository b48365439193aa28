/*
 * Lets the activity component inject fields into GameHomeActivity instances.
 */
package com.elrilix.UTME2020;

// Hilt generated code.
public interface GameHomeActivity_GeneratedInjector {
  void injectGameHomeActivity(GameHomeActivity gameHomeActivity);
}
