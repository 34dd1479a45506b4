/*
 * Stand-in for the multi-image-selector library's preview screen, written for this project from
 * its callers: shows the pictures it is given, one page each; a tap closes it.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ls.dsyh.R;

import java.util.ArrayList;

public class PreviewPicturesActivity extends Activity {
    /** ArrayList of the pictures' URLs or file paths. */
    public static final String EXTRA_PICTURES = "preview_pictures";

    public static void preViewSingle(Activity activity, String url, int requestCode) {
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add(url);
        Intent intent = new Intent(activity, PreviewPicturesActivity.class);
        intent.putStringArrayListExtra(EXTRA_PICTURES, pictures);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_activity_preview);
        ArrayList<String> given = getIntent().getStringArrayListExtra(EXTRA_PICTURES);
        final ArrayList<String> pictures = given != null ? given : new ArrayList<String>();
        ((ViewPager) findViewById(R.id.mis_pager)).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PreviewPicturesActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(PreviewPicturesActivity.this).load(pictures.get(position)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
