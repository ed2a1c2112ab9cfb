/*
 * Drives a user list screen. initialize hides retry, shows loading and runs the use case, whose
 * subscriber either renders the mapped list, shows no data, or shows the error with retry.
 * onUserClicked forwards a selection to the view. destroy unsubscribes the use case and clears the
 * view. setView must come before initialize or onUserClicked, because both dereference the view
 * field.
 */
package com.sysania.haidai.sample.presentation.presenter;

import com.sysania.haidai.sample.domain.User;
import com.sysania.haidai.sample.domain.interactor.UseCase;
import com.sysania.haidai.sample.presentation.mapper.UserModelDataMapper;
import com.sysania.haidai.sample.presentation.model.UserModel;
import com.sysania.haidai.sample.presentation.view.UserListView;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

/**
 * Loads the user list through its use case and hands it, mapped, to the {@link UserListView}.
 */
public class UserListPresenter implements Presenter {

    private final UseCase getUserListUseCase;
    private final UserModelDataMapper userModelDataMapper;
    /**
     * This is null until setView is called, and destroy sets it back to null.
     */
    private UserListView viewListView;

    @Inject
    public UserListPresenter(@Named("userList") UseCase getUserListUserCase,
                             UserModelDataMapper userModelDataMapper) {
        this.getUserListUseCase = getUserListUserCase;
        this.userModelDataMapper = userModelDataMapper;
    }

    public void setView(UserListView view) {
        this.viewListView = view;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        // The use case subscription is released first, and then the view reference is dropped.
        this.getUserListUseCase.unsubscribe();
        this.viewListView = null;
    }

    /**
     * Loads the list; the view must be set first.
     */
    public void initialize() {
        this.viewListView.hideRetry();
        this.viewListView.showLoading();
        this.getUserListUseCase.execute(new Subscriber<List<User>>() {
            @Override
            public void onCompleted() {
                viewListView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // On error, loading is hidden, the throwable's message is shown and retry is
                // offered. Calling initialize again restarts the load.
                viewListView.hideLoading();
                viewListView.showError(e.getMessage());
                viewListView.showRetry();
            }

            @Override
            public void onNext(List<User> users) {
                // A null or empty list shows the no-data state instead of rendering. For example,
                // an emission of zero users calls showNoData and never calls renderUserList. A
                // non-empty list is mapped to UserModels in the same order.
                if (users == null || users.isEmpty()) {
                    viewListView.showNoData();
                } else {
                    viewListView.renderUserList(userModelDataMapper.transform(users));
                }
            }
        });
    }

    /**
     * Passes the clicked model straight to the view, so the view must still be set when this is
     * called.
     */
    public void onUserClicked(UserModel userModel) {
        this.viewListView.viewUser(userModel);
    }
}
