/*
 * Lets the user pick a province, an age range and a height range, shows each choice as label text,
 * and on save posts the assembled SearchCondition as an RxBus event with tag 2 and closes.
 * Starting indices come from the stored SearchConfig. Each picker completion writes its indices
 * back to SearchConfig at once, so the next visit reopens at the last choice even if the user
 * never saves. Picker dialogs report through the two onComplete overloads, which keep the index
 * fields, the label text and searchCondition in step. Age and height labels are formatted by
 * setRangeText from option arrays built by buildOptions and sliceOptions.
 */
package com.solvoza.assignation.activity;

import android.content.Context;
import android.content.Intent;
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
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.sdk.bean.common.SearchCondition;
import com.solvoza.assignation.sdk.bean.common.SearchConfig;
import com.solvoza.assignation.widget.AgeLevelPickerDialog;
import com.solvoza.assignation.widget.AreaPickerDialog;
import com.solvoza.assignation.widget.HeaderTitle;

import java.util.List;

/**
 * Registers as the listener for both picker dialog types and the header title, so every dialog
 * completion and header action is handled by this instance.
 */
public class SearchConditionFilterActivity extends BaseActivity implements AgeLevelPickerDialog.OnCompleteListener, AreaPickerDialog.OnCompleteListener, HeaderTitle.OnCustomListener {

    @BindView(R.id.txtArea)
    TextView mTxtArea;

    @BindView(R.id.txtAge)
    TextView mTxtAge;

    @BindView(R.id.txtHeight)
    TextView mTxtHeight;

    @BindView(R.id.cvHeaderTitle)
    HeaderTitle cvHeaderTitle;

    private AreaPickerDialog areaDialog;

    private AgeLevelPickerDialog ageDialog;

    private AgeLevelPickerDialog heightDialog;

    /**
     * Zero-based province index. The matching province row has an _id of this value plus one, as
     * the lookup in initListeners expects.
     */
    private int provinceIndex;

    private int cityIndex;

    private int districtIndex;

    /**
     * Index into the full age option list built by buildOptions.
     */
    private int minAgeIndex;

    /**
     * In initListeners this indexes the list sliced at minAgeIndex, so it counts from the chosen
     * minimum and not from the start of the full list.
     */
    private int maxAgeIndex;

    /**
     * Created fresh in initBase and filled only by the onComplete callbacks, so a save without any
     * pick posts it with no field set by this class.
     */
    private SearchCondition searchCondition;

    /**
     * Province rows handed to each new area dialog as its data source.
     */
    List<AddressProvince> provinces;

    public static void start(Context context) {
        Intent starter = new Intent(context, SearchConditionFilterActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Reads the stored defaults so the labels and the dialogs open at the last saved choice.
        SearchConfig searchConfig = AppConfigs.getSearchConfig();

        provinceIndex = searchConfig.getDefaultProvinceIndex();
        minAgeIndex = searchConfig.getDefaultMixIndex();
        maxAgeIndex = searchConfig.getDefaultMaxIndex();

        minHeightIndex = searchConfig.getDefaultMixHeightIndex();
        maxHeightIndex = searchConfig.getDefaultMaxHeightIndex();


        // Finds the province whose _id equals provinceIndex + 1; for example, a stored index of 0
        // selects the row with _id 1. If no row matches, the area label keeps its layout text.
        for (AddressProvince addressProvince : DatabaseManager.AddressQuery.listProvinces()) {
            if (addressProvince.get_id() == provinceIndex + 1){
                mTxtArea.setText(addressProvince.getName());
            }
        }

        provinces = DatabaseManager.AddressQuery.listProvinces();
        // Each dialog starts at the current indices and reports back to this activity.
        areaDialog = AreaPickerDialog.newInstance(AreaPickerDialog.Type.PROVINCE, provinceIndex, cityIndex, districtIndex);
        ageDialog = AgeLevelPickerDialog.newInstance(AgeLevelPickerDialog.Type.AGE, minAgeIndex, maxAgeIndex);
        heightDialog = AgeLevelPickerDialog.newInstance(AgeLevelPickerDialog.Type.HEIGHT, minHeightIndex, maxHeightIndex);

        areaDialog.setOnCompleteListener(this);
        ageDialog.setOnCompleteListener(this);
        heightDialog.setOnCompleteListener(this);

        // An index outside the option arrays throws. The error is only logged, so labels already
        // set keep their new text and the rest keep their layout text.
        try {
            // buildOptions(17) returns 49 entries: index 0 is 不限 and index i holds i + 17, so
            // index 1 is "18" and index 48 is "65".
            String[] leftOptions = buildOptions(17);
            String left = leftOptions[minAgeIndex];

            // The right-hand list starts at the chosen minimum. With minAgeIndex 3 it has 46
            // entries beginning at "20", so a maxAgeIndex of 0 also reads "20" and the label
            // becomes 20岁.
            String[] rightOptions = sliceOptions(17, minAgeIndex);
            String right = rightOptions[maxAgeIndex];

            setRangeText(mTxtAge, "岁", left, right);

            // For height, index 1 is "150" and index 48 is "197", with 不限 at index 0.
            String[] heightLeftOptions = buildOptions(149);
            String heightLeft = heightLeftOptions[minHeightIndex];

            String[] heightRightOptions = sliceOptions(149, minHeightIndex);
            String heightRight = heightRightOptions[maxHeightIndex];

            setRangeText(mTxtHeight, "cm", heightLeft, heightRight);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

    }

    @Override
    protected void initAfterViews() {
        super.initAfterViews();
        cvHeaderTitle.setOnCustomListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_condition_filter;
    }

    @Override
    protected void initBase() {
        super.initBase();
        searchCondition = new SearchCondition();
    }

    /**
     * Routes the three picker rows to their dialogs. The save button sends the condition and
     * closes the screen.
     */
    @OnClick({R.id.rl_container_area, R.id.rl_container_age, R.id.rl_container_height, R.id.btnSave})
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
            case R.id.btnSave:
                // Subscribers registered for RxBus tag 2 receive this condition object.
                RxBus.getInstance().post(2, searchCondition);
                finish();
                break;
        }
    }

