/*
 * Builds QuestionViewModel instances for the keyed ViewModel factory map. It holds Providers for
 * the question and result repositories, the user DAO and the app repository, and resolves all four
 * only when create is called.
 */
package com.elrilix.UTME2020.ui.exam;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.elrilix.UTME2020.data.daos.UserDao;
import com.elrilix.UTME2020.data.repositories.AppRepository;
import com.elrilix.UTME2020.data.repositories.ExamResultRepository;
import com.elrilix.UTME2020.data.repositories.QuestionRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class QuestionViewModel_AssistedFactory implements ViewModelAssistedFactory<QuestionViewModel> {
  private final Provider<QuestionRepository> questionRepo;

  private final Provider<ExamResultRepository> resultRepo;

  private final Provider<UserDao> userDao;

  private final Provider<AppRepository> appRepo;

  @Inject
  QuestionViewModel_AssistedFactory(Provider<QuestionRepository> questionRepo,
      Provider<ExamResultRepository> resultRepo, Provider<UserDao> userDao,
      Provider<AppRepository> appRepo) {
    this.questionRepo = questionRepo;
    this.resultRepo = resultRepo;
    this.userDao = userDao;
    this.appRepo = appRepo;
  }

  @Override
  public QuestionViewModel create(SavedStateHandle handle) {
    // Each call asks every Provider again, and the SavedStateHandle is ignored. Reordering these
    // arguments would break the match with the QuestionViewModel constructor, whose order is
    // question repository, result repository, DAO, app repository.
    return new QuestionViewModel(questionRepo.get(), resultRepo.get(), userDao.get(), appRepo.get());
  }
}
