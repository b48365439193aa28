/*
 * Builds the app's object graph with Dagger and Hilt. One application-wide component keeps a
 * single SharedPreferences, Retrofit, Gson and database object each, creating each on first use
 * with double-checked locking. Nested components for services, retained activities, activities,
 * fragments and views build repositories and data sources on demand from those shared objects.
 * Services get their fields through member injectors, and activities and fragments get a
 * ViewModelProvider.Factory backed by a map from ViewModel class name to a provider of that
 * ViewModel's assisted factory. Providers are lazily created SwitchingProvider objects that call
 * back into their enclosing component by integer id. The Builder must be given an
 * ApplicationContextModule before build; every other component is reached through the builder
 * methods of the one above it.
 */
package com.elrilix.UTME2020;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.elrilix.UTME2020.data.EdUtmeDb;
import com.elrilix.UTME2020.data.daos.GameDao;
import com.elrilix.UTME2020.data.daos.LRDao;
import com.elrilix.UTME2020.data.daos.NotificationDao;
import com.elrilix.UTME2020.data.daos.QuestionDao;
import com.elrilix.UTME2020.data.daos.UserDao;
import com.elrilix.UTME2020.data.localDataSources.ExamResultDataSource;
import com.elrilix.UTME2020.data.localDataSources.GameDataSource;
import com.elrilix.UTME2020.data.localDataSources.QuestionDataSource;
import com.elrilix.UTME2020.data.localDataSources.StudyDataSource;
import com.elrilix.UTME2020.data.localDataSources.SubjectDataSource;
import com.elrilix.UTME2020.data.localDataSources.TopicDataSource;
import com.elrilix.UTME2020.data.remote.ActivationService;
import com.elrilix.UTME2020.data.remote.BackupService;
import com.elrilix.UTME2020.data.remote.ContentService;
import com.elrilix.UTME2020.data.remote.UserService;
import com.elrilix.UTME2020.data.remoteDataSources.ActivationDataSource;
import com.elrilix.UTME2020.data.remoteDataSources.BackupDataSource;
import com.elrilix.UTME2020.data.remoteDataSources.ContentDataSource;
import com.elrilix.UTME2020.data.remoteDataSources.UserDataSource;
import com.elrilix.UTME2020.data.repositories.ActivationRepository;
import com.elrilix.UTME2020.data.repositories.AppRepository;
import com.elrilix.UTME2020.data.repositories.ContentRepository;
import com.elrilix.UTME2020.data.repositories.ExamResultRepository;
import com.elrilix.UTME2020.data.repositories.GameRepository;
import com.elrilix.UTME2020.data.repositories.NotificationRepository;
import com.elrilix.UTME2020.data.repositories.QuestionRepository;
import com.elrilix.UTME2020.data.repositories.RecommendationRepository;
import com.elrilix.UTME2020.data.repositories.StudyRepository;
import com.elrilix.UTME2020.data.repositories.SubjectRepository;
import com.elrilix.UTME2020.data.repositories.UserRepository;
import com.elrilix.UTME2020.di.AppModule;
import com.elrilix.UTME2020.di.AppModule_ProvideActivationServiceFactory;
import com.elrilix.UTME2020.di.AppModule_ProvideBackupServiceFactory;
import com.elrilix.UTME2020.di.AppModule_ProvideClientFactory;
import com.elrilix.UTME2020.di.AppModule_ProvideContentServiceFactory;
import com.elrilix.UTME2020.di.AppModule_ProvideDefaultPreferenceFactory;
import com.elrilix.UTME2020.di.AppModule_ProvideGsonFactory;
import com.elrilix.UTME2020.di.AppModule_ProvideLoggerFactory;
import com.elrilix.UTME2020.di.AppModule_ProvideRetrofitFactory;
import com.elrilix.UTME2020.di.AppModule_ProvideUserServiceFactory;
import com.elrilix.UTME2020.di.DbModule;
import com.elrilix.UTME2020.di.DbModule_ProvideDatabaseFactory;
import com.elrilix.UTME2020.di.DbModule_ProvideGameDaoFactory;
import com.elrilix.UTME2020.di.DbModule_ProvideLRDaoFactory;
import com.elrilix.UTME2020.di.DbModule_ProvideNotificationDaoFactory;
import com.elrilix.UTME2020.di.DbModule_ProvideQuestionDaoFactory;
import com.elrilix.UTME2020.di.DbModule_ProvideUserDaoFactory;
import com.elrilix.UTME2020.services.BackupIntentService;
import com.elrilix.UTME2020.services.BackupIntentService_MembersInjector;
import com.elrilix.UTME2020.services.ContentIntentService;
import com.elrilix.UTME2020.services.ContentIntentService_MembersInjector;
import com.elrilix.UTME2020.services.LRIntentService;
import com.elrilix.UTME2020.services.LRIntentService_MembersInjector;
import com.elrilix.UTME2020.ui.activation.ActivationByKeyFragment;
import com.elrilix.UTME2020.ui.activation.ActivationByPinFragment;
import com.elrilix.UTME2020.ui.activation.ActivationViewModel_AssistedFactory;
import com.elrilix.UTME2020.ui.activation.ActivationViewModel_AssistedFactory_Factory;
import com.elrilix.UTME2020.ui.activation.PaymentDetailsFragment;
import com.elrilix.UTME2020.ui.activation.PaymentPortalFragment;
import com.elrilix.UTME2020.ui.bookmarks.BookmarkViewModel_AssistedFactory;
import com.elrilix.UTME2020.ui.bookmarks.BookmarkViewModel_AssistedFactory_Factory;
import com.elrilix.UTME2020.ui.bookmarks.QuestionFragment;
import com.elrilix.UTME2020.ui.bookmarks.QuestionListFragment;
import com.elrilix.UTME2020.ui.content.ContentUpdateFragment;
import com.elrilix.UTME2020.ui.content.ContentViewModel_AssistedFactory;
import com.elrilix.UTME2020.ui.content.ContentViewModel_AssistedFactory_Factory;
import com.elrilix.UTME2020.ui.exam.ExamHolderFragment;
import com.elrilix.UTME2020.ui.exam.ExamHolderFragment_MembersInjector;
import com.elrilix.UTME2020.ui.exam.QuestionViewModel_AssistedFactory;
import com.elrilix.UTME2020.ui.exam.QuestionViewModel_AssistedFactory_Factory;
import com.elrilix.UTME2020.ui.exam.ReportQuestionDialog;
import com.elrilix.UTME2020.ui.exam.correction.CorrectionFragment;
import com.elrilix.UTME2020.ui.exam.settings.SelectExamByTermFragment;
import com.elrilix.UTME2020.ui.exam.settings.SelectExamByTopicFragment;
import com.elrilix.UTME2020.ui.exam.settings.SettingsViewModel_AssistedFactory;
import com.elrilix.UTME2020.ui.exam.settings.SettingsViewModel_AssistedFactory_Factory;
import com.elrilix.UTME2020.ui.game.CreateProfessionFragment;
import com.elrilix.UTME2020.ui.game.GameViewModel_AssistedFactory;
import com.elrilix.UTME2020.ui.game.GameViewModel_AssistedFactory_Factory;
import com.elrilix.UTME2020.ui.game.GameWelcomeFragment;
import com.elrilix.UTME2020.ui.game.ProfessionFragment;
import com.elrilix.UTME2020.ui.home.HomeFragment;
import com.elrilix.UTME2020.ui.home.HomeViewModel_AssistedFactory;
import com.elrilix.UTME2020.ui.home.HomeViewModel_AssistedFactory_Factory;
import com.elrilix.UTME2020.ui.home.OnlineFeaturesFragment;
import com.elrilix.UTME2020.ui.lrec.LRFragment;
import com.elrilix.UTME2020.ui.lrec.OfflineRecommendationsFragment;
import com.elrilix.UTME2020.ui.lrec.PerformanceReportFragment;
import com.elrilix.UTME2020.ui.lrec.RecommendationViewModel_AssistedFactory;
import com.elrilix.UTME2020.ui.lrec.RecommendationViewModel_AssistedFactory_Factory;
import com.elrilix.UTME2020.ui.notification.NotificationFragment;
import com.elrilix.UTME2020.ui.notification.NotificationViewModel_AssistedFactory;
import com.elrilix.UTME2020.ui.notification.NotificationViewModel_AssistedFactory_Factory;
import com.elrilix.UTME2020.ui.onboarding.RegistrationFragment;
import com.elrilix.UTME2020.ui.onboarding.SettingUpFragment;
import com.elrilix.UTME2020.ui.others.WebViewFragment;
import com.elrilix.UTME2020.ui.result_history.ResultListFragment;
import com.elrilix.UTME2020.ui.result_history.ResultViewModel_AssistedFactory;
import com.elrilix.UTME2020.ui.result_history.ResultViewModel_AssistedFactory_Factory;
import com.elrilix.UTME2020.ui.settings.SettingsFragment;
import com.elrilix.UTME2020.ui.settings.SettingsFragment_MembersInjector;
import com.elrilix.UTME2020.ui.settings.ThemeDialog;
import com.elrilix.UTME2020.ui.settings.ThemeDialog_MembersInjector;
import com.elrilix.UTME2020.ui.study.ReadMaterialFragment;
import com.elrilix.UTME2020.ui.study.SelectSubjectFragment;
import com.elrilix.UTME2020.ui.study.SelectTopicFragment;
import com.elrilix.UTME2020.ui.study.StudyViewModel_AssistedFactory;
import com.elrilix.UTME2020.ui.study.StudyViewModel_AssistedFactory_Factory;
import com.elrilix.UTME2020.ui.user.AddUserFragment;
import com.elrilix.UTME2020.ui.user.ContactFragment;
import com.elrilix.UTME2020.ui.user.UserFragment;
import com.elrilix.UTME2020.ui.user.UserViewModel_AssistedFactory;
import com.elrilix.UTME2020.ui.user.UserViewModel_AssistedFactory_Factory;
import com.elrilix.UTME2020.utils.custom.fragments.WebFragment;
import com.google.gson.Gson;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Application-level component. Its fields hold the state every nested inner class shares, and the
 * inner classes reach that state through the enclosing instance, so one component object owns one
 * set of shared preferences, Retrofit, Gson and database.
 */
