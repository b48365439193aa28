/*
 * Builds MainViewModel instances on request, pulling each of its five data dependencies from
 * injected providers at creation time; MainViewModel_HiltModule registers it in the ViewModel
 * factory map.
 */
package com.elrilix.UTME2020;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.elrilix.UTME2020.data.daos.UserDao;
import com.elrilix.UTME2020.data.repositories.AppRepository;
import com.elrilix.UTME2020.data.repositories.ExamResultRepository;
import com.elrilix.UTME2020.data.repositories.NotificationRepository;
import com.elrilix.UTME2020.data.repositories.QuestionRepository;

import javax.inject.Inject;
import javax.inject.Provider;

// Hilt generated code.
public final class MainViewModel_AssistedFactory implements ViewModelAssistedFactory<MainViewModel> {
  private final Provider<AppRepository> appRepo;

  private final Provider<UserDao> userDao;

  private final Provider<NotificationRepository> notificationRepo;

  private final Provider<QuestionRepository> questionRepository;

  private final Provider<ExamResultRepository> resultRepository;

  /**
   * Receives providers rather than objects, so nothing is resolved until create runs.
   */
  @Inject
  MainViewModel_AssistedFactory(Provider<AppRepository> appRepo, Provider<UserDao> userDao,
      Provider<NotificationRepository> notificationRepo,
      Provider<QuestionRepository> questionRepository,
      Provider<ExamResultRepository> resultRepository) {
    this.appRepo = appRepo;
    this.userDao = userDao;
    this.notificationRepo = notificationRepo;
    this.questionRepository = questionRepository;
    this.resultRepository = resultRepository;
  }

  /**
   * Calls get() on every provider for each ViewModel, passing results in the order MainViewModel's
   * constructor expects: app repository, user DAO, notifications, questions, results.
   */
  @Override
  public MainViewModel create(SavedStateHandle handle) {
    return new MainViewModel(appRepo.get(), userDao.get(), notificationRepo.get(), questionRepository.get(), resultRepository.get());
  }
}
