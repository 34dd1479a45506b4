/*
 * Base activity that places each subclass layout below a shared toolbar by inflating it into a
 * ViewStub inside a fixed template. onCreate runs initData, then onPostInit, then initViews, so
 * subclasses load state before building views. The overridden setContentView and setContentLayout
 * both inflate the template, install its toolbar as the action bar with the up button, and inflate
 * the given layout into the stub; only setContentView adds a rule that places the stub below the
 * toolbar.
 */
package com.solvoza.assignation.activity

import android.os.Bundle
import android.support.annotation.IdRes
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.support.v7.widget.ViewStubCompat
import android.view.View
import android.widget.RelativeLayout
import com.ls.dsyh.R

/**
 * 通用带Toolbar模板，内容布局通过ViewStub填充到Toolbar下方
 *
 * 　onCreate() -> initData() -> onPostInit() -> initViews()
 * 　setContentView() 默认套一层ViewStub，toolbar和viewStub的id必须和默认布局一致
 */
abstract class ToolbarActivity : AppCompatActivity() {

    /**
     * Null until setContentView or setContentLayout runs; only those methods assign it.
     */
    protected var toolbar: Toolbar? = null
        private set

    /**
     * Casts without checking; the caller's T decides the type.
     */
    protected fun <T : View> findViewByIdSafe(@IdRes id: Int): T {
        return findViewById<View>(id) as T
    }

    /**
     * 在[initViews]之前执行
     */
    protected open fun onPostInit() {}

    /**
     * 此函数会在[onPostInit]和[initViews]之前调用
     *
     * @param savedInstanceState
     */
    protected abstract fun initData(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData(savedInstanceState)
        onPostInit()
        initViews(savedInstanceState)
    }

    /**
     * The passed layout never replaces the template; it becomes the stub's content.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(R.layout.activity_toolbar_viewstub)
        toolbar = findViewByIdSafe<Toolbar>(R.id.toolbar).also{
            setSupportActionBar(it)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewByIdSafe<ViewStubCompat>(R.id.viewStub).run {
            (layoutParams as RelativeLayout.LayoutParams).run {
                // Places the content below the toolbar; this cast requires the stub's parent in
                // the template to be a RelativeLayout.
                addRule(RelativeLayout.BELOW, R.id.toolbar)
            }
            layoutResource = layoutResID
            inflate()
        }
    }

    /**
     * Same as setContentView but keeps the stub's layout params exactly as the template declares
     * them.
     */
    protected fun setContentLayout(layoutResID: Int) {
        super.setContentView(R.layout.activity_toolbar_viewstub)
        toolbar = findViewByIdSafe<Toolbar>(R.id.toolbar).also{
            setSupportActionBar(it)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewByIdSafe<ViewStubCompat>(R.id.viewStub).run {
            layoutResource = layoutResID
            inflate()
        }
    }

    protected abstract fun initViews(savedInstanceState: Bundle?)

    /**
     * Routes the title to the action bar; before a content method has set the toolbar, the title
     * is dropped.
     */
    override fun setTitle(title: CharSequence) {
        supportActionBar?.run {
            setTitle(title)
        }
    }


}
