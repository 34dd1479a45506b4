/*
 * Shows photo thumbnails in a list whose taps open the photo-and-video screen. Each row loads the
 * item's thumb through ImageLoader with rounded corners. A tap passes the video list, the
 * adapter's whole photo list and url to PhotoVideoActivity.start, so the screen gets every item
 * and not only the one tapped.
 */
package com.solvoza.assignation.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.dorridex.android.ui.adapter.BaseViewHolder
import com.dorridex.android.ui.adapter.SingleTypeAdapter
import com.dorridex.android.util.ImageLoader
import com.ls.dsyh.R
import com.solvoza.assignation.activity.PhotoVideoActivity
import com.solvoza.assignation.common.SingleAssignationApplication
import com.solvoza.assignation.sdk.bean.common.PrivacyPhoto
import com.solvoza.assignation.sdk.bean.common.ProfileDetailVideoItem

open class PhotoVideoAdapter(context: Context,
                        dataSource: ArrayList<PrivacyPhoto>,
                        private val videos: ArrayList<ProfileDetailVideoItem>,
                        val url:String
) : SingleTypeAdapter<PrivacyPhoto>(context, R.layout.item_profile_detail_privacy_photo, dataSource) {

    override fun convert(holder: BaseViewHolder, item: PrivacyPhoto) {
        val imgAvatar = holder.getView<ImageView>(R.id.imgAvatar)
        ImageLoader.loadRoundedCorners(SingleAssignationApplication.getInstance(), imgAvatar, item.thumb, 5,
                R.drawable.bg_person_session_default, R.drawable.bg_black)

        holder.setOnClickListener(R.id.imgAvatar, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // No position is passed, so the activity gets the same lists whichever thumbnail
                // was touched.
                PhotoVideoActivity.start(mContext, videos, dataList as java.util.ArrayList<PrivacyPhoto>, url)


            }
        })
    }
}
