/*
 * Binds ProfileAlbumActivity's header and grid views by id onto the target's fields; no click
 * listeners are attached, and unbind only drops the target reference.
 */
package com.solvoza.assignation.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.dsyh.R;
import com.solvoza.assignation.widget.HeaderTitle;

public class ProfileAlbumActivity_ViewBinding<T extends ProfileAlbumActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ProfileAlbumActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or of the wrong type, naming the field in the
        // error.
        target.mCvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.cvHeaderTitle, "field 'mCvHeaderTitle'", HeaderTitle.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    // releases the bound target
    public void unbind() {
        target = null;
    }
}
