/*
 * Runs a match screen with a swipeable card deck filled from the tantan list request, a START
 * navigation drawer with a profile header and menu, and an END drawer holding a paged session list
 * in an XRecyclerView. The session list is driven by pull and scroll events: onRefresh and
 * onLoadMore set pageIndex, then call loadSessionPage, whose callback rewrites the shared items
 * list that SessionListAdapter displays. Opening the END drawer from the settings menu starts a
 * refresh. The activity is registered on RxBus from onCreate to onDestroy, so a tag 10 event
 * reloads login info and repaints the header avatar that initNavHeader rebuilds on each onResume.
 */
package com.solvoza.assignation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorridex.android.util.ImageLoader
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.ls.dsyh.R
import com.solvoza.assignation.adapter.SessionListAdapter
import com.solvoza.assignation.cache.AppConfigs
import com.solvoza.assignation.cache.SimpleCallback
import com.solvoza.assignation.rxbus.RxBus
import com.solvoza.assignation.rxbus.annotation.Subscribe
import com.solvoza.assignation.sdk.bean.response.LoginResponse
import com.solvoza.assignation.sdk.bean.response.SessionPageResponseV2
import com.solvoza.assignation.sdk.bean.response.TantanResponse
import com.solvoza.assignation.sdk.http.core.HttpApi
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber
import com.solvoza.assignation.sdk.http.core.error.ApiException
import com.solvoza.assignation.widget.drawerlayout.BaseAdapter
import com.solvoza.assignation.widget.drawerlayout.LikeOrNotView
import java.io.Serializable

class TanTanActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener, XRecyclerView.LoadingListener {

    /**
     * Assigned in onCreate; before that the safe calls in toggleDrawer do nothing.
     */
    private var drawerLayout: DrawerLayout? = null

    /**
     * Set in loadTantanList's onNext; the card click handler indexes it by the clicked card's
     * position.
     */
    private var tantanResponses: List<TantanResponse>? = null

    private var recommendNavView: NavigationView? = null

    private var recyclerView: XRecyclerView? = null

    /**
     * Shares the items list, so each change to items is followed by notifyDataSetChanged.
     */
    private var adapter: SessionListAdapter? = null

    /**
     * Replaced each time initNavHeader inflates a new header; loadLoginInfo draws into whichever
     * view is current at response time.
     */
    private var avatarView: ImageView? = null

    /**
     * Holds the most recent page response, stored before the callback runs.
     */
    private var sessionPage: SessionPageResponseV2? = null

    /**
     * Page sent with the next session request: onRefresh asks for page 0, the first load-more for
     * page 1, the second for page 2.
     */
    private var pageIndex: Int = 0

    /**
     * Placeholder row put into items by onRefresh when a page has no sessions, which is why items
     * holds Serializable rather than one entry type.
     */
    private val emptyMessage = "暂无消息"

    private val items = mutableListOf<Serializable>()

    /**
     * 获取会话列表（每页20条，页号为 pageIndex）
     *
     * @param callback 结果回调
     */
    private fun loadSessionPage(callback: SimpleCallback<SessionPageResponseV2>?) {
        // Both callbacks get the same page. onRefresh handles onStart and onLoadMore handles
        // onEnd, so each one acts once per response. A failure reaches onEnd with null, so a
        // load-more still ends.
        val subscriber = object : HttpSubscriber<SessionPageResponseV2>() {
            override fun onNext(v: SessionPageResponseV2) {
                sessionPage = v
                callback?.run {
                    onStart(v)
                    onEnd(v)
                }
            }

            override fun onError(e: ApiException) {
                super.onError(e)
                callback?.onEnd(null)
            }
        }
        val obs = HttpObserver(subscriber)
        // Requests 20 sessions for pageIndex as it is when this runs, so callers must set
        // pageIndex first.
        HttpApi.getInstance().listSessions(obs, 20, pageIndex)
    }

