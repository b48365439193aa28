/*
 * Sets the injectable fields of a BackupIntentService: a BackupDataSource, an
 * ExamResultDataSource, and the App, User and Study repositories. The constructor stores five
 * providers. injectMembers takes one value from each provider and assigns it through a static
 * setter for that field. The setters write straight to the service's fields, so those fields must
 * be accessible from this package. Each setter can also be called alone to set one dependency.
 */
package com.elrilix.UTME2020.services;

import com.elrilix.UTME2020.data.localDataSources.ExamResultDataSource;
import com.elrilix.UTME2020.data.remoteDataSources.BackupDataSource;
import com.elrilix.UTME2020.data.repositories.AppRepository;
import com.elrilix.UTME2020.data.repositories.StudyRepository;
import com.elrilix.UTME2020.data.repositories.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackupIntentService_MembersInjector implements MembersInjector<BackupIntentService> {
  private final Provider<BackupDataSource> backupDsProvider;

  private final Provider<ExamResultDataSource> resultDsProvider;

  private final Provider<AppRepository> appRepoProvider;

  private final Provider<UserRepository> userRepoProvider;

  private final Provider<StudyRepository> studyRepoProvider;

  /**
   * The providers are stored but not called here, so no dependency is created until injectMembers
   * runs.
   */
  public BackupIntentService_MembersInjector(Provider<BackupDataSource> backupDsProvider,
      Provider<ExamResultDataSource> resultDsProvider, Provider<AppRepository> appRepoProvider,
      Provider<UserRepository> userRepoProvider, Provider<StudyRepository> studyRepoProvider) {
    this.backupDsProvider = backupDsProvider;
    this.resultDsProvider = resultDsProvider;
    this.appRepoProvider = appRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.studyRepoProvider = studyRepoProvider;
  }

  public static MembersInjector<BackupIntentService> create(
      Provider<BackupDataSource> backupDsProvider,
      Provider<ExamResultDataSource> resultDsProvider, Provider<AppRepository> appRepoProvider,
      Provider<UserRepository> userRepoProvider, Provider<StudyRepository> studyRepoProvider) {
    return new BackupIntentService_MembersInjector(backupDsProvider, resultDsProvider, appRepoProvider, userRepoProvider, studyRepoProvider);
  }

  /**
   * Each call asks every provider again and overwrites all five fields. The fields are filled in a
   * fixed order from backupDs to studyRepo. If a provider throws, the fields after it keep their
   * earlier values.
   */
  @Override
  public void injectMembers(BackupIntentService instance) {
    injectBackupDs(instance, backupDsProvider.get());
    injectResultDs(instance, resultDsProvider.get());
    injectAppRepo(instance, appRepoProvider.get());
    injectUserRepo(instance, userRepoProvider.get());
    injectStudyRepo(instance, studyRepoProvider.get());
  }

  /**
   * Each setter is a plain field write with no check, so passing null stores null in the service.
   */
  public static void injectBackupDs(BackupIntentService instance, BackupDataSource backupDs) {
    instance.backupDs = backupDs;
  }

  public static void injectResultDs(BackupIntentService instance, ExamResultDataSource resultDs) {
    instance.resultDs = resultDs;
  }

  public static void injectAppRepo(BackupIntentService instance, AppRepository appRepo) {
    instance.appRepo = appRepo;
  }

  public static void injectUserRepo(BackupIntentService instance, UserRepository userRepo) {
    instance.userRepo = userRepo;
  }

  public static void injectStudyRepo(BackupIntentService instance, StudyRepository studyRepo) {
    instance.studyRepo = studyRepo;
  }
}