public final class DaggerEdApplication_HiltComponents_SingletonC extends EdApplication_HiltComponents.SingletonC {
  /**
   * Consulted on every call that needs the Context or the Application, so those values always come
   * from the module passed to the Builder.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Stays null until applicationContextContextProvider() is first called; it then holds the
   * provider with id 1 of the outer SwitchingProvider.
   */
  private volatile Provider<Context> provideContextProvider;

  /**
   * Holds a MemoizedSentinel until the first sharedPreferences() call and the real instance after
   * it. The field is typed Object so it can hold either, and the sentinel object also serves as
   * the lock for that first creation.
   */
  private volatile Object sharedPreferences = new MemoizedSentinel();

  /**
   * Same sentinel-then-instance scheme as sharedPreferences, filled by retrofit().
   */
  private volatile Object retrofit = new MemoizedSentinel();

  /**
   * Same sentinel-then-instance scheme, filled by gson() and then shared by every data source and
   * repository that takes a Gson.
   */
  private volatile Object gson = new MemoizedSentinel();

  /**
   * Same sentinel-then-instance scheme, filled by edUtmeDb(); every DAO is obtained from the
   * object stored here.
   */
  private volatile Object edUtmeDb = new MemoizedSentinel();

  /**
   * Stays null until userDaoProvider() first runs; view model factories receive this provider
   * rather than a DAO.
   */
  private volatile Provider<UserDao> provideUserDaoProvider;

