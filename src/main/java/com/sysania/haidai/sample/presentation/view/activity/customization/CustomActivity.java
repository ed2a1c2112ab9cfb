/*
 * Shows a six-row form, takes a value for each row from the user, and passes the values on to the
 * next screen. Clicking one of five rows asks the presenter for a resource list under that row's
 * type key. The presenter answers through showResourceWindow, which opens a single-column picker,
 * and the chosen PickerOption is written back into the row that matches its key, both as the row's
 * text and as its tag. The date row uses a date dialog built once in initViews instead. clickNext
 * checks all six rows in order and, if none is empty, starts CustomContactActivity with the tagged
 * ids and the date text.
 */
package com.sysania.haidai.sample.presentation.view.activity.customization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.entity.ResourceEntity;
import com.sysania.haidai.sample.presentation.presenter.customization.CustomPresenter;
import com.sysania.haidai.sample.presentation.presenter.customization.CustomView;
import com.sysania.haidai.sample.presentation.view.activity.base.BasicTitleBarActivity;
import com.sysania.haidai.sample.presentation.view.cell.customization.DzInfoItemView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomActivity extends BasicTitleBarActivity implements CustomView , DatePickerDialog.OnDateSetListener{

    /**
     * Type keys sent to the presenter and copied into each PickerOption, so a selection can be
     * routed back to its row. The date row has no key because it is not filled from a list.
     */
    public static final String TYPE_DZ_TYPE = "custom_type";
    public static final String TYPE_DZ_DAYS = "days_of_trip";
    public static final String TYPE_DZ_PEOPLES = "num_of_trip";
    public static final String TYPE_DZ_BUDGETS = "budgeted";
    public static final String TYPE_DZ_COMPACT = "tension";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Bind(R.id.rl_dz_type)
    DzInfoItemView rlDzType;
    @Bind(R.id.rl_dz_date)
    DzInfoItemView rlDzDate;
    @Bind(R.id.rl_dz_days)
    DzInfoItemView rlDzDays;
    @Bind(R.id.rl_dz_peoples)
    DzInfoItemView rlDzPeoples;
    @Bind(R.id.rl_dz_budgets)
    DzInfoItemView rlDzBudgets;
    @Bind(R.id.rl_dz_compact)
    DzInfoItemView rlDzCompact;
    @Bind(R.id.prev_button)
    ImageButton prevButton;
    @Bind(R.id.next_button)
    ImageButton nextButton;

    /**
     * Created in onCreate. The click and lifecycle methods call it without a null check.
     */
    private CustomPresenter presenter;

    /**
     * The picker now on screen, or null. It is set when a picker opens and cleared on selection,
     * dismissal or back, so onBackPressed can tell whether a picker is open.
     */
    private OptionsPickerView pvOptions;
    private DatePickerDialog datePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come before initViews, which calls methods on the bound rows.
        ButterKnife.bind(this);

        initPresenter();

        initViews();
    }

    private void initPresenter() {
        presenter = new CustomPresenter();
        presenter.setView(this);

        presenter.initialize();
    }

    private void initViews() {
        rlDzType.bindTitle(getString(R.string.custom_label_type));
        rlDzDate.bindTitle(getString(R.string.custom_label_date));
        rlDzDays.bindTitle(getString(R.string.custom_label_days));
        rlDzPeoples.bindTitle(getString(R.string.custom_label_peoples));
        rlDzBudgets.bindTitle(getString(R.string.custom_label_budgets));
        rlDzCompact.bindTitle(getString(R.string.custom_label_compact));

        Calendar calendar = Calendar.getInstance();
        // The dialog starts on today's year, month and day, read from one Calendar instance.
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
        datePickerDialog.setVibrate(false);
        // Offered years run from the current year to four years ahead, five in all; with current
        // year Y the range is Y to Y+4, so no earlier year can be picked.
        datePickerDialog.setYearRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 4);
        datePickerDialog.setCloseOnSingleTapDay(false);
    }

    @OnClick(R.id.rl_dz_type)
    void clickType(View view){
        // showResourceWindow receives this same key along with the list, and passing it is what
        // lets the eventual choice land on this row.
        presenter.performGetResourceList(TYPE_DZ_TYPE);
    }

    @OnClick(R.id.rl_dz_date)
    void clickDate(View view){

        if(datePickerDialog != null){
            datePickerDialog.show(getSupportFragmentManager(), "date_picker");
        }
    }

    @OnClick(R.id.rl_dz_days)
    void clickDays(View view){
        presenter.performGetResourceList(TYPE_DZ_DAYS);
    }

    @OnClick(R.id.rl_dz_peoples)
    void clickPeoples(View view){
        presenter.performGetResourceList(TYPE_DZ_PEOPLES);
    }

    @OnClick(R.id.rl_dz_budgets)
    void clickBudgets(View view){
        presenter.performGetResourceList(TYPE_DZ_BUDGETS);
    }

    @OnClick(R.id.rl_dz_compact)
    void clickCompact(View view){
        presenter.performGetResourceList(TYPE_DZ_COMPACT);
    }

    @OnClick(R.id.prev_button)
    void clickCancel(View view){
        // Goes through onBackPressed, so an open picker is only closed by the first press.
        onBackPressed();
    }

    @OnClick(R.id.next_button)
    void clickNext(View view){
        doNext();
    }

    /**
     * Validation stops at the first empty row, in screen order: type, date, days, peoples,
     * budgets, compact, and shows that row's message. For example, if type and date are filled but
     * days is empty, only the days message appears and nothing is started. List rows pass on the
     * typeId from their tag, while the date is passed as its displayed text.
     */
    private void doNext(){
        String type = rlDzType.getContent();
        if(TextUtils.isEmpty(type)){
            showToastMessage(getString(R.string.customization_type_is_null));
            return;
        }
        // Non-empty content is taken to mean the tag holds the PickerOption stored with that text
        // in updateContentByPickerOption, and the cast relies on that pairing.
        int typeId = ((PickerOption) rlDzType.getTag()).getTypeId();

        String date = rlDzDate.getContent();
        if(TextUtils.isEmpty(date)){
            showToastMessage(getString(R.string.customization_date_is_null));
            return;
        }

        String days = rlDzDays.getContent();
        if(TextUtils.isEmpty(days)){
            showToastMessage(getString(R.string.customization_days_is_null));
            return;
        }
        int daysId = ((PickerOption) rlDzDays.getTag()).getTypeId();

        String peoples = rlDzPeoples.getContent();
        if(TextUtils.isEmpty(peoples)){
            showToastMessage(getString(R.string.customization_peoples_is_null));
            return;
        }
        int peoplesId = ((PickerOption) rlDzPeoples.getTag()).getTypeId();

        String budgets = rlDzBudgets.getContent();
        if(TextUtils.isEmpty(budgets)){
            showToastMessage(getString(R.string.customization_budgets_is_null));
            return;
        }
        int budgetsId = ((PickerOption) rlDzBudgets.getTag()).getTypeId();

        String compact = rlDzCompact.getContent();
        if(TextUtils.isEmpty(compact)){
            showToastMessage(getString(R.string.customization_compact_is_null));
            return;
        }
        int compactId = ((PickerOption) rlDzCompact.getTag()).getTypeId();

        startActivity(CustomContactActivity.makeCustomContactIntent(this,typeId , date, daysId, peoplesId, budgetsId,compactId));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public Context context() {
        // Hands back the application context, not the activity itself.
        return getApplicationContext();
    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showResourceWindow(final String type ,List<ResourceEntity> entityList) {
        // A null or empty list shows nothing and leaves the row unchanged.
        if(entityList != null && !entityList.isEmpty()){
            final ArrayList<PickerOption> optionsItems = new ArrayList<>();
            for (ResourceEntity entity: entityList) {
                // Each option carries the requested type, because the picker callback reports only
                // an index. The type tells updateContentByPickerOption which row to fill.
                optionsItems.add(new PickerOption(type, entity.getTypeId() ,entity.getName()));
            }

            showOptionsPickerView(optionsItems);
        }
    }

    @Override
    public void onBackPressed() {
        // While a picker is open, back only closes it and clears the field; the activity is
        // finished only by a later press.
        if(pvOptions != null && pvOptions.isShowing()){
            pvOptions.dismiss();
            pvOptions = null;
            return;
        }
        super.onBackPressed();
    }

    /**
     * 打开弹窗
     * @param optionsItems 需要数据
     */
    private void showOptionsPickerView(final ArrayList<PickerOption> optionsItems){
        // Any picker already showing is closed first, so at most one is open and pvOptions refers
        // to it.
        dismissOptionsPickerView();
        pvOptions = new OptionsPickerView<PickerOption>(this);
        pvOptions.setPicker(optionsItems);
        pvOptions.setCyclic(false);
        // Preselects index 1, the second entry; with three options the middle one starts selected.
        pvOptions.setSelectOptions(1);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the index in the single column. option2 and options3 are not read
                // because only one list is set.
                PickerOption pickerOption = optionsItems.get(options1);

                updateContentByPickerOption(pickerOption);

                // Cleared so onBackPressed and dismissOptionsPickerView no longer treat this
                // picker as open.
                pvOptions = null;
            }
        });

        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // Clears the reference on any dismissal, so the field never points at a closed
                // picker.
                pvOptions = null;
            }
        });
        pvOptions.show();
    }

    /**
     * 关闭弹窗
     */
    private void dismissOptionsPickerView(){
        if(pvOptions != null && pvOptions.isShowing()){
            pvOptions.dismiss();
            pvOptions = null;
        }
    }

    /**
     * Types not listed here fall through with no change. The tag is set together with the text
     * because doNext reads the id back from it.
     */
    private void updateContentByPickerOption(PickerOption pickerOption){
        if(TextUtils.equals(pickerOption.getType(), TYPE_DZ_TYPE)){
            rlDzType.bindContent(pickerOption.getPickerViewText());
            rlDzType.setTag(pickerOption);
        }else if(TextUtils.equals(pickerOption.getType(), TYPE_DZ_DAYS)){
            rlDzDays.bindContent(pickerOption.getPickerViewText());
            rlDzDays.setTag(pickerOption);
        }else if(TextUtils.equals(pickerOption.getType(), TYPE_DZ_PEOPLES)){
            rlDzPeoples.bindContent(pickerOption.getPickerViewText());
            rlDzPeoples.setTag(pickerOption);
        }else if(TextUtils.equals(pickerOption.getType(), TYPE_DZ_BUDGETS)){
            rlDzBudgets.bindContent(pickerOption.getPickerViewText());
            rlDzBudgets.setTag(pickerOption);
        }else if(TextUtils.equals(pickerOption.getType(), TYPE_DZ_COMPACT)){
            rlDzCompact.bindContent(pickerOption.getPickerViewText());
            rlDzCompact.setTag(pickerOption);
        }
    }

    public static Intent makeCustomIntent(Context context){
        return  new Intent(context, CustomActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down after the activity's own teardown has run.
        presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause reach the presenter only after the base class has handled them.
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    /**
     * Adds 1 to month, so a month value of 0 is shown as 1. The parts are joined with hyphens
     * without zero padding, and doNext passes this text on as the date.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        //点击date
        rlDzDate.bindContent(year+"-" + (month+1) + "-" + day);
    }
}
