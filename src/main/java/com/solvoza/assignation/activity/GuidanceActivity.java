/*
 * Shows a three-page, full-screen image guide in a ViewPager with radio buttons as page
 * indicators, and opens RegisterActivity when the user drags past the last page. createGuideViews
 * builds one ImageView per drawable, createPagerAdapter serves those cached views by position, and
 * initViewPager attaches the adapter plus a listener that moves the indicator. A second listener,
 * GuidePageListener, is created in initBase and added in initAfterViews; it watches scroll states
 * to catch the overscroll on the final page and is removed in onDestroy.
 */
package com.solvoza.assignation.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;

import com.ls.dsyh.R;
import com.solvoza.assignation.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**To carry out the guide
 */
public class GuidanceActivity extends BaseActivity{

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.rbItemOne)
    RadioButton mRbItemOne;

    @BindView(R.id.rbItemTwo)
    RadioButton mRbItemTwo;
    
    @BindView(R.id.rbItemThree)
    RadioButton mRbItemThree;
    
    private PagerAdapter pagerAdapter;
    /**
     * Array order is page order; its length sets the adapter's count, so the last page index is
     * length minus one (2 here).
     */
    private int[] guideImages = new int[]{R.drawable.guide_one, R.drawable.guide_two , R.drawable.guide_thress};
    private List<ImageView> guideViews = new ArrayList<>();

    private GuidePageListener pageListener;
    /**
     * Written by GuidePageListener: false while a drag is in progress, true once the pager settles
     * or comes to rest.
     */
    private boolean isIdle;

    private class GuidePageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * A drag that reaches another page passes through SETTLING, which sets isIdle true before
         * IDLE arrives. A drag on the last page that cannot move goes straight from DRAGGING to
         * IDLE with isIdle still false, and only that case leaves the guide.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
	                isIdle = false;
                	break;
                case ViewPager.SCROLL_STATE_SETTLING:
	                isIdle = true;
                	break;
                case ViewPager.SCROLL_STATE_IDLE:
                    // dragging past the last page leaves the guide
                    if ((mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1)
	                    && !isIdle) {
                        RegisterActivity.start(context);
                        finish();
                    }
                    // Reset so a later IDLE on the last page that follows no drag does not exit.
                    isIdle = true;
                    break;
            }
        }
    }

    /**
     * Maps page positions 0 to 2 onto the three indicator buttons; any other position changes
     * nothing.
     */
    private void selectIndicator(int pos) {
        switch (pos) {
            case 0:
                mRbItemOne.setChecked(true);
                break;
            case 1:
                mRbItemTwo.setChecked(true);
                break;
            case 2:
            	mRbItemThree.setChecked(true);
            default:
                break;
        }
    }

    private void initViewPager() {
        mViewPager.setAdapter(pagerAdapter);
        // This listener is set apart from GuidePageListener, which is added with
        // addOnPageChangeListener, so both receive page events.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void createGuideViews() {
        ImageView guideImageView;
        for (int i = 0; i < guideImages.length; i++) {
            guideImageView = new ImageView(this);
            // Each view is sized to the full display width and height in pixels, and FIT_XY
            // stretches the drawable to fill it whatever its aspect ratio.
            DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			guideImageView.setScaleType(ImageView.ScaleType.FIT_XY);

			guideImageView.setLayoutParams(new LinearLayout.LayoutParams(
				metrics.widthPixels, metrics.heightPixels));

            guideImageView.setImageResource(guideImages[i]);
            guideViews.add(guideImageView);
        }
    }

    private void createPagerAdapter() {
        pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Views are made once and reused, so instantiateItem only attaches the cached view and
            // returns it as the page key, which lets isViewFromObject compare by identity.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = guideViews.get(position);
                container.addView(imageView);
                return imageView;
            }

            // The view has to be detached here because the same instance is added again when its
            // page returns, and a view that still has a parent cannot be added.
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(guideViews.get(position));
            }

            @Override
            public int getCount() {
                return guideViews.size();
            }
        };
    }

    /**
     * Views must exist before the adapter reports their count, and the adapter before
     * initViewPager attaches it, hence this order.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
	    createGuideViews();
	    createPagerAdapter();
	    initViewPager();
    }
    
    @Override
    protected void initAfterViews() {
	    mViewPager.addOnPageChangeListener(pageListener);
    }
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_guidance;
	}
	
	@Override
    protected void initBase() {
	    super.initBase();
	    // Created here so initAfterViews registers, and onDestroy removes, this same instance.
	    pageListener = new GuidePageListener();
    }
    
    @Override
    protected void onDestroy() {
	    super.onDestroy();
	    mViewPager.removeOnPageChangeListener(pageListener);
    }
}
