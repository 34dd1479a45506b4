/*
 * Connects VideoPlayActivity's annotated fields to views found under a source view, and sends
 * clicks on the pause and screen-wrap images to onViewClicked. The constructor does every lookup
 * at once. Each required lookup throws if its id is missing or the view has the wrong type, and
 * the quoted field name appears in that error. unbind only drops the target reference.
 */
package com.solvoza.assignation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;

public class VideoPlayActivity_ViewBinding<T extends VideoPlayActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the two views that were given click listeners in the constructor.
   */
  private View pauseView;

  private View screenWrapView;

  @UiThread
  public VideoPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_pause, "field 'mImgPause' and method 'onViewClicked'");
    target.mImgPause = Utils.castView(view, R.id.img_pause, "field 'mImgPause'", ImageView.class);
    pauseView = view;
    // Debounces rapid repeat clicks, then passes the clicked view along so onViewClicked can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTxtCurrentTime = Utils.findRequiredViewAsType(source, R.id.txt_current_time, "field 'mTxtCurrentTime'", TextView.class);
    target.mTxtTotalTime = Utils.findRequiredViewAsType(source, R.id.txt_total_time, "field 'mTxtTotalTime'", TextView.class);
    target.mLlContainerControllerBarLeft = Utils.findRequiredViewAsType(source, R.id.ll_container_controller_bar_left, "field 'mLlContainerControllerBarLeft'", LinearLayout.class);
    target.mSeekBarPlay = Utils.findRequiredViewAsType(source, R.id.seek_bar_play, "field 'mSeekBarPlay'", SeekBar.class);
    target.mSeekBarVolumn = Utils.findRequiredViewAsType(source, R.id.seek_bar_volumn, "field 'mSeekBarVolumn'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.img_scree_wrap, "field 'mImgScreeWrap' and method 'onViewClicked'");
    target.mImgScreeWrap = Utils.castView(view, R.id.img_scree_wrap, "field 'mImgScreeWrap'", ImageView.class);
    screenWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRlContainerVideo = Utils.findRequiredViewAsType(source, R.id.rl_container_video, "field 'mRlContainerVideo'", RelativeLayout.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
  }


  @Override
  public void unbind() {
    // Clears the target so this binding stops referring to the activity. The activity's fields and
    // the click listeners stay as they were.
    target = null;
  }
}
