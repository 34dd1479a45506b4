/*
 * Hosts a three-tab message screen (notifications, private messages, recent contacts) in a
 * ViewPager with a tab strip, plus a hint banner shown while the cached profile completeness is
 * below 100. setupViews must create the child fragments before restoreSelectedTab and the pager
 * adapter run, because both read those fields. The adapter's getItem goes through showFragment,
 * which prefers a fragment already registered under a tag and records the choice in
 * currentFragment. Bus events refresh the banner (tag 10) and the private-message badge (tag 3).
 * The badges become available only once the tab strip is attached to the pager.
 */
package com.solvoza.assignation.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.ProfileInfoActivity;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.common.BaseFragment;
import com.solvoza.assignation.rxbus.annotation.Subscribe;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.widget.PagerSlidingTabStrip;
import com.solvoza.assignation.widget.bottom.BadgeItem;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.txtHint)
    TextView mTxtHint;

    /**
     * Last fragment chosen by showFragment or restoreSelectedTab; both methods overwrite it on
     * every call.
     */
    private Fragment currentFragment;
    private Fragment latestFragment;
    private Fragment notificationFragment;
    private Fragment personalFragment;

    /**
     * Stays null until setupViews reads it from the tab strip, so badge events that arrive earlier
     * are ignored by the null check.
     */
    private BadgeItem[] badgeItems;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    /**
     * Looks the tag up in the fragment manager and returns the registered fragment if one exists,
     * otherwise the fresh instance passed in. The result is also stored in currentFragment.
     * Nothing is added or committed here.
     */
    private Fragment showFragment(String currentTag, Fragment fragment) {

        Logger.d("currentTag == " + currentTag);
        Fragment registered = getFragmentManager().findFragmentByTag(currentTag);

        if (registered == null) {
            this.currentFragment = fragment;
        } else {
            this.currentFragment = registered;
        }

        return this.currentFragment;

    }

    /**
     * Restores the selected tab from the saved state, defaulting to the notification tab.
     */
    private void restoreSelectedTab(Bundle savedInstanceState) {

        // A saved tag is used only when the fragment manager still knows it; otherwise the
        // notification fragment stands in.
        if (savedInstanceState != null && savedInstanceState.getString("key_tag_message") != null) {
            String tag = savedInstanceState.getString("key_tag_message");
            this.currentFragment = getFragmentManager().findFragmentByTag(tag);
            if (this.currentFragment == null) {
                currentFragment = notificationFragment;
            }
            showFragment(tag, this.currentFragment);
        } else {
            // Without saved state, the notification tab is the default.
            this.currentFragment = notificationFragment;
            showFragment("key_tag_notification", this.currentFragment);
        }

    }

    public static MessageFragment newInstance() {
        // The arguments bundle is empty; the instance needs no parameters.
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fetches login info again and applies the same rule as setupViews: completeness 100 hides the
     * hint, while any other value, such as 80, shows it. Only onNext is handled here, so the hint
     * keeps its current state if no response arrives.
     */
    private void fetchCompleteness() {

        HttpApi.getInstance().getLoginInfo(new HttpObserver<>(new HttpSubscriber<LoginResponse>() {
            @Override
            public void onNext(LoginResponse response) {
                mTxtHint.setVisibility(response.getCompleteness() == 100 ? View.GONE : View.VISIBLE);
            }
        }));

    }

    /**
     * Makes new child instances on every setupViews call; showFragment may still return older
     * registered ones instead.
     */
    private void createFragments() {

        notificationFragment = NotificationFragment.newInstance();
        personalFragment = PersonalMessageFragment.newInstance();
        latestFragment = LatestFragment.newInstance();

    }

    /**
     * Fired on bus tag 10; the string payload is ignored and only completeness is re-fetched.
     */
    @Subscribe(tag = 10)
    private void onChange(String result) {
        fetchCompleteness();
    }

    /**
     * Bus tag 3 carries the unread private-message count, shown on the badge at index 1.
     */
    @Subscribe(tag = 3)
    private void refreshMessageUnRead(int count) {

        // Index 1 is the badge of the private message tab
        if (badgeItems != null && badgeItems.length >= 1) {
            // A count of zero hides the badge instead of showing "0".
            if (count == 0) {
                badgeItems[1].hide();
            } else {
                // Skips the update when the text already matches: a count of 5 with the badge
                // showing "5" changes nothing, while "3" becomes "5" and the badge is shown.
                if (!(count + "").equals(badgeItems[1].getText())) {
                    badgeItems[1].setText(count + "");
                    badgeItems[1].show();
                }
            }
        }

    }

    @Override
    protected void setupViews(View rootView, Bundle savedInstanceState) {

        super.setupViews(rootView, savedInstanceState);

        createFragments();

        restoreSelectedTab(savedInstanceState);

        // The initial banner state comes from the cached login response, so no network call is
        // needed at start; fetchCompleteness updates it later.
        mTxtHint.setVisibility(AppConfigs.getLoginResponse().getCompleteness() == 100 ? View.GONE : View.VISIBLE);

        TabPagerAdapter adapter = new TabPagerAdapter(getFragmentManager());
        mViewPager.setAdapter(adapter);

        mTabs.setViewPager(mViewPager);

        // Read only after setViewPager, once the strip has built its tabs.
        badgeItems = mTabs.getBadgeItems();

        // Opens on position 1, the private message tab in titles.
        mViewPager.setCurrentItem(1);

        pollUnreadCount();

    }

    /**
     * Tapping the completeness hint opens the profile info screen.
     */
    @OnClick(R.id.txtHint)
    public void onClick() {
        ProfileInfoActivity.start(context);
    }

    /**
     * Fixed three-tab adapter. The positions in getItem must match the order of titles.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * getCount uses this length, so an extra title adds a page that getItem fills with the
         * notification fragment.
         */
        private final String[] titles = {"通知", "私信", "最近联系"};

        TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {

            // Each position has its own tag, which showFragment uses to reuse a fragment that is
            // already registered.
            switch (position) {
                case 0:
                    return showFragment("key_tag_notification", notificationFragment);
                case 1:
                    return showFragment("tab_personal_message", personalFragment);
                case 2:
                    return showFragment("tab_contacts_last", latestFragment);
            }

            // Any position outside 0 to 2 falls back to the notification fragment.
            return showFragment("key_tag_notification", notificationFragment);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes the array directly, so a value outside 0 to 2 throws
            // ArrayIndexOutOfBoundsException.
            return titles[position];
        }

    }

}
