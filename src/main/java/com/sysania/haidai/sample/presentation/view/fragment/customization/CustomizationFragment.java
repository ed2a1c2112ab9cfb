/*
 * Shows a single customization button in a title-bar fragment and routes its clicks by login
 * state: a logged-in user goes to the custom activity, anyone else to the login screen. The button
 * is bound through ButterKnife when views are initialized and unbound when the view is destroyed.
 * A private helper issues five resource-list requests by key through manageRpcCall.
 */
package com.sysania.haidai.sample.presentation.view.fragment.customization;

import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.ResourceEntity;
import com.sysania.haidai.sample.data.repository.display.RxIDisplayService;
import com.sysania.haidai.sample.presentation.view.activity.customization.CustomActivity;
import com.sysania.haidai.sample.presentation.view.activity.login.LoginActivity;
import com.sysania.haidai.sample.presentation.view.fragment.base.BasicTitleBarFragment;

import java.util.List;

public class CustomizationFragment extends BasicTitleBarFragment implements View.OnClickListener {

    @Bind(R.id.btn_customization)
    Button  btnCustomization;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customization;
    }

    @Override
    protected void initializeViews(View rootView) {
        // Binding must come before the listener line below, since btnCustomization stays null
        // until ButterKnife fills it.
        ButterKnife.bind(this, rootView);

        btnCustomization.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound button reference once the view hierarchy is gone, so the field does not
        // keep a destroyed view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_customization:
                // hasLogined decides the target activity; no result comes back here from either
                // screen.
                if(hasLogined()) {
                    startActivity(CustomActivity.makeCustomIntent(getActivity()));
                }else{
                    startActivity(LoginActivity.makeLoginIntent(getActivity()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends five resource-list requests, one per key, each with its own service instance and a
     * subscriber tied to the host activity; the calls are independent, so their results may arrive
     * in any order.
     */
    private void doRequest() {
        manageRpcCall(new RxIDisplayService().getResourceList("tension"), new UiRpcSubscriber<List<ResourceEntity>>(getActivity()) {
            @Override
            public void onSucceed(List<ResourceEntity> result) {
            }
        });
        manageRpcCall(new RxIDisplayService().getResourceList("budgeted"), new UiRpcSubscriber<List<ResourceEntity>>(getActivity()) {
            @Override
            public void onSucceed(List<ResourceEntity> result) {

            }
        });
        manageRpcCall(new RxIDisplayService().getResourceList("custom_type"), new UiRpcSubscriber<List<ResourceEntity>>(getActivity()) {
            @Override
            public void onSucceed(List<ResourceEntity> result) {

            }
        });
        manageRpcCall(new RxIDisplayService().getResourceList("days_of_trip"), new UiRpcSubscriber<List<ResourceEntity>>(getActivity()) {
            @Override
            public void onSucceed(List<ResourceEntity> result) {

            }
        });
        manageRpcCall(new RxIDisplayService().getResourceList("num_of_trip"), new UiRpcSubscriber<List<ResourceEntity>>(getActivity()) {
            @Override
            public void onSucceed(List<ResourceEntity> result) {

            }
        });
    }
}
