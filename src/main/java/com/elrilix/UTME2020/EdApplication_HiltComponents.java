/*
 * Declares the dependency-injection component tree for the app: SingletonC is the root,
 * ActivityRetainedC and ServiceC sit below it, ActivityC below ActivityRetainedC, FragmentC and
 * ViewC below ActivityC, and ViewWithFragmentC below FragmentC. Each nested builder module makes a
 * subcomponent the child of whichever component installs it and exposes that child's Builder under
 * Hilt's generic builder type. Each component extends per-class injector interfaces, so the
 * Android classes of that lifetime get their fields from it. Bindings flow downward only: what a
 * parent provides is injectable in its children, never the reverse, so every component must be
 * built from its parent first.
 */
package com.elrilix.UTME2020;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import com.elrilix.UTME2020.di.AppModule;
import com.elrilix.UTME2020.di.DbModule;
import com.elrilix.UTME2020.services.BackupIntentService_GeneratedInjector;
import com.elrilix.UTME2020.services.ContentIntentService_GeneratedInjector;
import com.elrilix.UTME2020.services.LRIntentService_GeneratedInjector;
import com.elrilix.UTME2020.ui.activation.ActivationByKeyFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.activation.ActivationByPinFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.activation.ActivationViewModel_HiltModule;
import com.elrilix.UTME2020.ui.activation.PaymentDetailsFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.activation.PaymentPortalFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.bookmarks.BookmarkViewModel_HiltModule;
import com.elrilix.UTME2020.ui.bookmarks.QuestionFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.bookmarks.QuestionListFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.content.ContentUpdateFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.content.ContentViewModel_HiltModule;
import com.elrilix.UTME2020.ui.exam.ExamHolderFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.exam.QuestionViewModel_HiltModule;
import com.elrilix.UTME2020.ui.exam.ReportQuestionDialog_GeneratedInjector;
import com.elrilix.UTME2020.ui.exam.correction.CorrectionFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.exam.settings.SelectExamByTermFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.exam.settings.SelectExamByTopicFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.exam.settings.SettingsViewModel_HiltModule;
import com.elrilix.UTME2020.ui.game.CreateProfessionFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.game.GameViewModel_HiltModule;
import com.elrilix.UTME2020.ui.game.GameWelcomeFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.game.ProfessionFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.home.HomeFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.home.HomeViewModel_HiltModule;
import com.elrilix.UTME2020.ui.home.OnlineFeaturesFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.lrec.LRFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.lrec.OfflineRecommendationsFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.lrec.PerformanceReportFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.lrec.RecommendationViewModel_HiltModule;
import com.elrilix.UTME2020.ui.notification.NotificationFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.notification.NotificationViewModel_HiltModule;
import com.elrilix.UTME2020.ui.onboarding.RegistrationFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.onboarding.SettingUpFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.others.WebViewFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.result_history.ResultListFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.result_history.ResultViewModel_HiltModule;
import com.elrilix.UTME2020.ui.settings.SettingsFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.settings.ThemeDialog_GeneratedInjector;
import com.elrilix.UTME2020.ui.study.ReadMaterialFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.study.SelectSubjectFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.study.SelectTopicFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.study.StudyViewModel_HiltModule;
import com.elrilix.UTME2020.ui.user.AddUserFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.user.ContactFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.user.UserFragment_GeneratedInjector;
import com.elrilix.UTME2020.ui.user.UserViewModel_HiltModule;
import com.elrilix.UTME2020.utils.custom.fragments.WebFragment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

// Hilt generated code.
public final class EdApplication_HiltComponents {
  /**
   * Private so the class serves only as a namespace for the nested components and modules.
   */
  private EdApplication_HiltComponents() {
  }

