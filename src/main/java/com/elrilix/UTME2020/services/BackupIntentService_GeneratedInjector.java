/*
 * Declares the method through which a Dagger component fills in the fields of a
 * BackupIntentService.
 */
package com.elrilix.UTME2020.services;

public interface BackupIntentService_GeneratedInjector {
  void injectBackupIntentService(BackupIntentService backupIntentService);
}
