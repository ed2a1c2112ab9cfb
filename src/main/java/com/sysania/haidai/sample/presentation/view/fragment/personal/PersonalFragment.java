/*
 * Shows the user's profile header and menu rows that open other screens. initVariable takes the
 * stored user preference from the activity's component. onViewCreated starts login with request
 * code 1 when not logged in, and onResume redraws the header from the stored user.
 * updatePersonalInfo fills in the nickname, gender icon and round avatar; when no user is stored
 * but the session is logged in, it fetches one remotely and calls itself with the result.
 * onActivityResult handles the login outcome.
 */
package com.sysania.haidai.sample.presentation.view.fragment.personal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.f2prateek.rx.preferences.Preference;
import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.data.repository.user.RxIUserService;
import com.sysania.haidai.sample.presentation.internal.di.components.ActivityComponent;
import com.sysania.haidai.sample.presentation.utils.GlideCircleTransform;
import com.sysania.haidai.sample.presentation.view.activity.Jump;
import com.sysania.haidai.sample.presentation.view.activity.MainActivity;
import com.sysania.haidai.sample.presentation.view.activity.login.LoginActivity;
import com.sysania.haidai.sample.presentation.view.activity.order.OrderListActivity;
import com.sysania.haidai.sample.presentation.view.activity.personal.CustomerServiceActivity;
import com.sysania.haidai.sample.presentation.view.activity.personal.FavouriteActivity;
import com.sysania.haidai.sample.presentation.view.activity.personal.PersonalInfoActivity;
import com.sysania.haidai.sample.presentation.view.activity.setting.SettingActivity;
import com.sysania.haidai.sample.presentation.view.fragment.base.BasicTitleBarFragment;

public class PersonalFragment extends BasicTitleBarFragment implements View.OnClickListener {
    @Bind(R.id.iv_cover)
    ImageView ivCover;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_personal_info)
    TextView tvPersonalInfo;
    @Bind(R.id.tv_personal_order)
    TextView tvPersonalOrder;
    @Bind(R.id.tv_personal_collect)
    TextView tvPersonalCollect;
    @Bind(R.id.tv_personal_feedback)
    TextView tvPersonalFeedback;
    @Bind(R.id.iv_set)
    ImageView ivSet;
    /**
     * Persistent preference holding the current user, set in initVariable and read on every
     * resume.
     */
    private Preference<UserEntity> userSetting;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initializeViews(View rootView) {
        ButterKnife.bind(this, rootView);
        ivAvatar.setOnClickListener(this);
        tvPersonalInfo.setOnClickListener(this);
        tvPersonalOrder.setOnClickListener(this);
        tvPersonalCollect.setOnClickListener(this);
        tvPersonalFeedback.setOnClickListener(this);
        ivSet.setOnClickListener(this);
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        // Requires the host to provide an ActivityComponent.
        ActivityComponent component = getComponent(ActivityComponent.class);
        userSetting = component.userSetting();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!hasLogined()) {
            // Request code 1 is the one onActivityResult matches.
            startActivityForResult(LoginActivity.makeLoginIntent(getActivity()), 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading again on each resume lets changes made on other screens show on return.
        updatePersonalInfo(userSetting.get());
    }

    private void updatePersonalInfo(UserEntity userEntity) {
        if (userEntity != null) {
            // An empty nickname hides the whole nickname row, gender icon included; the avatar is
            // still loaded below.
            if (TextUtils.isEmpty(userEntity.getNickName())) {
                tvNickname.setVisibility(View.GONE);
            } else {
                tvNickname.setVisibility(View.VISIBLE);

                tvNickname.setText(userEntity.getNickName());
                Drawable genderDrawable;
                // 0：女，1：男
                if (TextUtils.equals(userEntity.getSex(), "0")) {
                    genderDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_female);
                    // setCompoundDrawables draws with the drawable's own bounds, so without
                    // setBounds the icon would have zero size.
                    genderDrawable.setBounds(0, 0, genderDrawable.getIntrinsicWidth(), genderDrawable.getIntrinsicHeight());
                } else {
                    genderDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_male);
                    genderDrawable.setBounds(0, 0, genderDrawable.getIntrinsicWidth(), genderDrawable.getIntrinsicHeight());
                }

                tvNickname.setCompoundDrawables(genderDrawable, null, null, null);
            }

            // The same default head image serves as both the placeholder and the error image; the
            // avatar is cropped to a circle.
            Glide.with(this).load(userEntity.getAvatar()).placeholder(R.mipmap.user_product_head_noone)
                    .error(R.mipmap.user_product_head_noone).transform(new GlideCircleTransform(getActivity())).into(ivAvatar);
        } else if (hasLogined()) {
            // Reached only when no stored user exists and the session is logged in. A null result
            // is ignored, so the recursion stops after one fetch. The fetched user is not written
            // to userSetting here, so later resumes fetch again.
            manageRpcCall(new RxIUserService().getUser(), new UiRpcSubscriber<UserEntity>(getActivity()) {
                @Override
                public void onSucceed(UserEntity result) {
                    if (result != null) {
                        updatePersonalInfo(result);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // The avatar and the info row both open the personal info screen.
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_personal_info:
                startActivity(PersonalInfoActivity.makePersonalInfoIntent(getActivity()));
                break;
            case R.id.tv_personal_order:
                startActivity(OrderListActivity.makeOrderListIntent(getActivity()));
                break;
            case R.id.tv_personal_collect:
                startActivity(FavouriteActivity.makeFavouriteIntent(getActivity()));
                break;
            case R.id.tv_personal_feedback:
                startActivity(CustomerServiceActivity.makeCustomerServiceIntent(getActivity()));
                break;
            case R.id.iv_set:
                startActivity(SettingActivity.makeSettingIntent(getActivity()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the login screen started with request code 1. Result 1 carries the user as JSON
        // under "return_data" and redraws the header. Result 2 jumps to the main screen. Other
        // result codes do nothing.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 1:
                        if (data != null) {
                            String userJsonStr = data.getStringExtra("return_data");
                            if (!TextUtils.isEmpty(userJsonStr)) {
                                // The parsed user only updates the header; this method does not
                                // store it in userSetting.
                                UserEntity userEntity = new UserEntity().createFrom(userJsonStr);
                                updatePersonalInfo(userEntity);
                            }
                        }
                        break;
                    case 2:
                        startActivity(MainActivity.makeJumpIntent(getActivity(), Jump.TO_DISPLAY));
                        break;
                }
                break;
            default:
                break;
        }
    }
}