    /**
     * Called by the area dialog; only the province position is used. The index is saved to
     * SearchConfig before the lookup, so the choice persists even if the lookup below throws.
     */
    @Override
    public void onComplete(int provincePosition, int cityPosition, int districtPosition) {
        try {
            provinceIndex = provincePosition;
            SearchConfig searchConfig = AppConfigs.getSearchConfig();
            searchConfig.setDefaultProvinceIndex(provinceIndex);

            AppConfigs.saveSearchConfig(searchConfig);

            // Reads the province from the dialog's own data source, which showAreaPicker sets to
            // provinces. A position out of range throws and is only logged.
            AddressProvince addressProvince = areaDialog.getProvinceDataSource().get(provincePosition);
            if (addressProvince != null) {
                mTxtArea.setText(addressProvince.getName());
                searchCondition.setProvince(addressProvince.getName());
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

    }

    /**
     * Shared by the age and height dialogs, which are told apart by type. Each branch stores the
     * indices, saves them to SearchConfig, redraws the label and fills searchCondition, with 0
     * meaning no bound.
     */
    @Override
    public void onComplete(AgeLevelPickerDialog.Type type, int minValueIndex, int maxValueIndex) {
        switch (type) {
            case AGE:
                minAgeIndex = minValueIndex;
                maxAgeIndex = maxValueIndex;

                SearchConfig searchConfig = AppConfigs.getSearchConfig();
                searchConfig.setDefaultMixIndex(minValueIndex);
                searchConfig.setDefaultMaxIndex(maxValueIndex);
                AppConfigs.saveSearchConfig(searchConfig);

                setRangeText(mTxtAge, "岁", ageDialog.getMinArray()[minAgeIndex], ageDialog.getMaxArray()[maxAgeIndex]);

                // Index 0 of the minimum list is 不限, so it maps to 0 without parsing. Any other
                // entry is parsed with Integer.valueOf, so "25" gives 25.
                if (minValueIndex == 0) {
                    searchCondition.setMinAge(0);
                } else {
                    searchCondition.setMinAge(Integer.valueOf(ageDialog.getMinArray()[minAgeIndex]));
                }
                // The maximum is matched on the 不限 text rather than on index 0. A 不限 entry maps to
                // 0, and any other entry is parsed as a number.
                if (ageDialog.getMaxArray()[maxValueIndex].equals("不限")) {
                    searchCondition.setMaxAge(0);
                } else {
                    searchCondition.setMaxAge(Integer.valueOf(ageDialog.getMaxArray()[maxAgeIndex]));
                }

                break;
            case HEIGHT:
                minHeightIndex = minValueIndex;
                maxHeightIndex = maxValueIndex;

                SearchConfig searchConfig1 = AppConfigs.getSearchConfig();
                searchConfig1.setDefaultMixHeightIndex(minValueIndex);
                searchConfig1.setDefaultMaxHeightIndex(maxValueIndex);
                AppConfigs.saveSearchConfig(searchConfig1);

                setRangeText(mTxtHeight, "cm", heightDialog.getMinHeightArray()[minHeightIndex], heightDialog.getMaxArray()[maxHeightIndex]);
                // Same mapping as the age branch, except the minimum is read from
                // getMinHeightArray.
                if (minValueIndex == 0) {
                    searchCondition.setMinHeight(0);
                } else {
                    searchCondition.setMinHeight(Integer.valueOf(heightDialog.getMinHeightArray()[minHeightIndex]));
                }

                if (heightDialog.getMaxArray()[maxValueIndex].equals("不限")) {
                    searchCondition.setMaxHeight(0);
                } else {
                    searchCondition.setMaxHeight(Integer.valueOf(heightDialog.getMaxArray()[maxHeightIndex]));
                }
                break;
        }
    }

    /**
     * Formats a range label from two option strings. When both are 不限 the label is 不限. Equal
     * numbers give one value, so "25" and "25" with 岁 give 25岁. A 不限 start with "30" as the end
     * gives 30岁以下. Two different numbers such as "20" and "30" give 20~30岁.
     */
    private void setRangeText(TextView txt, String unit, String start, String end) {
        if (start.equals("不限") && end.equals("不限")) {
            txt.setText("不限");
        } else if (start.equals(end) && !start.equals("不限")) {
            txt.setText(start + unit);
        } else if (start.equals("不限")) {
            if (!end.equals("不限")) {
                txt.setText(end + unit + "以下");
            } else {
                txt.setText("不限");
            }

        } else {
            txt.setText(start + "~" + end + unit);
        }
    }

    /**
     * Builds a new area dialog from the current indices whenever one already exists, so it opens
     * at the latest choice. The isFinishing check avoids showing it on a closing activity.
     */
    private void showAreaPicker() {
        if (!isFinishing()) {
            if (areaDialog != null) {
                areaDialog = AreaPickerDialog.newInstance(AreaPickerDialog.Type.PROVINCE, provinceIndex, cityIndex, districtIndex);
                areaDialog.setOnCompleteListener(this);
            }
            // Gives the new dialog the cached provinces so that onComplete can read the same list
            // through getProvinceDataSource.
            if (provinces != null) {
                areaDialog.setProvinceDataSource(provinces);
            }
            areaDialog.show(getSupportFragmentManager(), "province");
        }
    }

    /**
     * Like showAreaPicker, this recreates the age dialog from minAgeIndex and maxAgeIndex before
     * showing it.
     */
    private void showAgePicker() {
        if (!isFinishing()) {
            if (ageDialog != null) {
                ageDialog = AgeLevelPickerDialog.newInstance(AgeLevelPickerDialog.Type.AGE, minAgeIndex, maxAgeIndex);
                ageDialog.setOnCompleteListener(this);
            }
            ageDialog.show(getSupportFragmentManager(), "age");
        }
    }

    /**
     * Height indices, read from SearchConfig in initListeners and updated by the HEIGHT branch of
     * onComplete. maxHeightIndex, like maxAgeIndex, indexes the list sliced at the minimum.
     */
    private int minHeightIndex;

    private int maxHeightIndex;


    private void showHeightPicker() {
        if (!isFinishing()) {
            if (heightDialog != null) {
                heightDialog = AgeLevelPickerDialog.newInstance(AgeLevelPickerDialog.Type.HEIGHT, minHeightIndex, maxHeightIndex);
                heightDialog.setOnCompleteListener(this);
            }
            heightDialog.show(getSupportFragmentManager(), "height");
        }
    }

    /**
     * Returns the options from slicePos onward. For example, startIndex 17 with slicePos 3 gives
     * 46 entries starting at "20". A slicePos of 49 gives an empty array, and any larger value
     * makes the size negative and throws NegativeArraySizeException.
     */
    public String[] sliceOptions(int startIndex, int slicePos) {
        String[] options = buildOptions(startIndex);
        String[] rightOptions = new String[options.length - slicePos];
        System.arraycopy(options, slicePos, rightOptions, 0, options.length - slicePos);
        return rightOptions;
    }

    /**
     * Always returns 49 entries (84 - 35). Index 0 is 不限 and each other index i holds the text of
     * i + startIndex.
     */
    public String[] buildOptions(int startIndex) {
        String[] options = new String[84 - 35];
        for (int i = 0; i < options.length; i++) {
            if (i == 0) {
                options[i] = "不限";
            } else {
                options[i] = String.valueOf(i + startIndex);
            }

        }
        return options;
    }


    /**
     * The header's left action closes the screen without posting anything.
     */
    @Override
    public void onCustomLeftClick() {
        finish();
    }

    @Override
    public void onCustomRightClick() {

    }
}
