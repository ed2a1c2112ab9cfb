/*
 * Edits the signed-in user's profile. The form is filled from the cached UserEntity preference. A
 * date dialog sets the birthday. The avatar is replaced through a photo picker, a square crop and
 * an upload. Control runs avatar click → picker result → startCropActivity, which writes to
 * destFile → crop result, which shows the image and uploads destFile and keeps the returned string
 * in avatarHash. The Save button then sends nickname, avatarHash, birthday text and sex to
 * editUserInfo. The returned user is written back to the preference before the screen closes.
 * avatarHash and destFile are the state these steps share.
 */
package com.sysania.haidai.sample.presentation.view.activity.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.f2prateek.rx.preferences.Preference;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.yalantis.ucrop.UCrop;
import com.galsaren.photopicker.utils.PhotoPickerIntent;
import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcHttpError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.data.repository.user.RxIUserService;
import com.sysania.haidai.sample.presentation.utils.GlideCircleTransform;
import com.sysania.haidai.sample.presentation.utils.log.Logger;
import com.sysania.haidai.sample.presentation.view.activity.base.BasicTitleBarActivity;
import com.sysania.utils.MD5;

import java.io.File;
import java.util.Calendar;
import java.util.List;

public class PersonalInfoActivity extends BasicTitleBarActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private static final String TAG = "PersonalInfoActivity";

    /**
     * Tells the picker's result apart from UCrop.REQUEST_CROP in onActivityResult.
     */
    private static final int REQUEST_CODE_CHANGE_AVATAR = 1;
    private static final String IMAGE_SUFFIX = ".jpeg";

    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.rb_male)
    RadioButton rbMale;
    @Bind(R.id.rb_female)
    RadioButton rbFemale;
    @Bind(R.id.tv_nickname_label)
    TextView tvNicknameLabel;
    @Bind(R.id.ed_nickname)
    EditText edNickname;
    @Bind(R.id.tv_phone_label)
    TextView tvPhoneLabel;
    @Bind(R.id.ed_phone)
    EditText edPhone;
    @Bind(R.id.tv_birthday_label)
    TextView tvBirthdayLabel;
    @Bind(R.id.tv_birthday_date)
    TextView tvBirthdayDate;
    @Bind(R.id.rl_birthday)
    RelativeLayout rlBirthday;

    /**
     * Holds the string returned by the last successful avatar upload. Until one succeeds it keeps
     * its initial value, and doEditUser sends whatever it holds as the avatar.
     */
    private String avatarHash = "";

    /**
     * Set in initVariable, read by initData to fill the form, and overwritten by doEditUser once
     * an edit succeeds.
     */
    private Preference<UserEntity> userSetting;
    private DatePickerDialog datePickerDialog;

    /**
     * Set by startCropActivity as the crop destination, then read by handleCropResult as the file
     * to upload, so both steps refer to the same image.
     */
    private File destFile;

    @Override
    public boolean initializeTitleBar() {
        setLeftTitle(null, R.drawable.btn_back_selector,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        setCenterTitle(getString(R.string.personal_info_title), -1, null);

        // The right slot is the Save button; it sends the whole form through doEditUser.
        setRightTitle(getString(R.string.personal_info_btn_save), -1,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doEditUser();
                    }
                });

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before initViews and initData, since both use the bound views. initData also
        // needs userSetting from initVariable.
        ButterKnife.bind(this);

        this.initViews();
        this.initData();
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        userSetting = getActivityComponent().userSetting();
    }

    private void initViews() {
        ivAvatar.setOnClickListener(this);
        rlBirthday.setOnClickListener(this);

        // The dialog opens on today's date and lets the user pick a year from 100 years ago up to
        // the current year. With setCloseOnSingleTapDay(false), tapping a day does not close the
        // dialog.
        Calendar calendar = Calendar.getInstance();
        this.datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), false);
        this.datePickerDialog.setVibrate(false);
        this.datePickerDialog.setYearRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
        this.datePickerDialog.setCloseOnSingleTapDay(false);
    }

    private void initData() {
        // With no preference or no stored user, the form stays empty.
        if (userSetting != null && userSetting.get() != null) {
            UserEntity userEntity = userSetting.get();

            // "0" means female. Any other value, including null, checks male, which matches the
            // "1"/"0" encoding sent by doEditUser.
            if (TextUtils.equals(userEntity.getSex(), "0")) {
                rbFemale.setChecked(true);
            } else {
                rbMale.setChecked(true);
            }

            String nickName = userEntity.getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                edNickname.setText(nickName);
                // Moves the cursor to the end of the filled-in nickname.
                edNickname.setSelection(nickName.length());
            }

            String birthday = userEntity.getBirthday();
            if (!TextUtils.isEmpty(birthday)) {
                tvBirthdayDate.setText(birthday);
                tvBirthdayDate.setTextColor(getResources().getColor(R.color.font_black));
            }

            edPhone.setText(userEntity.getMobile());
            // Shows the stored avatar cropped to a circle, with the same default head image while
            // loading and on failure.
            Glide.with(this).load(userEntity.getAvatar())
                    .placeholder(R.mipmap.user_product_head_noone)
                    .error(R.mipmap.user_product_head_noone)
                    .transform(new GlideCircleTransform(this))
                    .into(ivAvatar);
        }
    }

    /**
     * An empty nickname stops the save with a toast and makes no call. The birthday is sent as the
     * text currently in the date view: the stored value or the last picked date.
     */
    private void doEditUser() {
        String nickName = edNickname.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
            this.showToastMessage(getString(R.string.personal_info_nick_name_null));
        } else {
            String sex = rbMale.isChecked() ? "1" : "0";
            String birthday = tvBirthdayDate.getText().toString();
            String avatar = avatarHash;

            this.showProgressDialog();
            // doOnNext stores the returned UserEntity through the preference before onSucceed
            // runs, so the cache is updated before the screen closes.
            manageRpcCall(new RxIUserService().editUserInfo(nickName, avatar, birthday, sex)
                    .doOnNext(userSetting.asAction()), new UiRpcSubscriber<UserEntity>(this) {
                @Override
                public void onSucceed(UserEntity result) {
                    PersonalInfoActivity.this.showToastMessage(PersonalInfoActivity.this.getString(R.string.personal_info_edit_user_succeed));
                    PersonalInfoActivity.this.onBackPressed();
                }

                @Override
                public void onApiError(RpcApiError apiError) {
                    super.onApiError(apiError);
                    PersonalInfoActivity.this.showToastMessage(apiError.getMessage());
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    // Hides the progress dialog shown before the call.
                    PersonalInfoActivity.this.dismissProgressDialog();
                }
            });
        }
    }

    public static Intent makePersonalInfoIntent(Context context) {
        return new Intent(context, PersonalInfoActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                PhotoPickerIntent intent = new PhotoPickerIntent(PersonalInfoActivity.this);
                // Limits the pick to a single photo and offers the camera as a source.
                intent.setPhotoCount(1);
                intent.setShowCamera(true);
                startActivityForResult(intent, REQUEST_CODE_CHANGE_AVATAR);
                break;
            case R.id.rl_birthday:
                if (this.datePickerDialog != null) {
                    this.datePickerDialog.show(getSupportFragmentManager(), "date_picker");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from picker and cropper are ignored without a message; a failed crop
        // shows its error.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHANGE_AVATAR:
                    if (null != data) {
                        // The picker returns its paths under this key; only the first one is used.
                        // Null data is ignored without a message.
                        List<String> photoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        if (photoPaths != null && !photoPaths.isEmpty()) {
                            String path = photoPaths.get(0);
                            Logger.d(TAG, "path: " + photoPaths.get(0));
                            startCropActivity(path);
                        } else {
                            Toast.makeText(PersonalInfoActivity.this, "Cannot retrieve selected image", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // crop finished
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;
                default:
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // crop failed
            handleCropError(data);
        }
    }

    private void handleCropResult(@NonNull Intent result) {
        // Reads the output Uri that UCrop stored in the result Intent.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            // Shows the cropped image at once, before the upload finishes. thumbnail(0.1f) first
            // loads a copy at a tenth of the size.
            Glide.with(this).load(resultUri)
                    .centerCrop()
                    .thumbnail(0.1f)
                    .placeholder(R.drawable.ic_photo_black_48dp)
                    .error(R.drawable.ic_broken_image_black_48dp)
                    .transform(new GlideCircleTransform(this))
                    .into(ivAvatar);

            this.showProgressDialog();
            // Uploads destFile, not resultUri. They name the same file because startCropActivity
            // passed destFile's Uri as the crop destination.
            manageRpcCall(new RxIUserService().uploadAvatar(destFile), new UiRpcSubscriber<String>(this) {
                @Override
                public void onSucceed(String result) {
                    // Only a successful upload replaces avatarHash. After a failure, a later Save
                    // sends the previous value even though the new image is shown.
                    PersonalInfoActivity.this.avatarHash = result;
                }

                @Override
                public void onApiError(RpcApiError apiError) {
                    super.onApiError(apiError);
                    PersonalInfoActivity.this.showToastMessage(apiError.getMessage());
                }

                @Override
                public void onHttpError(RpcHttpError httpError) {
                    // HTTP errors get only the base handling, with no extra toast here.
                    super.onHttpError(httpError);
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    PersonalInfoActivity.this.dismissProgressDialog();
                }
            });
        } else {
            Toast.makeText(PersonalInfoActivity.this, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(PersonalInfoActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(PersonalInfoActivity.this, "Unexpected error", Toast.LENGTH_SHORT).show();
        }
    }

    private void startCropActivity(@NonNull String srcPath) {
        // Naming the output after the MD5 of the source path maps the same source picture to the
        // same cache file, so cropping it again overwrites the earlier result.
        String md5Name = MD5.md5sum(srcPath);
        destFile = new File(getCacheDir(), md5Name + IMAGE_SUFFIX);

        Logger.d(TAG, "destFilePath: " + destFile.getAbsolutePath());

        Uri destinationUri = Uri.fromFile(destFile);
        Uri uri = Uri.fromFile(new File(srcPath));

        UCrop uCrop = UCrop.of(uri, destinationUri);
        // Forces a square crop, the shape the circular avatar display expects.
        uCrop = uCrop.withAspectRatio(1, 1);

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // Saves the crop as JPEG at quality 80, which matches the .jpeg suffix of destFile.
        options.setCompressionQuality(80);

        uCrop.withOptions(options);
        // Launches the cropper; its result comes back to onActivityResult under
        // UCrop.REQUEST_CROP, or as UCrop.RESULT_ERROR on failure.
        uCrop.start(PersonalInfoActivity.this);
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // The picker's month is zero-based, so year Y, month 0, day 5 is shown as "Y-1-5". Fields
        // are not zero-padded. doEditUser later sends this text unchanged.
        tvBirthdayDate.setText(year + "-" + (month + 1) + "-" + day);
        tvBirthdayDate.setTextColor(getResources().getColor(R.color.font_black));
    }
}
