/*
 * Fills a three-column grid of square photo thumbnails for a profile and sends each tap by the
 * item's needVip flag. Free photos open PhotoPreviewActivity over the originals of all free photos
 * in dataList. VIP photos open a purchase dialog, and its OK button starts InfoDisplayActivity
 * with the adapter's url.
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
import com.solvoza.assignation.activity.PhotoPreviewActivity
import com.solvoza.assignation.common.SingleAssignationApplication
import com.solvoza.assignation.sdk.bean.common.PrivacyPhoto
import com.solvoza.assignation.widget.BaseDialogFragment
import com.solvoza.assignation.widget.BuyPhotoAndVideoDialogFragment

/**
 * 个人详情 中 内部图片
 * 根据是否需要 VIP  来控制我的点击事件
 */
class PrivacyPhotoAdapter constructor(
        context: Context,
        dataSource: ArrayList<PrivacyPhoto>?,
        val mSupportFragmentManager: FragmentManager,
        val url:String
) : SingleTypeAdapter<PrivacyPhoto>(context, R.layout.item_profile_detail_inner_pic_video, dataSource) {

    /**
     * Side length of each square thumbnail: the screen width minus four 4 dp gaps, split in three.
     * For example, a 1080 px screen where 4 dp is 12 px gives (1080 − 4 × 12) / 3 = 344 px.
     */
    private var itemSize: Int = (DisplayUtil.getScreenWidth(mContext) - DensityUtil.dpToPx(mContext, 4f) * 4).div(3).toInt()

    // originals of all photos that need no VIP, for the preview
    private fun freePhotoUrls(): ArrayList<String> {
        val urlList = ArrayList<String>()
        dataList.forEach { photo: PrivacyPhoto ->
            if (!(photo.needVip as Boolean)) urlList.add(photo.original as String)
        }
        return urlList
    }

    override fun convert(holder: BaseViewHolder, item: PrivacyPhoto) {
        val imgAvatar = holder.getView<ImageView>(R.id.imgAvatar)
        // Width and height are forced to itemSize on every bind, so each cell is square whatever
        // size the item layout declares.
        val params = imgAvatar.layoutParams
        params.width = itemSize
        params.height = itemSize
        imgAvatar.layoutParams = params
        ImageLoader.loadRoundedCorners(SingleAssignationApplication.getInstance(), imgAvatar, item.thumb, 5,
                R.drawable.bg_person_session_default, R.drawable.bg_black)

        holder.setOnClickListener(R.id.imgAvatar, object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (item.needVip as Boolean) {
                    //需要VIP
                    val dialog = BuyPhotoAndVideoDialogFragment.newInstance()
                    dialog.setListener(object : BaseDialogFragment.OnClickListener {
                        override fun onOkClicked() {
                            InfoDisplayActivity.start(mContext,"购买会员",url)
                        }
                    })
                    // The dialog is hosted by the fragment manager given to the constructor, under
                    // the same tag VideoItemAdapter uses.
                    dialog.show(mSupportFragmentManager, "confirm_buy_dialog")


                } else {
                    // The preview gets only the free originals, built at click time, opened at
                    // this photo's place among them.
                    val urls = freePhotoUrls()
                    // Example: for items [free A, VIP B, free C], tapping C gives urls [A, C] and
                    // start index 1. If two free photos share an original, indexOf returns the
                    // first one, so the preview opens there.
                    PhotoPreviewActivity.start(mContext,urls,urls.indexOf(item.original))

                }
            }
        })
    }

}
