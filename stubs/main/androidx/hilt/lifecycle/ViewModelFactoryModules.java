/*
 * Stand-in for androidx.hilt:hilt-lifecycle-viewmodel 1.0.0-alpha (not served): the modules the
 * committed Hilt component installs, which give each activity and fragment a ViewModel factory
 * that builds the ViewModels of the assisted-factory map, keyed by class name, with a
 * SavedStateHandle, and leaves any other ViewModel to the default SavedStateViewModelFactory.
 */
package androidx.hilt.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;

import javax.inject.Provider;

import dagger.Module;

public final class ViewModelFactoryModules {

    private ViewModelFactoryModules() {
    }

    @Module
    public abstract static class ActivityModule {
        static ViewModelProvider.Factory provideFactory(Activity activity, Application application,
                Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
            Bundle defaultArgs = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
            return new Factory((ComponentActivity) activity, application, defaultArgs, viewModelFactories);
        }
    }

    @Module
    public static final class FragmentModule {
        static ViewModelProvider.Factory provideFactory(Fragment fragment, Application application,
                Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
            return new Factory(fragment, application, fragment.getArguments(), viewModelFactories);
        }
    }

    private static final class Factory implements ViewModelProvider.Factory {
        private final Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories;
        private final AbstractSavedStateViewModelFactory assistedFactory;
        private final ViewModelProvider.Factory delegateFactory;

        Factory(SavedStateRegistryOwner owner, Application application, Bundle defaultArgs,
                Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
            this.viewModelFactories = viewModelFactories;
            this.delegateFactory = new SavedStateViewModelFactory(application, owner, defaultArgs);
            this.assistedFactory = new AbstractSavedStateViewModelFactory(owner, defaultArgs) {
                @Override
                @SuppressWarnings("unchecked")
                protected <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
                    return (T) viewModelFactories.get(modelClass.getCanonicalName()).get().create(handle);
                }
            };
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return viewModelFactories.containsKey(modelClass.getCanonicalName())
                    ? assistedFactory.create(modelClass) : delegateFactory.create(modelClass);
        }
    }
}
