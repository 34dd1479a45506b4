package com.solvoza.assignation.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.dorridex.android.orm.AddressProvince;
import com.ls.dsyh.R;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.cache.DatabaseManager;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.lookup.ProfileOptions;
import com.solvoza.assignation.sdk.bean.common.FriendConditionHistoryCondition;
import com.solvoza.assignation.sdk.bean.common.FriendConditionHistoryConfig;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.widget.AgeLevelPickerDialog;
import com.solvoza.assignation.widget.AreaPickerDialog;
import com.solvoza.assignation.widget.HeaderTitle;
import com.solvoza.assignation.widget.SinglePickerDialog;

import java.util.Arrays;
import java.util.List;

public class FriendConditionHistoryFilterActivity extends BaseActivity implements AgeLevelPickerDialog.OnCompleteListener, AreaPickerDialog.OnCompleteListener, HeaderTitle.OnCustomListener, SinglePickerDialog.IPickerDialogListener {


    private AreaPickerDialog areaPicker;
    private AgeLevelPickerDialog agePicker;
    private AgeLevelPickerDialog heightPicker;
    private SinglePickerDialog academicPicker;
    private SinglePickerDialog incomePicker;
    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;
    private int maxAgeIndex;
    private int minAgeIndex;
    private int maxHeightIndex;
    private int minHeightIndex;
    private String educationValue;
    private String salaryValue;


    private FriendConditionHistoryCondition condition;

    @BindView(R.id.txtArea)
    TextView mTxtArea;
    @BindView(R.id.txtAge)
    TextView mTxtAge;
    @BindView(R.id.txtHeight)
    TextView mTxtHeight;
    @BindView(R.id.txtEducation)
    TextView mTxtEducation;
    @BindView(R.id.txtSalary)
    TextView mTxtSalary;
    @BindView(R.id.cvHeaderTitle)
    HeaderTitle cvHeaderTitle;

    List<AddressProvince> provinces;


    private void setRangeText(TextView textView, String unit, String min, String max) {
        if (min.equals("不限") && max.equals("不限")) {
            textView.setText("不限");
        } else if (min.equals(max) && !min.equals("不限")) {
            textView.setText(min + unit);
        } else if (min.equals("不限")) {
            if (!max.equals("不限")) {
                textView.setText(max + unit + "以下");
            } else {
                textView.setText("不限");
            }
        } else {
            textView.setText(min + "~" + max + unit);
        }

    }

    // 不限 is sent as 0, as the pickers do.
    private Integer optionValue(String option) {
        return option.equals("不限") ? 0 : Integer.valueOf(option);
    }

    private void submitFilter() {

        String province = this.condition.getProvince();
        Integer minAge = this.condition.getMinAge();
        Integer maxAge = this.condition.getMaxAge();
        Integer minHeight = this.condition.getMinHeight();
        Integer maxHeight = this.condition.getMaxHeight();
        Integer levelAcademic = this.condition.getLevelAcademic();
        Integer levelIncome = this.condition.getLevelIncome();

        HttpApi.getInstance().configAdvertiseFriendCondition(new HttpObserver<>(new HttpSubscriber<String>() {
            @Override
            public void onNext(String s) {
                finish();
            }

        }), province, minAge, maxAge, minHeight, maxHeight, levelAcademic, levelIncome);
    }


    private void showAreaPicker() {
        if (!isFinishing()) {
            if (areaPicker != null) {
                areaPicker = AreaPickerDialog.newInstance(AreaPickerDialog.Type.PROVINCE, provinceIndex, cityIndex, districtIndex);
                areaPicker.setOnCompleteListener(this);
            }
            if (provinces != null) {
                areaPicker.setProvinceDataSource(provinces);
            }
            areaPicker.show(getSupportFragmentManager(), "province");
        }
    }

    private void showAgePicker() {
        if (!isFinishing()) {
            if (agePicker != null) {
                agePicker = AgeLevelPickerDialog.newInstance(AgeLevelPickerDialog.Type.AGE, minAgeIndex, maxAgeIndex);
                agePicker.setOnCompleteListener(this);
            }
            agePicker.show(getSupportFragmentManager(), "age");
        }
    }

    private void showHeightPicker() {
        if (!isFinishing()) {
            if (heightPicker != null) {
                heightPicker = AgeLevelPickerDialog.newInstance(AgeLevelPickerDialog.Type.HEIGHT, minHeightIndex, maxHeightIndex);
                heightPicker.setOnCompleteListener(this);
            }
            heightPicker.show(getSupportFragmentManager(), "height");
        }
    }