    /**
     * Fetches the card list, stores it, and installs an adapter that reads from the received list
     * rather than from the field.
     */
    private fun loadTantanList(likeOrNotView: LikeOrNotView) {
        val subscriber = object : HttpSubscriber<List<TantanResponse>>() {
            override fun onNext(rs: List<TantanResponse>) {
                tantanResponses = rs
                likeOrNotView.setAdapter(object : BaseAdapter() {
                    override fun getCount(): Int {
                        return rs.size
                    }

                    // Reuses convertView when given, else inflates item_like_or_not without
                    // attaching it. Each optional part is set to VISIBLE or GONE on every call, so
                    // a reused view never keeps the previous card's state.
                    override fun getView(convertView: View?, parent: ViewGroup, position: Int): View {
                        val res = rs[position]
                        val container = convertView ?: LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_like_or_not, parent, false)
                        val llContainer = container.findViewById<View>(R.id.ll_container_album) as LinearLayout
                        // The album block shows only for a positive count, e.g. albumNum 3 shows
                        // "3", while 0 hides it.
                        if (res.albumNum > 0) {
                            llContainer.visibility = View.VISIBLE
                            (container.findViewById<View>(R.id.txtCnt) as TextView).run {
                                text = res.albumNum.toString()
                            }
                        } else {
                            llContainer.visibility = View.GONE
                        }
                        (container.findViewById<View>(R.id.imgAvatar) as ImageView).run {
                            ImageLoader.loadRoundedCorners(this@TanTanActivity, this, res.avatar, 0,
                                R.drawable.bg_default_rectangle, R.drawable.bg_default_rectangle)
                        }
                        (container.findViewById<View>(R.id.txtNickName) as TextView).run {
                            text = res.nickName
                        }
                        (container.findViewById<View>(R.id.txtAge) as TextView).run {
                            // An age of "23" is shown as "23岁"; an empty or null age hides the
                            // view.
                            if (!TextUtils.isEmpty(res.age)) {
                                text = "${res.age}岁"
                                visibility = View.VISIBLE
                            } else {
                                visibility = View.GONE
                            }
                        }
                        (container.findViewById<View>(R.id.txtTag) as TextView).run {
                            // Only the first tag is shown; a null or empty tag list hides the
                            // view.
                            val tags = res.tags
                            if (null != tags && tags.isNotEmpty()) {
                                visibility = View.VISIBLE
                                text = tags[0]
                            } else {
                                visibility = View.GONE
                            }
                        }
                        return container
                    }
                })
            }
        }
        val obs = HttpObserver(subscriber)
        HttpApi.getInstance().listTantan(obs)
    }

    private fun initRecyclerView() {
        adapter = SessionListAdapter(this, items)
        recyclerView?.run {
            setRefreshProgressStyle(4)
            setLoadingMoreProgressStyle(4)
            //设置下拉刷新箭头
            setArrowImageView(R.drawable.icon_refresh_down)
            this.layoutManager =
                    LinearLayoutManager(this@TanTanActivity)
            this.adapter = this@TanTanActivity.adapter
            // Pulling down calls onRefresh and reaching the end calls onLoadMore on this activity.
            setLoadingListener(this@TanTanActivity)
        }
    }

    /**
     * Rebuilds the START drawer header from the cached login in AppConfigs, so changes saved on
     * other screens show on return.
     */
    private fun initNavHeader() {
        val loginResponse = AppConfigs.getConfig().loginResponse

        (findViewById<View>(R.id.nav_view) as NavigationView).run {
            getHeaderView(0)?.run {
                // Removing the existing header first keeps one header, since this runs on every
                // resume.
                removeHeaderView(this)
            }
            inflateHeaderView(R.layout.nav_header_main).run {
                avatarView = (findViewById<View>(R.id.imgAvatar) as ImageView).also {
                    ImageLoader.loadCircle(this@TanTanActivity, it, loginResponse.avatar,
                            R.drawable.bg_default_oval, R.drawable.bg_default_oval)
                    // Tapping the avatar opens the upload screen; tapping the nickname opens the
                    // profile screen.
                    it.setOnClickListener {
                        UploadActivity.start(this@TanTanActivity)
                    }
                }
                (findViewById<View>(R.id.txtNickName) as TextView).run {
                    text = loginResponse.nickName
                    setOnClickListener {
                        ProfileInfoActivity.start(this@TanTanActivity)
                    }
                }
            }
        }
    }

    /**
     * 获取登录信息
     */
    private fun loadLoginInfo() {
        // Saves the fresh login to AppConfigs, so the next initNavHeader shows it, and repaints
        // the current avatar now.
        val subscriber = object : HttpSubscriber<LoginResponse>() {
            override fun onNext(loginResponse: LoginResponse) {
                AppConfigs.saveLoginResponse(loginResponse)

                ImageLoader.loadCircle(this@TanTanActivity, avatarView, loginResponse.avatar,
                        R.drawable.bg_default_oval, R.drawable.bg_default_oval)
            }
        }
        val obs = HttpObserver(subscriber)
        HttpApi.getInstance().getLoginInfo(obs)
    }

    /**
     * Closes whichever drawer is open, checking START before END; when neither is open it opens
     * the END session drawer and starts a refresh, which reaches onRefresh through the loading
     * listener. Returns true so the menu event is consumed.
     */
    private fun toggleDrawer(): Boolean {
        if (drawerLayout?.isDrawerOpen(Gravity.START) == true) {
            drawerLayout?.closeDrawer(Gravity.START)
        } else if (drawerLayout?.isDrawerOpen(Gravity.END) == true) {
            drawerLayout?.closeDrawer(Gravity.END)
        } else {
            drawerLayout?.openDrawer(Gravity.END)
            recyclerView?.refresh()
        }
        return true
    }

    /**
     * Delivered through RxBus between register in onCreate and unRegister in onDestroy. The
     * argument is ignored; any event with this tag reloads the login info.
     */
    @Subscribe(tag = 10)
    private fun onChange(event: String) {
        loadLoginInfo()
    }

    /**
     * Opens the screen for a known item; any other id starts nothing, but the START drawer is
     * still closed and true returned.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.nav_profile_album -> {
                ProfileAlbumActivity.start(this)
            }
            R.id.nav_profile_condition -> {
                SearchConditionFilterActivity.start(this)
            }
            R.id.nav_profile_info -> {
                ProfileInfoActivity.start(this)
            }
            R.id.nav_profile_credit_level -> {
                CreditLevelActivity.start(this)
            }
        }

        val drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        drawer.closeDrawer(Gravity.START)
        return true
    }

    /**
     * Back closes only an open START drawer; otherwise it falls through to the default handling.
     */
    override fun onBackPressed() {
        val drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tan_tan)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        // Registered before the rest of setup so tag 10 events reach onChange while the activity
        // lives; onDestroy unregisters it.
        RxBus.getInstance().register(this)

        drawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        val toggle = ActionBarDrawerToggle(
            this, drawerLayout, toolbar, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawerLayout?.addDrawerListener(toggle)
        // Matches the toolbar drawer indicator to the drawer's current open or closed state.
        toggle.syncState()

        (findViewById<View>(R.id.nav_view) as NavigationView).run {
            setNavigationItemSelectedListener(this@TanTanActivity)
        }

        (findViewById<View>(R.id.like_or_not) as LikeOrNotView).run {
            setOnItemClickListener(object : LikeOrNotView.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // Opens the detail screen for the tapped card's id, marked with the FATE
                    // source.
                    ProfileDetailActivity.start(
                        this@TanTanActivity, tantanResponses!![position].id,
                        ProfileDetailActivity.FromSource.FATE
                    )
                }
            })
            (findViewById<View>(R.id.imgLike) as ImageView).run {
                setOnClickListener {
                    like()
                }
            }
            (findViewById<View>(R.id.imgNotLike) as ImageView).run {
                setOnClickListener {
                    nope()
                }
            }
            // Swipe results are only logged.
            setOnLikeOrNotListener(object : LikeOrNotView.OnLikeOrNotListener {
                override fun onLike(view: View, position: Int) {
                    Log.e("onLike", position.toString() + "")
                }

                override fun onNope(view: View, position: Int) {
                    Log.e("onNope", position.toString() + "")
                }

                override fun onAnimationEnd() {

                }
            })

            setViewStateCallback(object : LikeOrNotView.ViewStateCallback {
                override fun onViewReleased(view: View) {

                }

                override fun onViewPositionChanged(view: View, left: Int, top: Int, scale: Float) {

                }
            })
            // Passes the card view so its adapter can be set once the list arrives.
            loadTantanList(this@run)
        }


        (findViewById<View>(R.id.nav_view2) as NavigationView).run {
            recommendNavView = this
            recyclerView = this.findViewById<View>(R.id.recyclerView) as XRecyclerView
            initRecyclerView()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.tantan_main, menu)
        return true
    }

    override fun onLoadMore() {
        // The page number rises before the request, so loadSessionPage asks for the next page.
        pageIndex += 1
        loadSessionPage(object : SimpleCallback<SessionPageResponseV2>() {
            // Appends the new page's content to the existing rows; the adapter is notified and
            // loading ended even when the page is null.
            override fun onEnd(v: SessionPageResponseV2?) {
                v?.run {
                    sessions?.run {
                        this.content?.let {
                            items.addAll(it)
                        }
                    }
                }
                adapter?.notifyDataSetChanged()
                // Only once the page has arrived, so no further page is asked for before it.
                recyclerView?.loadMoreComplete()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        when (item.itemId) {
            R.id.action_settings -> {
                return toggleDrawer()
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onRefresh() {
        pageIndex = 0
        loadSessionPage(object : SimpleCallback<SessionPageResponseV2>() {
            // Replaces all rows with page 0. A page with no sessions, or a failed request, leaves
            // items as just emptyMessage, e.g. zero sessions gives one placeholder row.
            override fun onStart(v: SessionPageResponseV2?) {
                items.clear()
                v?.run {
                    sessions?.run {
                        this.content?.let {
                            items.clear()
                            items.addAll(it)
                        }
                    }
                }
                if (items.size == 0) {
                    items.add(emptyMessage)
                }
                adapter?.notifyDataSetChanged()
                recyclerView?.refreshComplete()
            }
        })
    }

    /**
     * The header is rebuilt here rather than in onCreate, so it reflects login data changed while
     * the activity was in the background.
     */
    override fun onResume() {
        super.onResume()
        initNavHeader()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unRegister(this)
    }

    companion object {
        /**
         * Starts this activity from any context.
         */
        fun start(ctx: Context) {
            Intent(ctx, TanTanActivity::class.java).also {
                ctx.startActivity(it)
            }
        }

    }
}
