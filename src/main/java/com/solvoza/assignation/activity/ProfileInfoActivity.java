/*
 * Runs a three-page profile editor. Pages 0, 1 and 2 each edit one node object seeded from the
 * stored login response, and the header shows an overall completion percentage. The nodes are
 * built first in initListeners, then handed to the page fragments and the indicator in
 * setupViewPager, which opens the first unfinished page. Events on RxBus tag 5 carry a page index
 * and refresh that page's save button state and the percentage. Pressing save sends the current
 * page's node through HttpApi; a successful reply replaces and persists the stored login response,
 * posts an empty string on tag 10, and then either moves to the next page or, after page 2, closes
 * the screen.
 */
package com.solvoza.assignation.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.ls.dsyh.R;
import com.solvoza.assignation.adapter.FragmentTabAdapter;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.common.BaseFragment;
import com.solvoza.assignation.fragment.ProfileInLeftNodeFragment;
import com.solvoza.assignation.fragment.ProfileInMiddleNodeFragment;
import com.solvoza.assignation.fragment.ProfileInRightNodeFragment;
import com.solvoza.assignation.lookup.ProfileOptions;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.rxbus.annotation.Subscribe;
import com.solvoza.assignation.sdk.bean.common.ProfileInfoLeftNode;
import com.solvoza.assignation.sdk.bean.common.ProfileInfoMiddleNode;
import com.solvoza.assignation.sdk.bean.common.ProfileInfoRightNode;
import com.solvoza.assignation.sdk.bean.common.ProfileTabItem;
import com.solvoza.assignation.sdk.bean.response.BaseInfoResponse;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.widget.HeaderTitle;
import com.solvoza.assignation.widget.NoScrollViewPager;
import com.solvoza.assignation.widget.stricky.ViewPagerIndicator;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

/**
 * Listens to its own header so that the left header action can close the screen.
 */
public class ProfileInfoActivity extends BaseActivity implements HeaderTitle.OnCustomListener {

    @BindView(R.id.id_stickynavlayout_topview)
    HeaderTitle                cvHeaderTitle;
    @BindView(R.id.id_stickynavlayout_indicator)
    ViewPagerIndicator         mIndicator;
    @BindView(R.id.id_stickynavlayout_viewpager)
    NoScrollViewPager          mViewPager;
    @BindView(R.id.btnSave)
    Button                     mBtnSave;
    /**
     * List order fixes the page index: 0 is the left node fragment, 1 the middle and 2 the right.
     * This matches the switch cases in updateSaveEnabled and onClick.
     */
    ArrayList<BaseFragment>    fragments  = new ArrayList<>();
    /**
     * Created once by the init methods and then shared by reference with the fragments, tabItem
     * and the indicator. The submit methods read field values from these same objects at the
     * moment save is pressed.
     */
    private ProfileInfoLeftNode   leftNode;
    private ProfileInfoMiddleNode middleNode;
    private ProfileInfoRightNode  rightNode;

    /**
     * Collects the three nodes in page order during setupViewPager.
     */
    private ProfileTabItem tabItem = new ProfileTabItem();

    /**
     * Carries no extras; every starting value comes from the stored login response.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ProfileInfoActivity.class);
        context.startActivity(starter);
    }

    /**
     * Enables save only when the node behind the given page reports itself complete. An index
     * other than 0, 1 or 2 leaves the button as it is. The nodes must already exist, so this
     * cannot run before initListeners.
     */
    private void updateSaveEnabled(int tab) {
        switch (tab) {
            case 0:
                mBtnSave.setEnabled(leftNode.isComplete());
                break;
            case 1:
                mBtnSave.setEnabled(middleNode.isComplete());
                break;
            case 2:
                mBtnSave.setEnabled(rightNode.isComplete());
                break;
        }
    }

    /**
     * Moves the indicator's highlighted item to position. Then it rewrites the header with the
     * combined count of the three nodes, expressed as a share of 22.
     */
    private void updateProgress(int position) {
        mIndicator.swapItem(position);
        // Integer arithmetic multiplies before dividing, so the result is a truncated whole
        // percent. Counts of 8, 5 and 3 give 16 * 100 / 22 = 72, shown as 72%; a total of 22 gives
        // exactly 100.
        int percent = (leftNode.count() + rightNode.count() + middleNode.count()) * 100 / 22;
        cvHeaderTitle.getTxtWidgetMiddle().setText(String.format(getString(R.string.complete_present), percent + "%"));
    }