  /**
   * Private, so Builder.build is the only way to create the component, and build runs only after
   * the module requirement check.
   */
  private DaggerEdApplication_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Double-checked lazy creation: the unlocked read handles the common case after initialisation.
   * On a miss it locks the sentinel and reads again, because another thread may have filled the
   * field while this one waited. For example, two threads calling at once both see the sentinel,
   * one enters and stores the preferences, and the second re-reads the field inside the lock,
   * finds the real object and skips creation.
   */
  private SharedPreferences sharedPreferences() {
    Object local = sharedPreferences;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = sharedPreferences;
        if (local instanceof MemoizedSentinel) {
          local = AppModule_ProvideDefaultPreferenceFactory.provideDefaultPreference(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          // reentrantCheck compares the field with the new value; if the provide call had
          // re-entered and stored a different instance, it fails instead of silently keeping two,
          // otherwise it returns the value that is stored and returned.
          sharedPreferences = DoubleCheck.reentrantCheck(sharedPreferences, local);
        }
      }
    }
    return (SharedPreferences) local;
  }

  /**
   * Not cached itself; its only caller is retrofit(), inside the locked block, so in practice one
   * client and logger are built for the single Retrofit.
   */
  private OkHttpClient okHttpClient() {
    return AppModule_ProvideClientFactory.provideClient(AppModule_ProvideLoggerFactory.provideLogger());
  }

  /**
   * Same double-checked scheme as sharedPreferences(). Building the client inside the lock means
   * two concurrent first calls cannot each build a client.
   */
  private Retrofit retrofit() {
    Object local = retrofit;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = retrofit;
        if (local instanceof MemoizedSentinel) {
          local = AppModule_ProvideRetrofitFactory.provideRetrofit(okHttpClient());
          retrofit = DoubleCheck.reentrantCheck(retrofit, local);
        }
      }
    }
    return (Retrofit) local;
  }

  /**
   * Not cached here: each call goes back to the provide factory, passing the single memoized
   * Retrofit. The same holds for userService(), contentService() and backupService().
   */
  private ActivationService activationService() {
    return AppModule_ProvideActivationServiceFactory.provideActivationService(retrofit());
  }

  private Gson gson() {
    Object local = gson;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = gson;
        if (local instanceof MemoizedSentinel) {
          local = AppModule_ProvideGsonFactory.provideGson();
          gson = DoubleCheck.reentrantCheck(gson, local);
        }
      }
    }
    return (Gson) local;
  }

  /**
   * Lazily opens the database once per component with the application Context; every DAO method
   * below goes through it, so all DAOs come from the same database object.
   */
  private EdUtmeDb edUtmeDb() {
    Object local = edUtmeDb;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = edUtmeDb;
        if (local instanceof MemoizedSentinel) {
          local = DbModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          edUtmeDb = DoubleCheck.reentrantCheck(edUtmeDb, local);
        }
      }
    }
    return (EdUtmeDb) local;
  }

  /**
   * Not cached here; each call asks the DAO factory again using the shared database. The same
   * holds for the question, notification, game and LR DAO methods.
   */
  private UserDao userDao() {
    return DbModule_ProvideUserDaoFactory.provideUserDao(edUtmeDb());
  }

  /**
   * Creates the provider on first use. The field is volatile but unlocked, so two racing threads
   * may each create one; they behave the same because the provider holds nothing but its id, 0,
   * which the outer SwitchingProvider maps to userDao().
   */
  private Provider<UserDao> userDaoProvider() {
    Provider<UserDao> local = provideUserDaoProvider;
    if (local == null) {
      local = new SwitchingProvider<>(0);
      provideUserDaoProvider = local;
    }
    return local;
  }

  private QuestionDao questionDao() {
    return DbModule_ProvideQuestionDaoFactory.provideQuestionDao(edUtmeDb());
  }

  private UserService userService() {
    return AppModule_ProvideUserServiceFactory.provideUserService(retrofit());
  }

  /**
   * Id 1 of the outer SwitchingProvider returns the module's Context. These ids are separate from
   * the ones used inside ActivityCImpl, where 1 means ActivationRepository.
   */
  private Provider<Context> applicationContextContextProvider() {
    Provider<Context> local = provideContextProvider;
    if (local == null) {
      local = new SwitchingProvider<>(1);
      provideContextProvider = local;
    }
    return local;
  }

  private ContentService contentService() {
    return AppModule_ProvideContentServiceFactory.provideContentService(retrofit());
  }

  private NotificationDao notificationDao() {
    return DbModule_ProvideNotificationDaoFactory.provideNotificationDao(edUtmeDb());
  }

  private GameDao gameDao() {
    return DbModule_ProvideGameDaoFactory.provideGameDao(edUtmeDb());
  }

  private LRDao lRDao() {
    return DbModule_ProvideLRDaoFactory.provideLRDao(edUtmeDb());
  }

  private BackupService backupService() {
    return AppModule_ProvideBackupServiceFactory.provideBackupService(retrofit());
  }

  /**
   * Empty body: nothing is bound into EdApplication's fields by this component.
   */
  @Override
  public void injectEdApplication(EdApplication edApplication) {
  }

  /**
   * A new builder per call, and each build gives a separate retained component with its own
   * lifecycle object.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder();
  }

  /**
   * A new builder per call, so each service injection builds its own ServiceCImpl and, with it,
   * fresh repositories.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder();
  }

  /**
   * Collects the modules for the component. Only the application context module is stored, because
   * AppModule and DbModule are reached through static factory calls.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // A null module is still rejected here even though the module is then dropped.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Required input; null fails at once instead of at build time.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder dbModule(DbModule dbModule) {
      Preconditions.checkNotNull(dbModule);
      return this;
    }

    public EdApplication_HiltComponents.SingletonC build() {
      // Fails when applicationContextModule() was never called, so no component can exist without
      // the module that supplies its Context and Application.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerEdApplication_HiltComponents_SingletonC(applicationContextModule);
    }
  }

  /**
   * Needs no inputs; each build returns a fresh retained component.
   */
  private final class ActivityRetainedCBuilder implements EdApplication_HiltComponents.ActivityRetainedC.Builder {
    @Override
    public EdApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl();
    }
  }

  /**
   * Collects the Service being injected; build refuses to run until one is set.
   */
  private final class ServiceCBuilder implements EdApplication_HiltComponents.ServiceC.Builder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public EdApplication_HiltComponents.ServiceC build() {
      // The service is required here even though ServiceCImpl does not keep or use it.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(service);
    }
  }

  /**
   * Service-level component with no cached state: every helper constructs a new object per call.
   * Only the singleton-held Gson, preferences, Retrofit and database are shared between the
   * objects it builds.
   */
  private final class ServiceCImpl extends EdApplication_HiltComponents.ServiceC {
    /**
     * The parameter is dropped; nothing built here depends on the Service instance.
     */
    private ServiceCImpl(Service serviceParam) {
    }

    private BackupDataSource backupDataSource() {
      return new BackupDataSource(backupService());
    }

    private ExamResultDataSource examResultDataSource() {
      return new ExamResultDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), gson());
    }

    private AppRepository appRepository() {
      return new AppRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), gson());
    }

    /**
     * Combines a fresh ExamResultDataSource with the shared preferences and a DAO from the shared
     * database.
     */
    private ExamResultRepository examResultRepository() {
      return new ExamResultRepository(examResultDataSource(), sharedPreferences(), userDao());
    }

    private UserDataSource userDataSource() {
      return new UserDataSource(userService());
    }

    /**
     * Builds its own ExamResultRepository, and with it its own ExamResultDataSource, so a caller
     * that also asks for examResultDataSource() ends up holding two distinct objects.
     */
    private UserRepository userRepository() {
      return new UserRepository(userDao(), examResultRepository(), userDataSource());
    }

    private StudyDataSource studyDataSource() {
      return new StudyDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), gson());
    }

    private StudyRepository studyRepository() {
      return new StudyRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), sharedPreferences(), studyDataSource());
    }

    private ContentDataSource contentDataSource() {
      return new ContentDataSource(contentService());
    }

    private ContentRepository contentRepository() {
      return new ContentRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), contentDataSource(), appRepository());
    }

    private NotificationRepository notificationRepository() {
      return new NotificationRepository(notificationDao());
    }

    private SubjectDataSource subjectDataSource() {
      return new SubjectDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), gson());
    }

    private TopicDataSource topicDataSource() {
      // Each TopicDataSource gets its own new SubjectDataSource rather than one shared with the
      // caller.
      return new TopicDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), subjectDataSource(), gson());
    }

    private QuestionDataSource questionDataSource() {
      return new QuestionDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), gson());
    }

    /**
     * Takes seven dependencies. SubjectDataSource is built twice per call: once passed directly
     * and once inside topicDataSource(), so the repository and its topic source hold different
     * subject source objects.
     */
    private QuestionRepository questionRepository() {
      return new QuestionRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), questionDataSource(), subjectDataSource(), topicDataSource(), questionDao(), userDao(), userDataSource());
    }

    private RecommendationRepository recommendationRepository() {
      return new RecommendationRepository(lRDao(), topicDataSource());
    }

    /**
     * Each public inject method hands off to a private one that sets the fields and returns the
     * same instance.
     */
    @Override
    public void injectBackupIntentService(BackupIntentService backupIntentService) {
      injectBackupIntentService2(backupIntentService);
    }

    @Override
    public void injectContentIntentService(ContentIntentService contentIntentService) {
      injectContentIntentService2(contentIntentService);
    }

    @Override
    public void injectLRIntentService(LRIntentService lRIntentService) {
      injectLRIntentService2(lRIntentService);
    }

    private BackupIntentService injectBackupIntentService2(BackupIntentService instance) {
      BackupIntentService_MembersInjector.injectBackupDs(instance, backupDataSource());
      BackupIntentService_MembersInjector.injectResultDs(instance, examResultDataSource());
      BackupIntentService_MembersInjector.injectAppRepo(instance, appRepository());
      BackupIntentService_MembersInjector.injectUserRepo(instance, userRepository());
      BackupIntentService_MembersInjector.injectStudyRepo(instance, studyRepository());
      return instance;
    }

    /**
     * Both repositories are new per injection; ContentRepository also carries its own
     * AppRepository built from the shared Gson.
     */
    private ContentIntentService injectContentIntentService2(ContentIntentService instance) {
      ContentIntentService_MembersInjector.injectContentRepo(instance, contentRepository());
      ContentIntentService_MembersInjector.injectNotificationRepo(instance, notificationRepository());
      return instance;
    }

    /**
     * Sets nine fields. Three separate TopicDataSource objects result: the one injected directly,
     * one inside the QuestionRepository and one inside the RecommendationRepository. AppRepository
     * appears twice, directly and inside ContentRepository, while the preferences injected
     * directly and those inside StudyRepository are the same singleton object.
     */
    private LRIntentService injectLRIntentService2(LRIntentService instance) {
      LRIntentService_MembersInjector.injectTopicDataSource(instance, topicDataSource());
      LRIntentService_MembersInjector.injectResultDataSource(instance, examResultDataSource());
      LRIntentService_MembersInjector.injectStudyRepo(instance, studyRepository());
      LRIntentService_MembersInjector.injectNotificationRepo(instance, notificationRepository());
      LRIntentService_MembersInjector.injectQuestionRepo(instance, questionRepository());
      LRIntentService_MembersInjector.injectRecommendationRepository(instance, recommendationRepository());
      LRIntentService_MembersInjector.injectContentRepository(instance, contentRepository());
      LRIntentService_MembersInjector.injectPrefs(instance, sharedPreferences());
      LRIntentService_MembersInjector.injectAppRepo(instance, appRepository());
      return instance;
    }
  }

  /**
   * Retained component: holds only a lifecycle object and hands out activity component builders.
   */
  private final class ActivityRetainedCImpl extends EdApplication_HiltComponents.ActivityRetainedC {
    /**
     * Starts as a sentinel and is replaced by the lifecycle on first request, using the same
     * locking scheme as the singleton fields.
     */
    private volatile Object lifecycle = new MemoizedSentinel();

    private ActivityRetainedCImpl() {

    }

    /**
     * A new builder per call, so each activity gets its own ActivityCImpl with its own provider
     * fields.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder();
    }

    /**
     * The cast is needed because lifecycle() returns Object, matching the Object-typed field.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) lifecycle();
    }

    /**
     * Same double-checked creation as the singleton fields, so at most one lifecycle object is
     * kept per retained component.
     */
    private Object lifecycle() {
      Object local = lifecycle;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = lifecycle;
          if (local instanceof MemoizedSentinel) {
            local = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            lifecycle = DoubleCheck.reentrantCheck(lifecycle, local);
          }
        }
      }
      return local;
    }

    /**
     * Collects the Activity; build refuses to run until one is set.
     */
    private final class ActivityCBuilder implements EdApplication_HiltComponents.ActivityC.Builder {
      private Activity activity;

      @Override
      public ActivityCBuilder activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public EdApplication_HiltComponents.ActivityC build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityCImpl(activity);
      }
    }

    /**
     * Activity-level component. It owns the providers behind the ViewModel factory map, each
     * created once per ActivityCImpl on first use; calling get() on a provider reaches a factory
     * method that builds a new object each time.
     */
    private final class ActivityCImpl extends EdApplication_HiltComponents.ActivityC {
      /**
       * Kept only to build the activity's ViewModelProvider.Factory.
       */
      private final Activity activity;

      /**
       * This field and those below start null and are filled by the same-named method with a
       * SwitchingProvider whose id appears in that method; the inner SwitchingProvider.get maps
       * each id back to the matching factory method.
       */
      private volatile Provider<ActivationViewModel_AssistedFactory> activationViewModel_AssistedFactoryProvider;

      private volatile Provider<BookmarkViewModel_AssistedFactory> bookmarkViewModel_AssistedFactoryProvider;

      private volatile Provider<ContentViewModel_AssistedFactory> contentViewModel_AssistedFactoryProvider;

      private volatile Provider<GameViewModel_AssistedFactory> gameViewModel_AssistedFactoryProvider;

      private volatile Provider<HomeViewModel_AssistedFactory> homeViewModel_AssistedFactoryProvider;

      private volatile Provider<MainViewModel_AssistedFactory> mainViewModel_AssistedFactoryProvider;

      private volatile Provider<NotificationViewModel_AssistedFactory> notificationViewModel_AssistedFactoryProvider;

      private volatile Provider<QuestionViewModel_AssistedFactory> questionViewModel_AssistedFactoryProvider;

      private volatile Provider<RecommendationViewModel_AssistedFactory> recommendationViewModel_AssistedFactoryProvider;

      private volatile Provider<ResultViewModel_AssistedFactory> resultViewModel_AssistedFactoryProvider;

      private volatile Provider<SettingsViewModel_AssistedFactory> settingsViewModel_AssistedFactoryProvider;

      private volatile Provider<com.elrilix.UTME2020.ui.settings.SettingsViewModel_AssistedFactory> settingsViewModel_AssistedFactoryProvider2;

      private volatile Provider<StudyViewModel_AssistedFactory> studyViewModel_AssistedFactoryProvider;

      private volatile Provider<UserViewModel_AssistedFactory> userViewModel_AssistedFactoryProvider;

      /**
       * Repository and data source providers, handed to the assisted factories so that they ask
       * for repositories later instead of at construction time.
       */
      private volatile Provider<ActivationRepository> activationRepositoryProvider;

      private volatile Provider<AppRepository> appRepositoryProvider;

      private volatile Provider<QuestionRepository> questionRepositoryProvider;

      private volatile Provider<GameRepository> gameRepositoryProvider;

      private volatile Provider<UserRepository> userRepositoryProvider;

      private volatile Provider<NotificationRepository> notificationRepositoryProvider;

      private volatile Provider<ContentRepository> contentRepositoryProvider;

      private volatile Provider<ExamResultRepository> examResultRepositoryProvider;

      private volatile Provider<RecommendationRepository> recommendationRepositoryProvider;

      private volatile Provider<TopicDataSource> topicDataSourceProvider;

      private volatile Provider<SubjectRepository> subjectRepositoryProvider;

      private volatile Provider<StudyRepository> studyRepositoryProvider;

      private ActivityCImpl(Activity activityParam) {

        this.activity = activityParam;
      }

      /**
       * Built around a service from the shared Retrofit; new per call.
       */
      private ActivationDataSource activationDataSource() {
        return new ActivationDataSource(activationService());
      }

      /**
       * New per call; it shares only the singleton Context and Gson with other AppRepository
       * objects.
       */
      private AppRepository appRepository() {
        return new AppRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), gson());
      }

      /**
       * Builds its own AppRepository, distinct from any handed out through
       * appRepositoryProvider().
       */
      private ActivationRepository activationRepository() {
        return new ActivationRepository(activationDataSource(), appRepository(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
      }

      /**
       * Id 1 in this class's SwitchingProvider means activationRepository(); the same number in
       * the outer SwitchingProvider means the application Context.
       */
      private Provider<ActivationRepository> activationRepositoryProvider() {
        Provider<ActivationRepository> local = activationRepositoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(1);
          activationRepositoryProvider = local;
        }
        return local;
      }

      private Provider<AppRepository> appRepositoryProvider() {
        Provider<AppRepository> local = appRepositoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(2);
          appRepositoryProvider = local;
        }
        return local;
      }

      /**
       * Passes providers rather than instances: activation repository (id 1), the singleton-level
       * UserDao provider and the app repository provider (id 2), so each get() made through the
       * factory yields a fresh repository.
       */
      private ActivationViewModel_AssistedFactory activationViewModel_AssistedFactory() {
        return ActivationViewModel_AssistedFactory_Factory.newInstance(activationRepositoryProvider(), DaggerEdApplication_HiltComponents_SingletonC.this.userDaoProvider(), appRepositoryProvider());
      }

      private Provider<ActivationViewModel_AssistedFactory> activationViewModel_AssistedFactoryProvider(
          ) {
        Provider<ActivationViewModel_AssistedFactory> local = activationViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(0);
          activationViewModel_AssistedFactoryProvider = local;
        }
        return local;
      }

      private QuestionDataSource questionDataSource() {
        return new QuestionDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), gson());
      }

      private SubjectDataSource subjectDataSource() {
        return new SubjectDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), gson());
      }

      private TopicDataSource topicDataSource() {
        return new TopicDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), subjectDataSource(), gson());
      }

      private UserDataSource userDataSource() {
        return new UserDataSource(userService());
      }

      /**
       * As in the service component, two SubjectDataSource objects are built per call, one direct
       * and one inside topicDataSource().
       */
      private QuestionRepository questionRepository() {
        return new QuestionRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), questionDataSource(), subjectDataSource(), topicDataSource(), questionDao(), userDao(), userDataSource());
      }

      /**
       * Shared by the bookmark, main, question and study view model factories, so they all draw
       * from the one provider object this activity keeps.
       */
      private Provider<QuestionRepository> questionRepositoryProvider() {
        Provider<QuestionRepository> local = questionRepositoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(4);
          questionRepositoryProvider = local;
        }
        return local;
      }

      private BookmarkViewModel_AssistedFactory bookmarkViewModel_AssistedFactory() {
        return BookmarkViewModel_AssistedFactory_Factory.newInstance(questionRepositoryProvider());
      }

      private Provider<BookmarkViewModel_AssistedFactory> bookmarkViewModel_AssistedFactoryProvider(
          ) {
        Provider<BookmarkViewModel_AssistedFactory> local = bookmarkViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(3);
          bookmarkViewModel_AssistedFactoryProvider = local;
        }
        return local;
      }

      private ContentDataSource contentDataSource() {
        return new ContentDataSource(contentService());
      }

      private ContentRepository contentRepository() {
        return new ContentRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), contentDataSource(), appRepository());
      }

      private Provider<ContentRepository> contentRepositoryProvider() {
        Provider<ContentRepository> local = contentRepositoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(6);
          contentRepositoryProvider = local;
        }
        return local;
      }

      private NotificationRepository notificationRepository() {
        return new NotificationRepository(notificationDao());
      }

      private Provider<NotificationRepository> notificationRepositoryProvider() {
        Provider<NotificationRepository> local = notificationRepositoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(7);
          notificationRepositoryProvider = local;
        }
        return local;
      }

      /**
       * Mixes a singleton-level provider, for the application Context, with activity-level
       * providers for content (id 6) and notifications (id 7).
       */
      private ContentViewModel_AssistedFactory contentViewModel_AssistedFactory() {
        return ContentViewModel_AssistedFactory_Factory.newInstance(DaggerEdApplication_HiltComponents_SingletonC.this.applicationContextContextProvider(), contentRepositoryProvider(), notificationRepositoryProvider());
      }

      private Provider<ContentViewModel_AssistedFactory> contentViewModel_AssistedFactoryProvider(
          ) {
        Provider<ContentViewModel_AssistedFactory> local = contentViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(5);
          contentViewModel_AssistedFactoryProvider = local;
        }
        return local;
      }

      private GameDataSource gameDataSource() {
        return new GameDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), gson());
      }

      /**
       * Needs the Context, two DAOs from the shared database and a fresh GameDataSource.
       */
      private GameRepository gameRepository() {
        return new GameRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), gameDao(), gameDataSource(), userDao());
      }

      private Provider<GameRepository> gameRepositoryProvider() {
        Provider<GameRepository> local = gameRepositoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(9);
          gameRepositoryProvider = local;
        }
        return local;
      }

      /**
       * The game repository provider is id 9; the user DAO comes from the enclosing singleton's
       * provider.
       */
      private GameViewModel_AssistedFactory gameViewModel_AssistedFactory() {
        return GameViewModel_AssistedFactory_Factory.newInstance(gameRepositoryProvider(), DaggerEdApplication_HiltComponents_SingletonC.this.userDaoProvider());
      }

      private Provider<GameViewModel_AssistedFactory> gameViewModel_AssistedFactoryProvider() {
        Provider<GameViewModel_AssistedFactory> local = gameViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(8);
          gameViewModel_AssistedFactoryProvider = local;
        }
        return local;
      }

      private ExamResultDataSource examResultDataSource() {
        return new ExamResultDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), gson());
      }

      private ExamResultRepository examResultRepository() {
        return new ExamResultRepository(examResultDataSource(), sharedPreferences(), userDao());
      }

      /**
       * Nests a new ExamResultRepository, so it never shares one with
       * examResultRepositoryProvider().
       */
      private UserRepository userRepository() {
        return new UserRepository(userDao(), examResultRepository(), userDataSource());
      }

      private Provider<UserRepository> userRepositoryProvider() {
        Provider<UserRepository> local = userRepositoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(11);
          userRepositoryProvider = local;
        }
        return local;
      }

      /**
       * Takes five providers, two of them from the singleton level: the Context and the user DAO.
       */
      private HomeViewModel_AssistedFactory homeViewModel_AssistedFactory() {
        return HomeViewModel_AssistedFactory_Factory.newInstance(DaggerEdApplication_HiltComponents_SingletonC.this.applicationContextContextProvider(), DaggerEdApplication_HiltComponents_SingletonC.this.userDaoProvider(), userRepositoryProvider(), appRepositoryProvider(), notificationRepositoryProvider());
      }

      private Provider<HomeViewModel_AssistedFactory> homeViewModel_AssistedFactoryProvider() {
        Provider<HomeViewModel_AssistedFactory> local = homeViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(10);
          homeViewModel_AssistedFactoryProvider = local;
        }
        return local;
      }

      private Provider<ExamResultRepository> examResultRepositoryProvider() {
        Provider<ExamResultRepository> local = examResultRepositoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(13);
          examResultRepositoryProvider = local;
        }
        return local;
      }

      /**
       * Built with its constructor directly rather than through a newInstance helper; it takes
       * five providers.
       */
      private MainViewModel_AssistedFactory mainViewModel_AssistedFactory() {
        return new MainViewModel_AssistedFactory(appRepositoryProvider(), DaggerEdApplication_HiltComponents_SingletonC.this.userDaoProvider(), notificationRepositoryProvider(), questionRepositoryProvider(), examResultRepositoryProvider());
      }

      private Provider<MainViewModel_AssistedFactory> mainViewModel_AssistedFactoryProvider() {
        Provider<MainViewModel_AssistedFactory> local = mainViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(12);
          mainViewModel_AssistedFactoryProvider = local;
        }
        return local;
      }

      /**
       * Each call gives a new repository with its own TopicDataSource and a DAO from the shared
       * database.
       */
      private RecommendationRepository recommendationRepository() {
        return new RecommendationRepository(lRDao(), topicDataSource());
      }

      private Provider<RecommendationRepository> recommendationRepositoryProvider() {
        Provider<RecommendationRepository> local = recommendationRepositoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(15);
          recommendationRepositoryProvider = local;
        }
        return local;
      }

      private NotificationViewModel_AssistedFactory notificationViewModel_AssistedFactory() {
        return NotificationViewModel_AssistedFactory_Factory.newInstance(notificationRepositoryProvider(), recommendationRepositoryProvider());
      }

      private Provider<NotificationViewModel_AssistedFactory> notificationViewModel_AssistedFactoryProvider(
          ) {
        Provider<NotificationViewModel_AssistedFactory> local = notificationViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(14);
          notificationViewModel_AssistedFactoryProvider = local;
        }
        return local;
      }

      private QuestionViewModel_AssistedFactory questionViewModel_AssistedFactory() {
        return QuestionViewModel_AssistedFactory_Factory.newInstance(questionRepositoryProvider(), examResultRepositoryProvider(), DaggerEdApplication_HiltComponents_SingletonC.this.userDaoProvider(), appRepositoryProvider());
      }

      private Provider<QuestionViewModel_AssistedFactory> questionViewModel_AssistedFactoryProvider(
          ) {
        Provider<QuestionViewModel_AssistedFactory> local = questionViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(16);
          questionViewModel_AssistedFactoryProvider = local;
        }
        return local;
      }

      /**
       * Id 18; the recommendation view model factory is its only user here.
       */
      private Provider<TopicDataSource> topicDataSourceProvider() {
        Provider<TopicDataSource> local = topicDataSourceProvider;
        if (local == null) {
          local = new SwitchingProvider<>(18);
          topicDataSourceProvider = local;
        }
        return local;
      }

      private RecommendationViewModel_AssistedFactory recommendationViewModel_AssistedFactory() {
        return RecommendationViewModel_AssistedFactory_Factory.newInstance(recommendationRepositoryProvider(), examResultRepositoryProvider(), topicDataSourceProvider());
      }

      private Provider<RecommendationViewModel_AssistedFactory> recommendationViewModel_AssistedFactoryProvider(
          ) {
        Provider<RecommendationViewModel_AssistedFactory> local = recommendationViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(17);
          recommendationViewModel_AssistedFactoryProvider = local;
        }
        return local;
      }

      private ResultViewModel_AssistedFactory resultViewModel_AssistedFactory() {
        return ResultViewModel_AssistedFactory_Factory.newInstance(examResultRepositoryProvider(), DaggerEdApplication_HiltComponents_SingletonC.this.userDaoProvider());
      }

      private Provider<ResultViewModel_AssistedFactory> resultViewModel_AssistedFactoryProvider() {
        Provider<ResultViewModel_AssistedFactory> local = resultViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(19);
          resultViewModel_AssistedFactoryProvider = local;
        }
        return local;
      }

      /**
       * Each call builds a fresh SubjectDataSource for the new repository.
       */
      private SubjectRepository subjectRepository() {
        return new SubjectRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), subjectDataSource());
      }

      private Provider<SubjectRepository> subjectRepositoryProvider() {
        Provider<SubjectRepository> local = subjectRepositoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(21);
          subjectRepositoryProvider = local;
        }
        return local;
      }

      /**
       * The exam settings factory, reached through id 20 and the subject repository provider (id
       * 21).
       */
      private SettingsViewModel_AssistedFactory settingsViewModel_AssistedFactory() {
        return SettingsViewModel_AssistedFactory_Factory.newInstance(subjectRepositoryProvider());
      }

      private Provider<SettingsViewModel_AssistedFactory> settingsViewModel_AssistedFactoryProvider(
          ) {
        Provider<SettingsViewModel_AssistedFactory> local = settingsViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(20);
          settingsViewModel_AssistedFactoryProvider = local;
        }
        return local;
      }

      /**
       * A second, unrelated SettingsViewModel factory from the ui.settings package. The suffix 2
       * on this method and its field, plus id 22, keep it apart from the exam settings one, and
       * the map keys tell them apart by package.
       */
      private com.elrilix.UTME2020.ui.settings.SettingsViewModel_AssistedFactory settingsViewModel_AssistedFactory2(
          ) {
        return com.elrilix.UTME2020.ui.settings.SettingsViewModel_AssistedFactory_Factory.newInstance(appRepositoryProvider(), DaggerEdApplication_HiltComponents_SingletonC.this.userDaoProvider());
      }

      private Provider<com.elrilix.UTME2020.ui.settings.SettingsViewModel_AssistedFactory> settingsViewModel_AssistedFactoryProvider2(
          ) {
        Provider<com.elrilix.UTME2020.ui.settings.SettingsViewModel_AssistedFactory> local = settingsViewModel_AssistedFactoryProvider2;
        if (local == null) {
          local = new SwitchingProvider<>(22);
          settingsViewModel_AssistedFactoryProvider2 = local;
        }
        return local;
      }

      private StudyDataSource studyDataSource() {
        return new StudyDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), gson());
      }

      /**
       * Uses the singleton preferences, so every StudyRepository reads and writes the same
       * preferences object.
       */
      private StudyRepository studyRepository() {
        return new StudyRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), sharedPreferences(), studyDataSource());
      }

      private Provider<StudyRepository> studyRepositoryProvider() {
        Provider<StudyRepository> local = studyRepositoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(24);
          studyRepositoryProvider = local;
        }
        return local;
      }

      /**
       * Takes the study (id 24), app (id 2) and question (id 4) repository providers.
       */
      private StudyViewModel_AssistedFactory studyViewModel_AssistedFactory() {
        return StudyViewModel_AssistedFactory_Factory.newInstance(studyRepositoryProvider(), appRepositoryProvider(), questionRepositoryProvider());
      }

      private Provider<StudyViewModel_AssistedFactory> studyViewModel_AssistedFactoryProvider(
          ) {
        Provider<StudyViewModel_AssistedFactory> local = studyViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(23);
          studyViewModel_AssistedFactoryProvider = local;
        }
        return local;
      }

      /**
       * Its one dependency is the user repository provider (id 11).
       */
      private UserViewModel_AssistedFactory userViewModel_AssistedFactory() {
        return UserViewModel_AssistedFactory_Factory.newInstance(userRepositoryProvider());
      }

      private Provider<UserViewModel_AssistedFactory> userViewModel_AssistedFactoryProvider() {
        Provider<UserViewModel_AssistedFactory> local = userViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(25);
          userViewModel_AssistedFactoryProvider = local;
        }
        return local;
      }

      /**
       * Only the correction and loading activities get fields set; the other activity inject
       * methods are empty, so those activities rely only on the view model factory.
       */
      @Override
      public void injectCorrectionActivity(CorrectionActivity correctionActivity) {
        injectCorrectionActivity2(correctionActivity);
      }

      @Override
      public void injectGameActivity(GameActivity gameActivity) {
      }

      @Override
      public void injectGameFinishedActivity(GameFinishedActivity gameFinishedActivity) {
      }

      @Override
      public void injectGameHomeActivity(GameHomeActivity gameHomeActivity) {
      }

      @Override
      public void injectLoadingActivity(LoadingActivity loadingActivity) {
        injectLoadingActivity2(loadingActivity);
      }

      @Override
      public void injectMainActivity(MainActivity mainActivity) {
      }

      @Override
      public void injectOnboardingActivity(OnboardingActivity onboardingActivity) {
      }

      @Override
      public void injectSplashActivity(SplashActivity splashActivity) {
      }

      @Override
      public void injectTakeExamActivity(TakeExamActivity takeExamActivity) {
      }

      /**
       * Each call builds a new factory and a new map, but the providers placed in the map are the
       * cached fields, so repeated calls share the same provider objects.
       */
      @Override
      public Set<ViewModelProvider.Factory> getActivityViewModelFactory() {
        return Collections.<ViewModelProvider.Factory>singleton(getViewModelFactory());
      }

      /**
       * A new fragment builder per call; every fragment component built from it reads this
       * activity's map.
       */
      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentCBuilder();
      }

      @Override
      public ViewComponentBuilder viewComponentBuilder() {
        return new ViewCBuilder();
      }

      /**
       * Keys are fully qualified ViewModel class names, so renaming or moving a ViewModel class
       * must be matched by its key here. The map is sized for its 14 entries; adding a ViewModel
       * needs a new entry, field, provider method and SwitchingProvider id. The raw Provider casts
       * adapt each specific provider to the map's wildcard value type.
       */
      private Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> mapOfStringAndProviderOfViewModelAssistedFactoryOf(
          ) {
        return MapBuilder.<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>>newMapBuilder(14).put("com.elrilix.UTME2020.ui.activation.ActivationViewModel", (Provider) activationViewModel_AssistedFactoryProvider()).put("com.elrilix.UTME2020.ui.bookmarks.BookmarkViewModel", (Provider) bookmarkViewModel_AssistedFactoryProvider()).put("com.elrilix.UTME2020.ui.content.ContentViewModel", (Provider) contentViewModel_AssistedFactoryProvider()).put("com.elrilix.UTME2020.ui.game.GameViewModel", (Provider) gameViewModel_AssistedFactoryProvider()).put("com.elrilix.UTME2020.ui.home.HomeViewModel", (Provider) homeViewModel_AssistedFactoryProvider()).put("com.elrilix.UTME2020.MainViewModel", (Provider) mainViewModel_AssistedFactoryProvider()).put("com.elrilix.UTME2020.ui.notification.NotificationViewModel", (Provider) notificationViewModel_AssistedFactoryProvider()).put("com.elrilix.UTME2020.ui.exam.QuestionViewModel", (Provider) questionViewModel_AssistedFactoryProvider()).put("com.elrilix.UTME2020.ui.lrec.RecommendationViewModel", (Provider) recommendationViewModel_AssistedFactoryProvider()).put("com.elrilix.UTME2020.ui.result_history.ResultViewModel", (Provider) resultViewModel_AssistedFactoryProvider()).put("com.elrilix.UTME2020.ui.exam.settings.SettingsViewModel", (Provider) settingsViewModel_AssistedFactoryProvider()).put("com.elrilix.UTME2020.ui.settings.SettingsViewModel", (Provider) settingsViewModel_AssistedFactoryProvider2()).put("com.elrilix.UTME2020.ui.study.StudyViewModel", (Provider) studyViewModel_AssistedFactoryProvider()).put("com.elrilix.UTME2020.ui.user.UserViewModel", (Provider) userViewModel_AssistedFactoryProvider()).build();
      }

      /**
       * Passes this activity and the Application together with the map; the fragment component's
       * version passes the fragment instead of the activity.
       */
      private ViewModelProvider.Factory getViewModelFactory() {
        return ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(activity, ApplicationContextModule_ProvideApplicationFactory.provideApplication(DaggerEdApplication_HiltComponents_SingletonC.this.applicationContextModule), mapOfStringAndProviderOfViewModelAssistedFactoryOf());
      }

      /**
       * Sets the singleton SharedPreferences into the activity; LoadingActivity below gets the
       * same object.
       */
      private CorrectionActivity injectCorrectionActivity2(CorrectionActivity instance) {
        CorrectionActivity_MembersInjector.injectPrefs(instance, sharedPreferences());
        return instance;
      }

      private LoadingActivity injectLoadingActivity2(LoadingActivity instance) {
        LoadingActivity_MembersInjector.injectPrefs(instance, sharedPreferences());
        return instance;
      }

      /**
       * Collects the View; build refuses to run without one.
       */
      private final class ViewCBuilder implements EdApplication_HiltComponents.ViewC.Builder {
        private View view;

        @Override
        public ViewCBuilder view(View view) {
          this.view = Preconditions.checkNotNull(view);
          return this;
        }

        @Override
        public EdApplication_HiltComponents.ViewC build() {
          Preconditions.checkBuilderRequirement(view, View.class);
          return new ViewCImpl(view);
        }
      }

      private final class FragmentCBuilder implements EdApplication_HiltComponents.FragmentC.Builder {
        private Fragment fragment;

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public EdApplication_HiltComponents.FragmentC build() {
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(fragment);
        }
      }

      /**
       * The view is dropped; this component binds nothing of its own.
       */
      private final class ViewCImpl extends EdApplication_HiltComponents.ViewC {
        private ViewCImpl(View view) {
        }
      }

      /**
       * Fragment-level component; it keeps only the fragment, which it needs for the fragment's
       * view model factory.
       */
      private final class FragmentCImpl extends EdApplication_HiltComponents.FragmentC {
        private final Fragment fragment;

        private FragmentCImpl(Fragment fragment) {

          this.fragment = fragment;
        }

        /**
         * Empty bodies here and in the other fragment inject methods mean those fragments have no
         * fields set by this component; only the exam holder, settings and theme dialog ones
         * receive the preferences.
         */
        @Override
        public void injectActivationByKeyFragment(ActivationByKeyFragment activationByKeyFragment) {
        }

        @Override
        public void injectActivationByPinFragment(ActivationByPinFragment activationByPinFragment) {
        }

        @Override
        public void injectAddUserFragment(AddUserFragment addUserFragment) {
        }

        @Override
        public void injectContactFragment(ContactFragment contactFragment) {
        }

        @Override
        public void injectContentUpdateFragment(ContentUpdateFragment contentUpdateFragment) {
        }

        @Override
        public void injectCorrectionFragment(CorrectionFragment correctionFragment) {
        }

        @Override
        public void injectCreateProfessionFragment(
            CreateProfessionFragment createProfessionFragment) {
        }

        @Override
        public void injectExamHolderFragment(ExamHolderFragment examHolderFragment) {
          injectExamHolderFragment2(examHolderFragment);
        }

        @Override
        public void injectGameWelcomeFragment(GameWelcomeFragment gameWelcomeFragment) {
        }

        @Override
        public void injectHomeFragment(HomeFragment homeFragment) {
        }

        @Override
        public void injectLRFragment(LRFragment lRFragment) {
        }

        @Override
        public void injectNotificationFragment(NotificationFragment notificationFragment) {
        }

        @Override
        public void injectOfflineRecommendationsFragment(
            OfflineRecommendationsFragment offlineRecommendationsFragment) {
        }

        @Override
        public void injectOnlineFeaturesFragment(OnlineFeaturesFragment onlineFeaturesFragment) {
        }

        @Override
        public void injectPaymentDetailsFragment(PaymentDetailsFragment paymentDetailsFragment) {
        }

        @Override
        public void injectPaymentPortalFragment(PaymentPortalFragment paymentPortalFragment) {
        }

        @Override
        public void injectPerformanceReportFragment(
            PerformanceReportFragment performanceReportFragment) {
        }

        @Override
        public void injectProfessionFragment(ProfessionFragment professionFragment) {
        }

        @Override
        public void injectQuestionFragment(QuestionFragment questionFragment) {
        }

        @Override
        public void injectQuestionListFragment(QuestionListFragment questionListFragment) {
        }

        @Override
        public void injectReadMaterialFragment(ReadMaterialFragment readMaterialFragment) {
        }

        @Override
        public void injectRegistrationFragment(RegistrationFragment registrationFragment) {
        }

        @Override
        public void injectReportQuestionDialog(ReportQuestionDialog reportQuestionDialog) {
        }

        @Override
        public void injectResultListFragment(ResultListFragment resultListFragment) {
        }

        @Override
        public void injectSelectExamByTermFragment(
            SelectExamByTermFragment selectExamByTermFragment) {
        }

        @Override
        public void injectSelectExamByTopicFragment(
            SelectExamByTopicFragment selectExamByTopicFragment) {
        }

        @Override
        public void injectSelectSubjectFragment(SelectSubjectFragment selectSubjectFragment) {
        }

        @Override
        public void injectSelectTopicFragment(SelectTopicFragment selectTopicFragment) {
        }

        @Override
        public void injectSettingUpFragment(SettingUpFragment settingUpFragment) {
        }

        @Override
        public void injectSettingsFragment(SettingsFragment settingsFragment) {
          injectSettingsFragment2(settingsFragment);
        }

        @Override
        public void injectThemeDialog(ThemeDialog themeDialog) {
          injectThemeDialog2(themeDialog);
        }

        @Override
        public void injectUserFragment(UserFragment userFragment) {
        }

        @Override
        public void injectWebFragment(WebFragment webFragment) {
        }

        @Override
        public void injectWebViewFragment(WebViewFragment webViewFragment) {
        }

        /**
         * Reads ActivityCImpl.this's map, so a fragment's factory and its activity's factory hand
         * out the same cached provider objects.
         */
        private ViewModelProvider.Factory provideFactory() {
          return ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(fragment, ApplicationContextModule_ProvideApplicationFactory.provideApplication(DaggerEdApplication_HiltComponents_SingletonC.this.applicationContextModule), ActivityCImpl.this.mapOfStringAndProviderOfViewModelAssistedFactoryOf());
        }

        @Override
        public Set<ViewModelProvider.Factory> getFragmentViewModelFactory() {
          // Returns a one-element set built fresh on each call, as at activity level.
          return Collections.<ViewModelProvider.Factory>singleton(provideFactory());
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
          return new ViewWithFragmentCBuilder();
        }

        /**
         * Sets the same singleton SharedPreferences object used by the activities.
         */
        private ExamHolderFragment injectExamHolderFragment2(ExamHolderFragment instance) {
          ExamHolderFragment_MembersInjector.injectPrefs(instance, sharedPreferences());
          return instance;
        }

        private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
          SettingsFragment_MembersInjector.injectPrefs(instance, sharedPreferences());
          return instance;
        }

        private ThemeDialog injectThemeDialog2(ThemeDialog instance) {
          ThemeDialog_MembersInjector.injectPrefs(instance, sharedPreferences());
          return instance;
        }

        /**
         * Collects the View for a view inside a fragment; build refuses to run without one.
         */
        private final class ViewWithFragmentCBuilder implements EdApplication_HiltComponents.ViewWithFragmentC.Builder {
          private View view;

          @Override
          public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
          }

          @Override
          public EdApplication_HiltComponents.ViewWithFragmentC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(view);
          }
        }

        /**
         * Ignores its view and binds nothing.
         */
        private final class ViewWithFragmentCImpl extends EdApplication_HiltComponents.ViewWithFragmentC {
          private ViewWithFragmentCImpl(View view) {
          }
        }
      }

      /**
       * Maps ids 0 to 25 to this activity component's factory methods. It caches nothing, so each
       * get() runs the method again; for the repositories built with new, that means a new object
       * per call.
       */
      private final class SwitchingProvider<T> implements Provider<T> {
        private final int id;

        SwitchingProvider(int id) {
          this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          // Each case calls the method named in its comment; an id and its case must stay in step,
          // because a provider created with a wrong id still compiles and only fails when cast by
          // its caller.
          switch (id) {
            case 0: // com.elrilix.UTME2020.ui.activation.ActivationViewModel_AssistedFactory 
            return (T) activationViewModel_AssistedFactory();

            case 1: // com.elrilix.UTME2020.data.repositories.ActivationRepository 
            return (T) activationRepository();

            case 2: // com.elrilix.UTME2020.data.repositories.AppRepository 
            return (T) appRepository();

            case 3: // com.elrilix.UTME2020.ui.bookmarks.BookmarkViewModel_AssistedFactory 
            return (T) bookmarkViewModel_AssistedFactory();

            case 4: // com.elrilix.UTME2020.data.repositories.QuestionRepository 
            return (T) questionRepository();

            case 5: // com.elrilix.UTME2020.ui.content.ContentViewModel_AssistedFactory 
            return (T) contentViewModel_AssistedFactory();

            case 6: // com.elrilix.UTME2020.data.repositories.ContentRepository 
            return (T) contentRepository();

            case 7: // com.elrilix.UTME2020.data.repositories.NotificationRepository 
            return (T) notificationRepository();

            case 8: // com.elrilix.UTME2020.ui.game.GameViewModel_AssistedFactory 
            return (T) gameViewModel_AssistedFactory();

            case 9: // com.elrilix.UTME2020.data.repositories.GameRepository 
            return (T) gameRepository();

            case 10: // com.elrilix.UTME2020.ui.home.HomeViewModel_AssistedFactory 
            return (T) homeViewModel_AssistedFactory();

            case 11: // com.elrilix.UTME2020.data.repositories.UserRepository 
            return (T) userRepository();

            case 12: // com.elrilix.UTME2020.MainViewModel_AssistedFactory 
            return (T) mainViewModel_AssistedFactory();

            case 13: // com.elrilix.UTME2020.data.repositories.ExamResultRepository 
            return (T) examResultRepository();

            case 14: // com.elrilix.UTME2020.ui.notification.NotificationViewModel_AssistedFactory 
            return (T) notificationViewModel_AssistedFactory();

            case 15: // com.elrilix.UTME2020.data.repositories.RecommendationRepository 
            return (T) recommendationRepository();

            case 16: // com.elrilix.UTME2020.ui.exam.QuestionViewModel_AssistedFactory 
            return (T) questionViewModel_AssistedFactory();

            case 17: // com.elrilix.UTME2020.ui.lrec.RecommendationViewModel_AssistedFactory 
            return (T) recommendationViewModel_AssistedFactory();

            case 18: // com.elrilix.UTME2020.data.localDataSources.TopicDataSource 
            return (T) topicDataSource();

            case 19: // com.elrilix.UTME2020.ui.result_history.ResultViewModel_AssistedFactory 
            return (T) resultViewModel_AssistedFactory();

            case 20: // com.elrilix.UTME2020.ui.exam.settings.SettingsViewModel_AssistedFactory 
            return (T) settingsViewModel_AssistedFactory();

            case 21: // com.elrilix.UTME2020.data.repositories.SubjectRepository 
            return (T) subjectRepository();

            case 22: // com.elrilix.UTME2020.ui.settings.SettingsViewModel_AssistedFactory 
            return (T) settingsViewModel_AssistedFactory2();

            case 23: // com.elrilix.UTME2020.ui.study.StudyViewModel_AssistedFactory 
            return (T) studyViewModel_AssistedFactory();

            case 24: // com.elrilix.UTME2020.data.repositories.StudyRepository 
            return (T) studyRepository();

            case 25: // com.elrilix.UTME2020.ui.user.UserViewModel_AssistedFactory 
            return (T) userViewModel_AssistedFactory();

            // Reached only for an id with no case, such as 26, and fails loudly rather than
            // returning null.
            default: throw new AssertionError(id);
          }
        }
      }
    }
  }

  /**
   * Singleton-level counterpart with only ids 0 and 1, separate from the activity-level numbering.
   */
  private final class SwitchingProvider<T> implements Provider<T> {
    private final int id;

    SwitchingProvider(int id) {
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0: // com.elrilix.UTME2020.data.daos.UserDao 
        // Each get() asks userDao(), which goes back to the DAO factory with the shared database.
        return (T) userDao();

        case 1: // @dagger.hilt.android.qualifiers.ApplicationContext android.content.Context 
        // Returns the module's Context on every get(); nothing is stored in the provider.
        return (T) ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);

        // Any id other than 0 or 1 ends here.
        default: throw new AssertionError(id);
      }
    }
  }
}
