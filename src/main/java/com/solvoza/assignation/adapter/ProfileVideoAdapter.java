/*
 * Shows a profile's video covers, one thumbnail per ProfileDetailVideoItem, and opens a full
 * viewer when a cover is tapped. The privacy photos and url passed to the constructor are not used
 * for display here. They are held only to be handed, together with the whole video list, to
 * PhotoVideoActivity.
 */
package com.solvoza.assignation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorridex.android.ui.adapter.CommonAdapter;
import com.dorridex.android.ui.adapter.ViewHolder;
import com.dorridex.android.util.ImageLoader;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.PhotoVideoActivity;
import com.solvoza.assignation.common.SingleAssignationApplication;
import com.solvoza.assignation.sdk.bean.common.PrivacyPhoto;
import com.solvoza.assignation.sdk.bean.common.ProfileDetailVideoItem;

import java.util.ArrayList;

public class ProfileVideoAdapter extends CommonAdapter<ProfileDetailVideoItem> {

    private ArrayList<PrivacyPhoto> privacyPhotos;
    private String url;
    public ProfileVideoAdapter(Context context,ArrayList<ProfileDetailVideoItem> datas,ArrayList<PrivacyPhoto> privacyPhotos,String url) {
        super(context, R.layout.item_profile_detail_video, datas);
        this.privacyPhotos = privacyPhotos;
        this.url = url;
    }

    @Override
    public void convert(ViewHolder holder, final ProfileDetailVideoItem item) {
        ImageView imgAvatar = holder.getView(R.id.imgAvatar);
        // Loads with the application context rather than the row's, using corner radius 5 and
        // separate placeholder and error drawables.
        ImageLoader.loadRoundedCorners(SingleAssignationApplication.getInstance(),imgAvatar,item.getCover(),5,R.drawable.bg_person_session_default,R.drawable.bg_black);
        holder.setOnClickListener(R.id.imgAvatar,new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Hands over the whole data list rather than the tapped item. The cast relies on
                // mDatas being an ArrayList, which is the type the constructor takes.
                PhotoVideoActivity.Companion.start(mContext,(ArrayList<ProfileDetailVideoItem>)mDatas,privacyPhotos,url);
            }
        });
    }


}
