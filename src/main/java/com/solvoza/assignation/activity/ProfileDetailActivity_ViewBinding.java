/*
 * Connects a ProfileDetailActivity to its inflated layout. The constructor looks up each view by
 * resource id under the given source view, casts it to the declared widget type and stores it in
 * the matching field of the activity. Thirteen of those views also get a click listener, and all
 * of them forward to the single target.onClick(View), so the activity can tell them apart only by
 * the view it receives. References to the clickable views are kept in private fields so that
 * unbind can later detach their listeners, after which the binding drops the activity.
 */
package com.solvoza.assignation.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;
import com.solvoza.assignation.widget.HeaderTitle;
import com.solvoza.assignation.widget.MessageUnReadContainer;
import com.solvoza.assignation.widget.flowlayout.TagFlowLayout;

public class ProfileDetailActivity_ViewBinding<T extends ProfileDetailActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is what makes a repeated
   * unbind return at once.
   */
  protected T target;

  /**
   * Each private View field below holds a view that was given a click listener, so unbind can
   * remove that listener later. Views that are only stored in activity fields need no such handle.
   */
  private View recyclerViewView;

  private View txtBtnMoreView;

  private View rlContainerVideoView;

  private View rlContainerPrivacyPhotoView;

  private View llEmailAndQqView;

  private View btnNextView;

  private View btnSayHelloView;

  private View btnVideoCallView;

  private View btnChangeView;

  private View btnReplayView;

  private View imgVoiceLeftPlayView;

  private View txtSayHelloView;

  private View txtBuyVipView;

  /**
   * Must run on the main thread, after the activity's layout is in place under source. Lookups
   * happen in the order written. The first id that is missing or of the wrong type throws from
   * ButterKnife's Utils, with the quoted field or method name in its message. The activity fields
   * after it are then never assigned and no later listeners are installed.
   */
  @UiThread
  public ProfileDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call. It is used for views that
    // are only stored, never clicked.
    target.cvMessageUnReadContainer = Utils.findRequiredViewAsType(source, R.id.cvMessageUnReadContainer, "field 'cvMessageUnReadContainer'", MessageUnReadContainer.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTxtAlbumCount = Utils.findRequiredViewAsType(source, R.id.txtAlbumCount, "field 'mTxtAlbumCount'", TextView.class);
    target.mRlContainerAlbum = Utils.findRequiredViewAsType(source, R.id.rl_container_album, "field 'mRlContainerAlbum'", RelativeLayout.class);
    target.mTxtNickName = Utils.findRequiredViewAsType(source, R.id.txtNickName, "field 'mTxtNickName'", TextView.class);
    target.mImgDoubi = Utils.findRequiredViewAsType(source, R.id.imgDoubi, "field 'mImgDoubi'", ImageView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.imgVip, "field 'mImgVip'", ImageButton.class);
    target.mImgEmail = Utils.findRequiredViewAsType(source, R.id.imgEmail, "field 'mImgEmail'", ImageButton.class);
    target.mImgInfo = Utils.findRequiredViewAsType(source, R.id.imgInfo, "field 'mImgInfo'", ImageButton.class);
    target.mImgReal = Utils.findRequiredViewAsType(source, R.id.imgReal, "field 'mImgReal'", ImageButton.class);
    target.mRlContainerNickName = Utils.findRequiredViewAsType(source, R.id.rl_container_nick_name, "field 'mRlContainerNickName'", RelativeLayout.class);
    // Views that are both a field and a click target are looked up once with findRequiredView and
    // then cast separately. That way the same View instance is stored in the activity field, kept
    // in the private handle and given the listener.
    view = Utils.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView' and method 'onClick'");
    target.mRecyclerView = Utils.castView(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    recyclerViewView = view;
    // ButterKnife's debouncing listener ignores further clicks, on this or any other debounced
    // view, until the main thread has run its posted reset. A fast double tap therefore reaches
    // onClick once.
    recyclerViewView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All thirteen handlers call the same method with the clicked view unchanged, so which
        // control was pressed is known only from v.
        target.onClick(v);
      }
    });
    target.mPhotoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recyclerView, "field 'mPhotoRecyclerView'", RecyclerView.class);
    target.mImgVoice = Utils.findRequiredViewAsType(source, R.id.imgVoice, "field 'mImgVoice'", ImageView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'mImgAvatar'", ImageView.class);
    target.mTxtVoiceLeftDuration = Utils.findRequiredViewAsType(source, R.id.txtVoiceLeftDuration, "field 'mTxtVoiceLeftDuration'", TextView.class);
    target.mRlContainerVoice = Utils.findRequiredViewAsType(source, R.id.rl_container_voice, "field 'mRlContainerVoice'", RelativeLayout.class);
    target.mTxtMoreOne = Utils.findRequiredViewAsType(source, R.id.txtMoreOne, "field 'mTxtMoreOne'", TextView.class);
    target.mTxtMoreMore = Utils.findRequiredViewAsType(source, R.id.txtMoreMore, "field 'mTxtMoreMore'", TextView.class);
    target.mRlContainerMore = Utils.findRequiredViewAsType(source, R.id.rl_container_more, "field 'mRlContainerMore'", RelativeLayout.class);
    target.mTxtTag = Utils.findRequiredViewAsType(source, R.id.txtTag, "field 'mTxtTag'", TextView.class);
    target.mRlContainerTag = Utils.findRequiredViewAsType(source, R.id.rl_container_tag, "field 'mRlContainerTag'", RelativeLayout.class);
    target.mTxtConditionDesc = Utils.findRequiredViewAsType(source, R.id.txtConditionDesc, "field 'mTxtConditionDesc'", TextView.class);
    target.mRlContainerCondition = Utils.findRequiredViewAsType(source, R.id.rl_container_condition, "field 'mRlContainerCondition'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txtBtnMore, "field 'mTxtBtnMore' and method 'onClick'");
    target.mTxtBtnMore = Utils.castView(view, R.id.txtBtnMore, "field 'mTxtBtnMore'", TextView.class);
    txtBtnMoreView = view;
    txtBtnMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'mTxtPhone'", TextView.class);
    target.mTxtQQ = Utils.findRequiredViewAsType(source, R.id.txtQQ, "field 'mTxtQQ'", TextView.class);
    target.mRlContainerOnlineStatus = Utils.findRequiredViewAsType(source, R.id.rl_container_online_status, "field 'mRlContainerOnlineStatus'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_container_video, "field 'mRlContainerVideo' and method 'onClick'");
    target.mRlContainerVideo = Utils.castView(view, R.id.rl_container_video, "field 'mRlContainerVideo'", RelativeLayout.class);
    rlContainerVideoView = view;
    rlContainerVideoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_container_privacy_photo, "field 'mRlContainerPrivacyPhoto' and method 'onClick'");
    target.mRlContainerPrivacyPhoto = Utils.castView(view, R.id.rl_container_privacy_photo, "field 'mRlContainerPrivacyPhoto'", RelativeLayout.class);
    rlContainerPrivacyPhotoView = view;
    rlContainerPrivacyPhotoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.cvHeaderTitle, "field 'mCvHeaderTitle'", HeaderTitle.class);
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    target.mLlContainerVip = Utils.findRequiredViewAsType(source, R.id.ll_container_vip, "field 'mLlContainerVip'", LinearLayout.class);
    target.mLlContainerNotVip = Utils.findRequiredViewAsType(source, R.id.ll_container_not_vip, "field 'mLlContainerNotVip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_email_and_qq, "field 'mLlEmailAndQq' and method 'onClick'");
    target.mLlEmailAndQq = Utils.castView(view, R.id.ll_email_and_qq, "field 'mLlEmailAndQq'", LinearLayout.class);
    llEmailAndQqView = view;
    llEmailAndQqView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btnNext, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    btnNextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_say_hello, "field 'mBtnSayHello' and method 'onClick'");
    target.mBtnSayHello = Utils.castView(view, R.id.btn_say_hello, "field 'mBtnSayHello'", TextView.class);
    btnSayHelloView = view;
    btnSayHelloView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video_call, "field 'mBtnVideoCall' and method 'onClick'");
    target.mBtnVideoCall = Utils.castView(view, R.id.btn_video_call, "field 'mBtnVideoCall'", TextView.class);
    btnVideoCallView = view;
    btnVideoCallView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'mBtnChange' and method 'onClick'");
    target.mBtnChange = Utils.castView(view, R.id.btn_change, "field 'mBtnChange'", Button.class);
    btnChangeView = view;
    btnChangeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReplay, "field 'mBtnReplay' and method 'onClick'");
    target.mBtnReplay = Utils.castView(view, R.id.btnReplay, "field 'mBtnReplay'", Button.class);
    btnReplayView = view;
    btnReplayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last three ids are click targets with no activity field. That is why their description
    // names only the method and there is no castView step.
    view = Utils.findRequiredView(source, R.id.imgVoiceLeftPlay, "method 'onClick'");
    imgVoiceLeftPlayView = view;
    imgVoiceLeftPlayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtSayHello, "method 'onClick'");
    txtSayHelloView = view;
    txtSayHelloView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtBuyVip, "method 'onClick'");
    txtBuyVipView = view;
    txtBuyVipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Detaches every listener the constructor installed, then drops the handles and the target. The
   * activity's own view fields are not reset here. Calling it twice is harmless because the first
   * call leaves target null.
   */
  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    // Clearing the listener matters because each anonymous listener captures target; while it
    // stays set, the activity remains reachable through the view.
    recyclerViewView.setOnClickListener(null);
    recyclerViewView = null;
    txtBtnMoreView.setOnClickListener(null);
    txtBtnMoreView = null;
    rlContainerVideoView.setOnClickListener(null);
    rlContainerVideoView = null;
    rlContainerPrivacyPhotoView.setOnClickListener(null);
    rlContainerPrivacyPhotoView = null;
    llEmailAndQqView.setOnClickListener(null);
    llEmailAndQqView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnSayHelloView.setOnClickListener(null);
    btnSayHelloView = null;
    btnVideoCallView.setOnClickListener(null);
    btnVideoCallView = null;
    btnChangeView.setOnClickListener(null);
    btnChangeView = null;
    btnReplayView.setOnClickListener(null);
    btnReplayView = null;
    imgVoiceLeftPlayView.setOnClickListener(null);
    imgVoiceLeftPlayView = null;
    txtSayHelloView.setOnClickListener(null);
    txtSayHelloView = null;
    txtBuyVipView.setOnClickListener(null);
    txtBuyVipView = null;
    // Cleared last, so the guard above takes effect only once all handles have been released.
    target = null;
  }
}
