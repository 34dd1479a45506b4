/*
 * Opens a full-screen pager over a list of image URLs passed in the starting Intent, beginning at
 * a given index. start packs the list under "urls" and the index under "position". initBase reads
 * the list back, and initAfterViews builds the pager and counter that depend on it. Each page is a
 * new ImageView loaded through ImageLoader. A counter shows the current page as "n / total", and
 * tapping any image finishes the activity.
 */
package com.solvoza.assignation.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorridex.android.util.ImageLoader;
import com.ls.dsyh.R;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.common.SingleAssignationApplication;

import java.util.ArrayList;

/**
 * Full-screen pager over a member's photos, opened at the tapped one. A tap on a photo closes it.
 */
public class PhotoPreviewActivity extends BaseActivity {

    /**
     * The adapter and the counter both dereference this list, so it must hold the Intent's list by
     * the time initAfterViews runs.
     */
    private ArrayList<String> urls;

    public static void start(Context context, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    protected void initBase() {
        super.initBase();
        urls = getIntent().getStringArrayListExtra("urls");
    }

    @Override
    protected void initAfterViews() {
        super.initAfterViews();
        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewPager);
        final TextView mTxtAlbumCount = (TextView) findViewById(R.id.txtAlbumCount);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // Each page object is the ImageView itself, so an identity comparison is enough.
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Views are not recycled: every call builds a new ImageView, and destroyItem
                // removes it again, so the container keeps only the pages the pager holds.
                ImageView imageView = new ImageView(context);
                ImageLoader.loadRoundedCorners(SingleAssignationApplication.getInstance(), imageView, urls.get(position), 0,
                        R.drawable.bg_person_session_default, R.drawable.bg_black);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so page index 0 of 5 photos shows "1 / 5".
                mTxtAlbumCount.setText(position + 1 + " / " + urls.size());
            }
        });
        // The counter is also set directly, because selecting the page that is already current
        // (index 0) raises no onPageSelected.
        int position = getIntent().getIntExtra("position", 0);
        mViewPager.setCurrentItem(position);
        mTxtAlbumCount.setText(position + 1 + " / " + urls.size());
    }
}
