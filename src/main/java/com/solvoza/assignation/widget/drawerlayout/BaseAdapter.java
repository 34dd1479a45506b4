package com.solvoza.assignation.widget.drawerlayout;

import android.view.View;
import android.view.ViewGroup;

/**
 * The cards of a LikeOrNotView. getView gets a card view to reuse, or null, and the position of
 * the card to show.
 */
public abstract class BaseAdapter {

    public abstract int getCount();

    public abstract View getView(View convertView, ViewGroup parent, int position);
}
