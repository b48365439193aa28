/*
 * Declares the method through which a Dagger component fills in the fields of an LRIntentService.
 */
package com.elrilix.UTME2020.services;

public interface LRIntentService_GeneratedInjector {
  void injectLRIntentService(LRIntentService lRIntentService);
}