  /**
   * Installing this module makes ServiceC a child of the installing component, which here is
   * SingletonC.
   */
  @Module(
      subcomponents = EdApplication_HiltComponents.ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * Exposes ServiceC's builder under the generic ServiceComponentBuilder type, which SingletonC
     * hands out through its ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, so each ActivityRetainedC is created from the singleton component and
   * sees its bindings.
   */
  @Module(
      subcomponents = EdApplication_HiltComponents.ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Lets code holding SingletonC obtain an ActivityRetainedC builder by the generic type named
     * in SingletonC's builder entry-point interface.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so an ActivityC can only be built beneath an activity-retained
   * component.
   */
  @Module(
      subcomponents = EdApplication_HiltComponents.ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Maps ActivityC's builder to ActivityComponentBuilder, fetched through ActivityRetainedC's
     * ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityC, so views built from it see activity-level bindings.
   */
  @Module(
      subcomponents = EdApplication_HiltComponents.ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * Binds ViewC's builder for ActivityC's ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, making FragmentC its child so fragments see activity and
   * activity-retained bindings.
   */
  @Module(
      subcomponents = EdApplication_HiltComponents.FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Binds FragmentC's builder for ActivityC's FragmentComponentBuilderEntryPoint.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, the deepest level; views built here see fragment, activity,
   * activity-retained and singleton bindings.
   */
  @Module(
      subcomponents = EdApplication_HiltComponents.ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Binds the builder handed out through FragmentC's ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Child of SingletonC with no modules of its own, so the three listed services are injected from
   * bindings visible at the singleton level.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      BackupIntentService_GeneratedInjector,
      ContentIntentService_GeneratedInjector,
      LRIntentService_GeneratedInjector,
      GeneratedComponent {
    /**
     * Builder type that ServiceCBuilderModule binds; this component is created only through it.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Per-activity component: it installs the builder modules for FragmentC and ViewC plus the
   * activity-level ViewModel factory modules, its entry points give Hilt's managers those builders
   * and the default ViewModel factory, and it injects the nine listed activities.
   */
  @Subcomponent(
      modules = {
          EdApplication_HiltComponents.FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          ViewModelFactoryModules.ActivityModule.class,
          DefaultViewModelFactories.ActivityModule.class,
          HiltWrapper_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      CorrectionActivity_GeneratedInjector,
      GameActivity_GeneratedInjector,
      GameFinishedActivity_GeneratedInjector,
      GameHomeActivity_GeneratedInjector,
      LoadingActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      OnboardingActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      TakeExamActivity_GeneratedInjector,
      GeneratedComponent {
    // Builder bound by ActivityCBuilderModule in the parent ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          StudyViewModel_HiltModule.class,
          NotificationViewModel_HiltModule.class,
          com.elrilix.UTME2020.ui.settings.SettingsViewModel_HiltModule.class,
          MainViewModel_HiltModule.class,
          HomeViewModel_HiltModule.class,
          ActivationViewModel_HiltModule.class,
          BookmarkViewModel_HiltModule.class,
          QuestionViewModel_HiltModule.class,
          SettingsViewModel_HiltModule.class,
          ResultViewModel_HiltModule.class,
          GameViewModel_HiltModule.class,
          UserViewModel_HiltModule.class,
          ContentViewModel_HiltModule.class,
          RecommendationViewModel_HiltModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ActivityCBuilderModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Bound under ActivityRetainedComponentBuilder, which SingletonC exposes through its builder
    // entry point.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Per-fragment component below ActivityC, installing the fragment-level ViewModel factory
   * modules and the builder module for ViewWithFragmentC; each listed fragment and dialog is
   * injected from here.
   */
  @Subcomponent(
      modules = {
          DefaultViewModelFactories.FragmentModule.class,
          ViewWithFragmentCBuilderModule.class,
          ViewModelFactoryModules.FragmentModule.class
      }
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      ActivationByKeyFragment_GeneratedInjector,
      ActivationByPinFragment_GeneratedInjector,
      PaymentDetailsFragment_GeneratedInjector,
      PaymentPortalFragment_GeneratedInjector,
      QuestionFragment_GeneratedInjector,
      QuestionListFragment_GeneratedInjector,
      ContentUpdateFragment_GeneratedInjector,
      ExamHolderFragment_GeneratedInjector,
      ReportQuestionDialog_GeneratedInjector,
      CorrectionFragment_GeneratedInjector,
      SelectExamByTermFragment_GeneratedInjector,
      SelectExamByTopicFragment_GeneratedInjector,
      CreateProfessionFragment_GeneratedInjector,
      GameWelcomeFragment_GeneratedInjector,
      ProfessionFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      OnlineFeaturesFragment_GeneratedInjector,
      LRFragment_GeneratedInjector,
      OfflineRecommendationsFragment_GeneratedInjector,
      PerformanceReportFragment_GeneratedInjector,
      NotificationFragment_GeneratedInjector,
      RegistrationFragment_GeneratedInjector,
      SettingUpFragment_GeneratedInjector,
      WebViewFragment_GeneratedInjector,
      ResultListFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      ThemeDialog_GeneratedInjector,
      ReadMaterialFragment_GeneratedInjector,
      SelectSubjectFragment_GeneratedInjector,
      SelectTopicFragment_GeneratedInjector,
      AddUserFragment_GeneratedInjector,
      ContactFragment_GeneratedInjector,
      UserFragment_GeneratedInjector,
      WebFragment_GeneratedInjector,
      GeneratedComponent {
    // Builder bound by FragmentCBuilderModule in ActivityC.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC with no modules of its own and no injector interfaces.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * Bound by ViewCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of FragmentC with no modules or injectors of its own.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Bound by ViewWithFragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          DbModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements SingletonComponent,
      EdApplication_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      GeneratedComponent {
  }
}
