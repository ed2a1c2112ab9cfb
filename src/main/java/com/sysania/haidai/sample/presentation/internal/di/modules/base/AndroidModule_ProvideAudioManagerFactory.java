package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.app.Application;
import android.media.AudioManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory that produces the AudioManager binding: get() fetches the Application from
 * applicationProvider, hands it to AndroidModule.provideAudioManager and returns the result after
 * a null check.
 */
public final class AndroidModule_ProvideAudioManagerFactory implements Factory<AudioManager> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideAudioManagerFactory(AndroidModule module,
      Provider<Application> applicationProvider) {
    // Assertions guard construction only when enabled; otherwise nulls are caught later, when
    // get() uses them.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override public AudioManager get() {  
    AudioManager provided = module.provideAudioManager(applicationProvider.get());
    if (provided == null) {
      // A null manager is turned into a NullPointerException with a fixed message.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AudioManager> create(AndroidModule module,
      Provider<Application> applicationProvider) {  
    return new AndroidModule_ProvideAudioManagerFactory(module, applicationProvider);
  }
}
