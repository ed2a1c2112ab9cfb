/*
 * Lifecycle hooks a presenter receives: resume, pause and destroy.
 */
package com.sysania.haidai.sample.presentation.presenter;

public interface Presenter {

    void resume();

    void pause();

    void destroy();
}