    /**
     * Seeds page 0 from the stored login response. If the response or its base info is missing,
     * the exception is caught and its message passed to Logger.e, and the screen still opens. Fields
     * assigned before the failure keep their values; the rest stay at their defaults.
     */
    private void initLeftNode() {
        leftNode = new ProfileInfoLeftNode();
        try {
            LoginResponse loginResponse = config.getLoginResponse();
            BaseInfoResponse baseInfo = loginResponse.getBaseInfo();
            leftNode.nickName = loginResponse.getNickName();
            leftNode.birth = baseInfo.getBirthday();
            leftNode.age = loginResponse.getAge();
            // The zodiac entry is computed from the birthday rather than read from the response,
            // so it always matches birth.
            leftNode.constellation = ProfileOptions.getZodiac(baseInfo.getBirthday());
            leftNode.liveCountryCode = loginResponse.getCountryCode();
            leftNode.height = baseInfo.getHeight();
            leftNode.weight = baseInfo.getWeight();
            leftNode.blood = baseInfo.getBlood();
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * Seeds page 1 with the character and hobby choices. A missing login response or base info is
     * logged and leaves both choices at the node's defaults.
     */
    private void initMiddleNode() {
        middleNode = new ProfileInfoMiddleNode();
        try {
            BaseInfoResponse baseInfo = config.getLoginResponse().getBaseInfo();
            middleNode.featureChoose = baseInfo.getCharacters();
            middleNode.interestChoose = baseInfo.getHobbies();
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * Receives the page index posted on RxBus tag 5, whether from setupViewPager or from any other
     * poster of that tag. It refreshes the save button for that page and the header percentage.
     */
    @Subscribe(tag = 5)
    private void nodeHandling(int tab) {
        updateSaveEnabled(tab);
        updateProgress(tab);
    }

    /**
     * Seeds page 2. Each option is held twice: as the id sent to the server and as the label that
     * ProfileOptions looks up from that id. As in initLeftNode, a failure part way through keeps
     * the fields already set and leaves the rest at their defaults.
     */
    private void initRightNode() {
        rightNode = new ProfileInfoRightNode();
        try {
            LoginResponse loginResponse = config.getLoginResponse();
            BaseInfoResponse baseInfo = loginResponse.getBaseInfo();
            rightNode.province = loginResponse.getProvince();
            rightNode.city = loginResponse.getCity();
            rightNode.cityCode = loginResponse.getCityCode();
            rightNode.educationId = baseInfo.getEducationId();
            rightNode.educationStr = ProfileOptions.getEducation(baseInfo.getEducationId());
            rightNode.professionStr = ProfileOptions.getOccupation(baseInfo.getProfessionId());
            rightNode.professionId = baseInfo.getProfessionId();
            rightNode.salaryStr = ProfileOptions.getSalary(baseInfo.getSalaryId());
            rightNode.salaryId = baseInfo.getSalaryId();
            rightNode.charmStr = ProfileOptions.getAppearance(baseInfo.getCharmId());
            rightNode.charmId = baseInfo.getCharmId();
            rightNode.marryStr = ProfileOptions.getMaritalStatus(baseInfo.getMarryId());
            rightNode.marryId = baseInfo.getMarryId();
            rightNode.haveHouseStr = ProfileOptions.getHousing(baseInfo.getHaveHouseId());
            rightNode.haveHouseId = baseInfo.getHaveHouseId();
            rightNode.willDistanceLoveStr = ProfileOptions.getWillingness(baseInfo.getWillDistanceLove());
            rightNode.willDistanceLove = baseInfo.getWillDistanceLove();
            rightNode.typeOfLikeStr = ProfileOptions.getPersonality(baseInfo.getTypeOfLikeId());
            rightNode.typeOfLikeId = baseInfo.getTypeOfLikeId();
            rightNode.willIntimateBehaviorStr = ProfileOptions.getAbility(baseInfo.getWillIntimateBehaviorId());
            rightNode.willIntimateBehaviorId = baseInfo.getWillIntimateBehaviorId();
            rightNode.willLiveParentStr = ProfileOptions.getAcceptance(baseInfo.getWillLiveParentId());
            rightNode.willLiveParentId = baseInfo.getWillLiveParentId();
            rightNode.willHaveBabyStr = ProfileOptions.getIntention(baseInfo.getWillHaveBabyId());
            rightNode.willHaveBabyId = baseInfo.getWillHaveBabyId();
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * Must run after the three init methods, because the fragments, tabItem and indicator all take
     * the node instances built there.
     */
    private void setupViewPager() {

        int currentItem = 0;
        fragments.add(ProfileInLeftNodeFragment.newInstance(leftNode));
        fragments.add(ProfileInMiddleNodeFragment.newInstance(middleNode));
        fragments.add(ProfileInRightNodeFragment.newInstance(rightNode));
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);

        tabItem.nodes.add(leftNode);
        tabItem.nodes.add(middleNode);
        tabItem.nodes.add(rightNode);

        mIndicator.mLeftNode = leftNode;
        mIndicator.mMiddleNode = middleNode;
        mIndicator.mRightNode = rightNode;

        // One event per page index, so nodeHandling runs its save-button and progress refresh for
        // pages 0, 1 and 2.
        RxBus.getInstance().post(5, 0);
        RxBus.getInstance().post(5, 1);
        RxBus.getInstance().post(5, 2);

        // Only page selection is acted on, and it keeps the indicator in step when the user
        // changes page.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.scrollTo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mIndicator.setViewPager(mViewPager);

        // Opens on the first unfinished page. An incomplete left node gives 0; a complete left
        // node with an incomplete middle node gives 1; both complete gives 2, whatever the state
        // of the right node.
        if (leftNode.isComplete()) {
            if (!middleNode.isComplete()) {
                currentItem = 1;
            } else {
                if (middleNode.isComplete()) {
                    currentItem = 2;
                }
            }
        }

        // Setting the item and scrolling the indicator together keeps the two aligned at startup.
        mViewPager.setCurrentItem(currentItem);
        mIndicator.scrollTo(currentItem);
    }

    /**
     * Copies the page-0 values out of leftNode as they stand when save is pressed, and sends them
     * as step one.
     */
    private void submitLeftNode() {
        String nickName = leftNode.nickName;
        String birthday = leftNode.birth;
        String province = leftNode.province;
        String city = leftNode.city;
        String country = leftNode.country;
        Integer weight = leftNode.weight;
        Integer height = leftNode.height;
        String blood = leftNode.blood;
        String countryCode = leftNode.liveCountryCode;
        // On success the stored login response is replaced and saved, and the pager moves to page
        // 1. The save button state is recomputed for that page and an empty string goes out on tag
        // 10. This body runs only on onNext; a failed request is handled by HttpObserver.
        DisposableObserver<LoginResponse> observer = HttpApi.getInstance().updateProfileStepOne(new HttpObserver<LoginResponse>(new HttpSubscriber<LoginResponse>() {
                                                                                                     @Override
                                                                                                     public void onNext(
                                                                                                             LoginResponse loginResponse
                                                                                                     ) {
                                                                                                         config.setLoginResponse(
                                                                                                                 loginResponse);
                                                                                                         AppConfigs.saveConfig(
                                                                                                                 config);
                                                                                                         mViewPager.setCurrentItem(1);
                                                                                                         updateSaveEnabled(1);
                                                                                                         RxBus.getInstance().post(
                                                                                                                 10,
                                                                                                                 "");
                                                                                                     }
                                                                                                 }),

                nickName,
                birthday,
                province,
                city,
                country,
                weight,
                height,
                blood,
                countryCode);
        // Kept in the activity's disposables collection alongside its other subscriptions.
        disposables.add(observer);
    }

    /**
     * Sends step two with interests first, then features. On success it follows the same path as
     * step one and then moves to page 2.
     */
    private void submitMiddleNode() {
        DisposableObserver<LoginResponse> observer = HttpApi.getInstance().updateProfileStepTwo(new HttpObserver<LoginResponse>(
                                                                                                        new HttpSubscriber<
                                                                                                                LoginResponse>() {
                                                                                                            @Override
                                                                                                            public void onNext(
                                                                                                                    LoginResponse loginResponse
                                                                                                            ) {
                                                                                                                config.setLoginResponse(
                                                                                                                        loginResponse);
                                                                                                                AppConfigs.saveConfig(
                                                                                                                        config);
                                                                                                                mViewPager.setCurrentItem(
                                                                                                                        2);
                                                                                                                updateSaveEnabled(
                                                                                                                        2);
                                                                                                                RxBus.getInstance().post(
                                                                                                                        10,
                                                                                                                        "");
                                                                                                            }
                                                                                                        }),

                middleNode.interestChoose,
                middleNode.featureChoose);
        disposables.add(observer);
    }

    /**
     * Sends the page-2 location and option ids as step three.
     */
    private void submitRightNode() {
        String province = rightNode.province;
        String city = rightNode.city;
        String cityCode = rightNode.cityCode;
        Integer educationId = rightNode.educationId;
        Integer professionId = rightNode.professionId;
        Integer salaryId = rightNode.salaryId;
        Integer charmId = rightNode.charmId;
        Integer marryId = rightNode.marryId;
        Integer haveHouseId = rightNode.haveHouseId;
        Integer willDistanceLove = rightNode.willDistanceLove;
        Integer typeOfLikeId = rightNode.typeOfLikeId;
        Integer willIntimateBehaviorId = rightNode.willIntimateBehaviorId;
        Integer willLiveParentId = rightNode.willLiveParentId;
        Integer willHaveBabyId = rightNode.willHaveBabyId;
        DisposableObserver<LoginResponse> observer = HttpApi.getInstance().updateProfileStepThree(new HttpObserver<LoginResponse>(
                                                                                                          new HttpSubscriber<LoginResponse>() {
                                                                                                              @Override
                                                                                                              public void onNext(
                                                                                                                      LoginResponse loginResponse
                                                                                                              ) {
                                                                                                                  // Unlike the first two steps, this reply does not
                                                                                                                  // change pages: after saving the response and
                                                                                                                  // posting on tag 10, it finishes the activity.
                                                                                                                  config.setLoginResponse(
                                                                                                                          loginResponse);
                                                                                                                  AppConfigs.saveConfig(
                                                                                                                          config);
                                                                                                                  RxBus.getInstance().post(
                                                                                                                          10,
                                                                                                                          "");
                                                                                                                  finish();
                                                                                                              }
                                                                                                          }),
                province,
                city,
                cityCode,
                educationId,
                professionId,
                salaryId,
                charmId,
                marryId,
                haveHouseId,
                willDistanceLove,
                typeOfLikeId,
                willIntimateBehaviorId,
                willLiveParentId,
                willHaveBabyId);
        disposables.add(observer);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile_info;
    }

    /**
     * Order matters: the three nodes must be built before the percentage is computed and before
     * setupViewPager hands them out.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        initLeftNode();
        initMiddleNode();
        initRightNode();
        // Uses the same formula as updateProgress, applied once here without moving the indicator.
        // The tag 5 posts in setupViewPager recompute it afterwards.
        int percent = (leftNode.count() + rightNode.count() + middleNode.count()) * 100 / 22;
        cvHeaderTitle.getTxtWidgetMiddle().setText(String.format(getString(R.string.complete_present), percent + "%"));
        setupViewPager();
    }

    @Override
    protected void initAfterViews() {
        super.initAfterViews();
        // Registers this activity for the header's left and right actions.
        cvHeaderTitle.setOnCustomListener(this);
    }

    @Override
    public void onCustomLeftClick() {
        finish();
    }

    /**
     * The header's right action does nothing on this screen.
     */
    @Override
    public void onCustomRightClick() { }

    /**
     * Saves whichever page is showing. The null check skips the press if the pager is not bound,
     * and any page index outside 0 to 2 is ignored.
     */
    @OnClick(R.id.btnSave)
    public void onClick() {
        if (mViewPager != null) {
            int which = mViewPager.getCurrentItem();
            switch (which) {
                case 0:
                    submitLeftNode();
                    break;
                case 1:
                    submitMiddleNode();
                    break;
                case 2:
                    submitRightNode();
                    break;
            }
        }
    }
}
