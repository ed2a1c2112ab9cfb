/*
 * Drives a user details screen. initialize hides retry, shows loading and runs the use case with a
 * subscriber whose callbacks update the view. destroy unsubscribes the use case and drops the
 * view. setView must be called before initialize, because initialize and every callback
 * dereference the view field.
 */
package com.sysania.haidai.sample.presentation.presenter;

import com.sysania.haidai.sample.domain.User;
import com.sysania.haidai.sample.domain.interactor.UseCase;
import com.sysania.haidai.sample.presentation.mapper.UserModelDataMapper;
import com.sysania.haidai.sample.presentation.view.UserDetailsView;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

/**
 * Loads one user through its use case and hands it, mapped, to the {@link UserDetailsView}.
 */
public class UserDetailsPresenter implements Presenter {

    private final UseCase getUserDetailsUseCase;
    private final UserModelDataMapper userModelDataMapper;
    /**
     * This is null until setView is called, and destroy sets it back to null.
     */
    private UserDetailsView viewDetailsView;

    @Inject
    public UserDetailsPresenter(@Named("userDetails") UseCase getUserDetailsUseCase,
                                UserModelDataMapper userModelDataMapper) {
        this.getUserDetailsUseCase = getUserDetailsUseCase;
        this.userModelDataMapper = userModelDataMapper;
    }

    public void setView(UserDetailsView view) {
        this.viewDetailsView = view;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        // The use case subscription is released first, and then the view is dropped so the
        // presenter no longer holds it.
        this.getUserDetailsUseCase.unsubscribe();
        this.viewDetailsView = null;
    }

    /**
     * Loads the user; the view must be set first.
     */
    public void initialize() {
        // Retry is hidden and loading is shown before the request starts. Both completion and
        // error hide loading again.
        this.viewDetailsView.hideRetry();
        this.viewDetailsView.showLoading();
        this.getUserDetailsUseCase.execute(new Subscriber<User>() {
            @Override
            public void onCompleted() {
                viewDetailsView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // On error, loading is hidden, the throwable's message is shown and retry is
                // offered. Calling initialize again restarts the load.
                viewDetailsView.hideLoading();
                viewDetailsView.showError(e.getMessage());
                viewDetailsView.showRetry();
            }

            @Override
            public void onNext(User user) {
                // Each emitted User is mapped to a UserModel before the view receives it.
                viewDetailsView.renderUser(userModelDataMapper.transform(user));
            }
        });
    }
}
