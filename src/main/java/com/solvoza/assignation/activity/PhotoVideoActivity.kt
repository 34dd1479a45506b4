/*
 * Shows a profile's videos and private photos in one vertical list. The static start method packs
 * both lists and a url into Intent extras. initBase reads them back, and initListeners builds the
 * adapter data, so the lists must be read before setupRecyclerView runs. The adapter receives a
 * flat list in which a header string comes before each non-empty group's wrapper item.
 */
package com.solvoza.assignation.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import app.viewlazy.bindView
import com.ls.dsyh.R
import com.solvoza.assignation.adapter.ProfileMediaAdapter
import com.solvoza.assignation.cache.RecyclerItemAnimator
import com.solvoza.assignation.common.BaseActivity
import com.solvoza.assignation.sdk.bean.common.InnerAdapterPhoto
import com.solvoza.assignation.sdk.bean.common.InnerAdapterVideo
import com.solvoza.assignation.sdk.bean.common.PrivacyPhoto
import com.solvoza.assignation.sdk.bean.common.ProfileDetailVideoItem
import com.solvoza.assignation.widget.HeaderTitle
import java.io.Serializable

open class PhotoVideoActivity : BaseActivity(), HeaderTitle.OnCustomListener {

    companion object {
        /**
         * Either list may be null. A null or empty list later produces no section. The extra keys
         * used here must match those read in initBase.
         */
        fun start(ctx: Context, videos: ArrayList<ProfileDetailVideoItem>?, privacyPhotos: ArrayList<PrivacyPhoto>?, url: String) {
            val intent = Intent(ctx, PhotoVideoActivity::class.java)
            intent.putExtra("video", videos)
            intent.putExtra("privacyPic", privacyPhotos)
            intent.putExtra("url", url)
            ctx.startActivity(intent)
        }
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    private var videoItems: ArrayList<ProfileDetailVideoItem>? = null

    private var privacyPhotos: ArrayList<PrivacyPhoto>? = null

    val mRecyclerView by bindView<RecyclerView>(R.id.recyclerView)
    val cvHeaderTitle by bindView<HeaderTitle>(R.id.cvHeaderTitle)

    /**
     * Mixes strings and wrapper objects in display order. It is cleared on each setup so a
     * repeated call does not duplicate sections.
     */
    private var adapterItems = ArrayList<Serializable>()

    private var url: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_phone_video
    }

    override fun initBase() {
        super.initBase()
        // A missing video extra leaves videoItems null rather than failing the cast.
        val serializableExtra = intent.getSerializableExtra("video")
        if (null != serializableExtra) {
            videoItems = serializableExtra as ArrayList<ProfileDetailVideoItem>
        }

        privacyPhotos = intent.getSerializableExtra("privacyPic") as ArrayList<PrivacyPhoto>?

        url = intent.getStringExtra("url") as String
    }

    override fun initAfterViews() {
        super.initAfterViews()
        cvHeaderTitle.setOnCustomListener(this)
    }

    override fun initListeners() {
        super.initListeners()
        setupRecyclerView()
    }

    /**
     * For example, two videos and no photos yield two entries: the video header string and one
     * InnerAdapterVideo.
     */
    private fun setupRecyclerView() {
        adapterItems.clear()
        if (null != videoItems && videoItems!!.size > 0) {
            adapterItems.add("视频")
            adapterItems.add(InnerAdapterVideo(videoItems))
        }

        if (null != privacyPhotos && privacyPhotos!!.size > 0) {
            adapterItems.add("私房照")
            adapterItems.add(InnerAdapterPhoto(privacyPhotos))
        }

        // The fragment manager and url are handed to the adapter unchanged.
        val profileMediaAdapter = ProfileMediaAdapter(context, adapterItems, supportFragmentManager, url)

        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = profileMediaAdapter
        mRecyclerView.itemAnimator = RecyclerItemAnimator()
    }

    /**
     * The left header button closes the screen.
     */
    override fun onCustomLeftClick() {
        finish()
    }

    override fun onCustomRightClick() {

    }
}
