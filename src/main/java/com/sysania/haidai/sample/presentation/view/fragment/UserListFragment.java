/*
 * Shows users in a RecyclerView built in code, with a status text stacked over it in a
 * FrameLayout. The fragment acts as the presenter's view. It registers itself in onViewCreated,
 * starts the load, and forwards resume, pause and destroy to the presenter. The presenter answers
 * through the UserListView calls. Rendering hides the status text, while the failure and no-data
 * calls show it with their own message. A tap on the status text, or on a user row, is sent back
 * to the presenter. Both injected fields must be set before onCreateView runs, since it uses them
 * without null checks.
 */
package com.sysania.haidai.sample.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sysania.haidai.sample.presentation.model.UserModel;
import com.sysania.haidai.sample.presentation.presenter.UserListPresenter;
import com.sysania.haidai.sample.presentation.view.UserListView;
import com.sysania.haidai.sample.presentation.view.adapter.UsersAdapter;
import com.sysania.haidai.sample.presentation.view.adapter.UsersLayoutManager;

import java.util.Collection;

/**
 * Shows the list of users. The presenter and adapter are injected by
 * {@link UserListFragment_MembersInjector} before the view is created.
 */
public class UserListFragment extends BaseFragment implements UserListView {

    /**
     * Package-private, so the injector in this package can assign it.
     */
    UserListPresenter userListPresenter;
    UsersAdapter usersAdapter;

    private TextView tvStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        FrameLayout root = new FrameLayout(context);
        RecyclerView rvUsers = new RecyclerView(context);
        rvUsers.setLayoutManager(new UsersLayoutManager(context));
        // Row clicks are sent on to the presenter, which decides what happens, such as calling
        // viewUser.
        usersAdapter.setOnItemClickListener(new UsersAdapter.OnItemClickListener() {
            @Override
            public void onUserItemClicked(UserModel userModel) {
                userListPresenter.onUserClicked(userModel);
            }
        });
        rvUsers.setAdapter(usersAdapter);
        root.addView(rvUsers);
        // Shown instead of the list on failure or when there are no users; a tap loads again.
        tvStatus = new TextView(context);
        tvStatus.setGravity(Gravity.CENTER);
        tvStatus.setVisibility(View.GONE);
        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying runs the same initialize call as the first load.
                userListPresenter.initialize();
            }
        });
        root.addView(tvStatus);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is set before initialize, so the presenter's first callbacks have a view to
        // call.
        userListPresenter.setView(this);
        userListPresenter.initialize();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenter lifecycle follows the fragment's lifecycle, one call for each callback.
        userListPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        userListPresenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userListPresenter.destroy();
    }

    @Override
    public void viewUser(UserModel user) {
        showToastMessage(user.getFullName());
    }

    @Override
    public void renderUserList(Collection<UserModel> usersCollection) {
        // A successful render always clears any earlier failure or no-data message.
        tvStatus.setVisibility(View.GONE);
        usersAdapter.setUsersCollection(usersCollection);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showRetry() {
        tvStatus.setText("加载失败，点击重试");
        tvStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRetry() {
        tvStatus.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        showToastMessage(message);
    }

    @Override
    public Context context() {
        // Returns the application context. It outlives the activity, but getActivity must still be
        // non-null when this is called.
        return getActivity().getApplicationContext();
    }

    @Override
    public void showNoData() {
        tvStatus.setText("暂无数据");
        tvStatus.setVisibility(View.VISIBLE);
    }
}
