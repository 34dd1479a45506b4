/*
 * Shows a profile's media section as a list of mixed rows: titles, video rows and photo rows. The
 * delegate passed to the superclass picks a view type from the item's class and a layout from that
 * type. convert then branches on the holder's layout id and casts the item to match. Video and
 * photo rows each hold a nested three-column RecyclerView whose adapter, VideoItemAdapter or
 * PrivacyPhotoAdapter, gets the fragment manager and url so its own VIP taps can show the purchase
 * dialog.
 */
package com.solvoza.assignation.adapter

import android.content.Context
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import com.dorridex.android.ui.adapter.BaseViewHolder
import com.dorridex.android.ui.adapter.ItemTypeDelegate
import com.dorridex.android.ui.adapter.MultiTypeAdapter
import com.ls.dsyh.R
import com.solvoza.assignation.cache.RecyclerItemAnimator
import com.solvoza.assignation.sdk.bean.common.InnerAdapterPhoto
import com.solvoza.assignation.sdk.bean.common.InnerAdapterVideo
import java.io.Serializable

class ProfileMediaAdapter( context: Context?,
                           dataSource: List<Serializable>?,
                           private val mSupportFragmentManager: FragmentManager,
                           private val url: String

) : MultiTypeAdapter<Serializable>(context, dataSource, object : ItemTypeDelegate<Serializable> {

    /**
     * An unknown view type falls back to the title layout.
     */
    override fun layoutOf(viewType: Int): Int = when (viewType) {
        getTitleType() -> R.layout.item_phone_video_title
        getVideoType() -> R.layout.item_phone_video_item_video
        getPicType() -> R.layout.item_phone_video_item_pic
        else -> R.layout.item_phone_video_title
    }

    /**
     * Any String is a title and any InnerAdapterVideo is a video row; every other item becomes a
     * photo row. Example: ["Videos", video, "Photos", photo] maps to types 0, 1, 0, 2.
     */
    override fun typeOf(position: Int, item: Serializable?) = when (item) {
        is String -> getTitleType()
        is InnerAdapterVideo -> getVideoType()
        else -> getPicType()
    }

}) {


    companion object {
        // view types: section title, row of videos, row of photos
        private val TYPE_TITLE = 0
        private var TYPE_VIDEO = 1
        private var TYPE_PIC = 2


        fun getTitleType() = TYPE_TITLE
        fun getVideoType() = TYPE_VIDEO
        fun getPicType() = TYPE_PIC
    }

    override fun convert(holder: BaseViewHolder?, item: Serializable?) {

        // A null holder gives a null layout id, which matches no branch, so nothing is bound.
        when (holder?.getLayoutId()) {
            R.layout.item_phone_video_title -> bindTitle(holder!!, item as String)
            R.layout.item_phone_video_item_video -> bindVideo(holder!!,item as InnerAdapterVideo)
            R.layout.item_phone_video_item_pic -> bindPhoto(holder!!,item as InnerAdapterPhoto)
        }

    }

    fun bindTitle(holder: BaseViewHolder, title: String) {
        holder.setText(R.id.txtTitle,title)
    }

    fun bindPhoto(holder: BaseViewHolder, data: InnerAdapterPhoto) {
        val photoRV = holder.getView<RecyclerView>(R.id.recyclerView2)
        photoRV.apply {
            // A new layout manager, animator and child adapter are set on every bind, so a
            // recycled row shows only the current item's photos.
            layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            itemAnimator = RecyclerItemAnimator()
            adapter = PrivacyPhotoAdapter(this@ProfileMediaAdapter.mContext,data.dataSource,mSupportFragmentManager, url)
        }

    }

    fun bindVideo(holder: BaseViewHolder, dataSource:InnerAdapterVideo) {
        setupVideoList(holder, dataSource)

    }

    private fun setupVideoList(holder: BaseViewHolder, video: InnerAdapterVideo) {

        val videoRV = holder.getView<RecyclerView>(R.id.recyclerView)
        videoRV.apply {
            layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            itemAnimator = RecyclerItemAnimator()
            adapter = VideoItemAdapter(this@ProfileMediaAdapter.mContext,video.dataSource,mSupportFragmentManager,url)
        }


    }

}
