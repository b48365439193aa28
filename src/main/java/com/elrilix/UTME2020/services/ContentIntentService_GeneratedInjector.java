/*
 * Declares the method through which a Dagger component fills in the fields of a
 * ContentIntentService.
 */
package com.elrilix.UTME2020.services;

public interface ContentIntentService_GeneratedInjector {
  void injectContentIntentService(ContentIntentService contentIntentService);
}