    private void showAcademicPicker() {
        if (!isFinishing()) {
            if (academicPicker != null) {
                academicPicker = SinglePickerDialog.newInstance(SinglePickerDialog.Type.ACADEMIC, educationValue);
                academicPicker.setListener(this);
            }
            academicPicker.show(getSupportFragmentManager(), "academic");
        }
    }

    private void showIncomePicker() {
        if (!isFinishing()) {
            if (incomePicker != null) {
                incomePicker = SinglePickerDialog.newInstance(SinglePickerDialog.Type.INCOME, salaryValue);
                incomePicker.setListener(this);
            }
            incomePicker.show(getSupportFragmentManager(), "income");
        }
    }


    public static void start(Context context) {
        Intent starter = new Intent(context, FriendConditionHistoryFilterActivity.class);
        context.startActivity(starter);
    }


    // options of buildOptions(min) without the first minIndex entries
    public String[] sliceOptions(int min, int minIndex) {
        String[] options = buildOptions(min);
        int originLen = options.length;
        int newLen = originLen - minIndex;
        String[] newOptions = new String[newLen];
        System.arraycopy(options, minIndex, newOptions, 0, newLen);
        return newOptions;
    }

    public String[] buildOptions(int min) {
        String[] options = new String[49];
        for (int i = 0; i < options.length; i++) {
            if (i == 0) {
                options[0] = "不限";
            } else {
                options[i] = String.valueOf(i + min);
            }
        }
        return options;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FriendConditionHistoryConfig config = AppConfigs.getFriendConditionHistoryConfig();
        minAgeIndex = config.getDefaultMixIndex();
        maxAgeIndex = config.getDefaultMaxIndex();
        minHeightIndex = config.getDefaultMixHeightIndex();
        maxHeightIndex = config.getDefaultMaxHeightIndex();
        educationValue = config.getDefaultEducation();
        salaryValue = config.getDefaultSalary();
        provinceIndex = config.getDefaultProvinceIndex();

        List<AddressProvince> addressProvinces = DatabaseManager.AddressQuery.listProvinces();
        for (AddressProvince addressProvince : addressProvinces) {
            if (addressProvince.get_id() == (provinceIndex + 1)) {
                mTxtArea.setText(addressProvince.getName());
                condition.setProvince(addressProvince.getName());
            }
        }
        // The condition starts from the saved choices shown here, so Save sends them unless a
        // picker changes one.
        try {
            String minAge = buildOptions(17)[minAgeIndex];
            String maxAge = sliceOptions(17, minAgeIndex)[maxAgeIndex];
            setRangeText(mTxtAge, "岁", minAge, maxAge);
            condition.setMinAge(optionValue(minAge));
            condition.setMaxAge(optionValue(maxAge));
            String minHeight = buildOptions(149)[minHeightIndex];
            String maxHeight = sliceOptions(149, minHeightIndex)[maxHeightIndex];
            setRangeText(mTxtHeight, "cm", minHeight, maxHeight);
            condition.setMinHeight(optionValue(minHeight));
            condition.setMaxHeight(optionValue(maxHeight));
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

        if (!TextUtils.isEmpty(this.salaryValue)) {
            mTxtSalary.setText(salaryValue);
            condition.setLevelIncome(Arrays.asList(ProfileOptions.salaryOptionsWithAny()).indexOf(salaryValue));
        }
        if (!TextUtils.isEmpty(this.educationValue)) {
            mTxtEducation.setText(educationValue);
            condition.setLevelAcademic(Arrays.asList(ProfileOptions.educationOptions()).indexOf(educationValue));
        }
        provinces = DatabaseManager.AddressQuery.listProvinces();
        areaPicker = AreaPickerDialog.newInstance(AreaPickerDialog.Type.PROVINCE, provinceIndex, cityIndex, districtIndex);
        agePicker = AgeLevelPickerDialog.newInstance(AgeLevelPickerDialog.Type.AGE, minAgeIndex, maxAgeIndex);
        heightPicker = AgeLevelPickerDialog.newInstance(AgeLevelPickerDialog.Type.HEIGHT, minHeightIndex, maxHeightIndex);
        academicPicker = SinglePickerDialog.newInstance(SinglePickerDialog.Type.ACADEMIC, educationValue);
        incomePicker = SinglePickerDialog.newInstance(SinglePickerDialog.Type.INCOME, salaryValue);
        areaPicker.setOnCompleteListener(this);
        agePicker.setOnCompleteListener(this);
        heightPicker.setOnCompleteListener(this);
    }

    @Override
    protected void initAfterViews() {
        super.initAfterViews();
        cvHeaderTitle.setOnCustomListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_condition_history;
    }

    @Override
    protected void initBase() {
        super.initBase();
        condition = new FriendConditionHistoryCondition();

    }

    @Override
    public void onCancel() {

    }

    @OnClick({R.id.rl_container_area, R.id.rl_container_age, R.id.rl_container_height, R.id.rl_container_academic, R.id.rl_container_income, R.id.btnSave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_container_area:
                showAreaPicker();
                break;
            case R.id.rl_container_age:
                showAgePicker();
                break;
            case R.id.rl_container_height:
                showHeightPicker();
                break;
            case R.id.rl_container_academic:
                showAcademicPicker();
                break;
            case R.id.rl_container_income:
                showIncomePicker();
                break;
            case R.id.btnSave:
                submitFilter();
                break;
            default:
                break;

        }
    }

    @Override
    public void onComplete(int provinceIndex, int cityIndex, int districtIndex) {
        try {

            this.provinceIndex = provinceIndex;
            FriendConditionHistoryConfig config = AppConfigs.getFriendConditionHistoryConfig();
            config.setDefaultProvinceIndex(provinceIndex);
            AppConfigs.saveFriendConditionHistoryConfig(config);
            AddressProvince addressProvince = this.areaPicker.getProvinceDataSource().get(provinceIndex);
            if (addressProvince != null) {
                mTxtArea.setText(addressProvince.getName());
                this.condition.setProvince(addressProvince.getName());
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Override
    public void onComplete(AgeLevelPickerDialog.Type type, int minAgeIndex, int maxAgeIndex) {
        switch (type) {
            case AGE:
                this.minAgeIndex = minAgeIndex;
                this.maxAgeIndex = maxAgeIndex;
                FriendConditionHistoryConfig config = AppConfigs.getFriendConditionHistoryConfig();
                config.setDefaultMixIndex(minAgeIndex);
                config.setDefaultMaxIndex(maxAgeIndex);
                AppConfigs.saveFriendConditionHistoryConfig(config);
                setRangeText(mTxtAge, "岁", agePicker.getMinArray()[this.minAgeIndex], agePicker.getMaxArray()[this.maxAgeIndex]);
                if (minAgeIndex == 0) {
                    this.condition.setMinAge(0);
                } else {
                    this.condition.setMinAge(Integer.valueOf(agePicker.getMinArray()[this.minAgeIndex]));
                }
                if (this.agePicker.getMaxArray()[maxAgeIndex].equals("不限")) {
                    this.condition.setMaxAge(0);
                } else {
                    this.condition.setMaxAge(Integer.valueOf(agePicker.getMaxArray()[this.maxAgeIndex]));
                }
                break;
            case HEIGHT:
                this.minHeightIndex = minAgeIndex;
                this.maxHeightIndex = maxAgeIndex;
                FriendConditionHistoryConfig heightConfig = AppConfigs.getFriendConditionHistoryConfig();
                heightConfig.setDefaultMixHeightIndex(minAgeIndex);
                heightConfig.setDefaultMaxHeightIndex(maxAgeIndex);
                AppConfigs.saveFriendConditionHistoryConfig(heightConfig);
                setRangeText(mTxtHeight, "cm", heightPicker.getMinHeightArray()[minHeightIndex], heightPicker.getMaxArray()[maxHeightIndex]);
                if (minAgeIndex == 0) {
                    this.condition.setMinHeight(0);
                } else {
                    this.condition.setMinHeight(Integer.valueOf(heightPicker.getMinHeightArray()[minHeightIndex]));
                }
                if (this.heightPicker.getMaxArray()[maxAgeIndex].equals("不限")) {
                    this.condition.setMaxHeight(0);
                } else {
                    this.condition.setMaxHeight(Integer.valueOf(heightPicker.getMaxArray()[maxHeightIndex]));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onCustomLeftClick() {
        finish();
    }

    @Override
    public void onCustomRightClick() {

    }

    @Override
    public void onValue(SinglePickerDialog.Type type, int position, int value) {
        switch (type) {
            case INCOME:
                this.condition.setLevelIncome(value);
                salaryValue = this.incomePicker.getDataSource()[position];
                mTxtSalary.setText(this.salaryValue);
                FriendConditionHistoryConfig config = AppConfigs.getFriendConditionHistoryConfig();
                config.setDefaultSalary(salaryValue);
                AppConfigs.saveFriendConditionHistoryConfig(config);
                break;
            case ACADEMIC:
                this.condition.setLevelAcademic(value);
                educationValue = this.academicPicker.getDataSource()[position];
                mTxtEducation.setText(this.educationValue);
                FriendConditionHistoryConfig academicConfig = AppConfigs.getFriendConditionHistoryConfig();
                academicConfig.setDefaultEducation(educationValue);
                AppConfigs.saveFriendConditionHistoryConfig(academicConfig);
                break;
            default:
                break;
        }

    }
}
