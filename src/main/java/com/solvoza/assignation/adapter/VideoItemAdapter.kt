/*
 * Fills a three-column grid of square video covers for a profile and sends each tap by the item's
 * isNeedVip flag. Videos that need VIP show the purchase dialog, whose OK button starts
 * InfoDisplayActivity with the constructor's url. All other videos open VideoPlayActivity with the
 * tapped item.
 */
package com.solvoza.assignation.adapter

import android.content.Context
import android.support.v4.app.FragmentManager
import android.view.View
import android.widget.ImageView
import com.dorridex.android.ui.adapter.BaseViewHolder
import com.dorridex.android.ui.adapter.SingleTypeAdapter
import com.dorridex.android.util.DensityUtil
import com.dorridex.android.util.DisplayUtil
import com.dorridex.android.util.ImageLoader
import com.ls.dsyh.R
import com.solvoza.assignation.activity.InfoDisplayActivity
import com.solvoza.assignation.activity.VideoPlayActivity
import com.solvoza.assignation.common.SingleAssignationApplication
import com.solvoza.assignation.sdk.bean.common.ProfileDetailVideoItem
import com.solvoza.assignation.widget.BaseDialogFragment
import com.solvoza.assignation.widget.BuyPhotoAndVideoDialogFragment

/**
 * 个人详情 中 内部视频
 * 根据是否需要 VIP  来控制我的点击事件
 */
class VideoItemAdapter constructor(
        context: Context,
        dataSource: ArrayList<ProfileDetailVideoItem>?,
        val mSupportFragmentManager: FragmentManager,
        val url: String
) : SingleTypeAdapter<ProfileDetailVideoItem>(context, R.layout.item_profile_detail_inner_video, dataSource) {

    /**
     * Same size rule as PrivacyPhotoAdapter: the screen width minus four 4 dp gaps, divided by
     * three. For example, (1080 − 48) / 3 = 344 px on a 1080 px screen where 4 dp is 12 px.
     */
    private var itemSize: Int = (DisplayUtil.getScreenWidth(mContext) - DensityUtil.dpToPx(mContext, 4f) * 4).div(3).toInt()

    override fun convert(holder: BaseViewHolder, item: ProfileDetailVideoItem) {
        val imgAvatar = holder.getView<ImageView>(R.id.imgAvatar)
        val params = imgAvatar.layoutParams
        params.width = itemSize
        params.height = itemSize
        imgAvatar.layoutParams = params
        // The cover image is the thumbnail here, drawn into the square sized just above.
        ImageLoader.loadRoundedCorners(SingleAssignationApplication.getInstance(), imgAvatar, item.cover, 5,
                R.drawable.bg_person_session_default, R.drawable.bg_black)

        holder.setOnClickListener(R.id.imgAvatar, object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (item.isNeedVip) {

                    val dialog = BuyPhotoAndVideoDialogFragment.newInstance()
                    dialog.setListener(object : BaseDialogFragment.OnClickListener {
                        override fun onOkClicked() {
                            InfoDisplayActivity.start(mContext, "购买会员", url)
                        }
                    })
                    dialog.show(mSupportFragmentManager, "confirm_buy_dialog")


                } else {
                    // The tapped item itself goes to the player; no list or position is passed.
                    VideoPlayActivity.start(mContext, item)
                }
            }
        })

    }

}
