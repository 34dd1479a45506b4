/*
 * Shows the signed-in user's album as a three-column grid and adds photos to it. A picker result
 * arrives in onActivityResult, and the first chosen file path leads to a progress dialog, a
 * request for a Qiniu upload token, the upload itself, and then a server call that records the
 * uploaded key under "album". When the server accepts it, an RxBus event is posted and fresh user
 * info is fetched, which rebuilds albumItems in place and refreshes the adapter. albumItems is the
 * one list shared with the adapter, and its first slot holds a null entry ahead of the photos.
 */
package com.solvoza.assignation.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.dorridex.android.ui.list.decoration.SpaceItemDecoration;
import com.dorridex.android.util.DensityUtil;
import com.ls.dsyh.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.solvoza.assignation.adapter.ProfileAlbumAdapter;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.sdk.bean.response.GetQiniuResponse;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.bean.response.UploadResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.cache.RecyclerItemAnimator;
import com.solvoza.assignation.widget.HeaderTitle;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProfileAlbumActivity extends BaseActivity implements HeaderTitle.OnCustomListener {
    @BindView(R.id.cvHeaderTitle)
    HeaderTitle mCvHeaderTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Latest known user: seeded from the cache, then replaced after each accepted upload.
     */
    private LoginResponse userInfo;

    /**
     * The same list instance the adapter holds, so it is changed in place rather than replaced.
     */
    private List<Serializable> albumItems = new ArrayList<>();
    private ProfileAlbumAdapter adapter;
    /**
     * Created by showUploadDialog and dismissed by the upload completion handler.
     */
    private Dialog uploadDialog;
    private ProgressBar uploadProgress;

    public static void start(Context context) {
        Intent intent = new Intent(context, ProfileAlbumActivity.class);
        context.startActivity(intent);
    }

    /**
     * Any OK result is treated as a picker result; requestCode is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            handlePickResult(data);
        }
    }

    private void handlePickResult(Intent data) {
        // Only the first path in the "select_result" list is uploaded; further picks are ignored,
        // and an empty or missing list does nothing.
        List<String> photos = data.getStringArrayListExtra("select_result");
        if (photos != null && photos.size() > 0) {
            File file = new File(photos.get(0));
            showUploadDialog();
            // The dialog goes up before the token request, so it covers the whole token-and-upload
            // round trip.
            requestUploadToken(file);
        }
    }

    /**
     * Asks the server for an upload token and key, passing "avatar" as the type, and on success
     * hands both, with the file, to uploadToQiniu.
     */
    private void requestUploadToken(final File file) {
        HttpObserver observer = new HttpObserver<GetQiniuResponse>(new HttpSubscriber<GetQiniuResponse>() {
            @Override
            public void onNext(GetQiniuResponse response) {
                uploadToQiniu(file, response.getUploadToken(), response.getKey());
            }
        });
        HttpApi.getInstance().getQiniuToken(observer, "avatar");
    }

    private void uploadToQiniu(File file, String token, String key) {
        // A new UploadManager is built for each upload from the shared Qiniu configuration.
        UploadManager uploadManager = new UploadManager(HttpApi.qiniuConfiguration());
        if (file != null) {
            // The trailing null leaves Qiniu's default upload options in place.
            uploadManager.put(file, key, token
                    , new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info.isOK()) {
                                Logger.d("key = " + key);
                                Logger.d("responseInfo = " + info.toString());
                                Logger.d("jsonObject = " + response.toString());

                                // The path sent to the server is the "key" field of Qiniu's JSON
                                // reply, not the local file path.
                                String imageUrl = response.optString("key");
                                saveAlbumPhoto(imageUrl);
                            } else {
                                Logger.e("qiniu upload fail");
                            }
                            // Dismissed on success and on failure alike, so a failed upload just
                            // closes the dialog with no further call.
                            uploadDialog.dismiss();
                        }
                    }
                    , null);
        } else {
            // With no file there is nothing to upload, so the dialog is dismissed and the screen
            // closed.
            Logger.e("uploadPath empty");
            uploadDialog.dismiss();
            finish();
        }
    }

    private void saveAlbumPhoto(String photoPath) {
        HttpObserver<UploadResponse> httpObserver = new HttpObserver<>(new HttpSubscriber<UploadResponse>() {
            @Override
            public void onNext(UploadResponse response) {
                // Subscribers listening for RxBus code 10 are notified only once the server
                // accepts the photo; the grid is then rebuilt from fresh user info.
                RxBus.getInstance().post(10, "");
                loadUserInfo();
            }
        });
        HttpApi.getInstance().upload(httpObserver, "album", photoPath);
    }

    /**
     * Builds the grid: the item list is refilled from userInfo, the adapter is created on first
     * use over albumItems, and a vertical staggered grid with three spans is attached.
     */
    private void initRecyclerView() {
        albumItems.clear();
        refreshAlbumItems();
        if (adapter == null) {
            adapter = new ProfileAlbumAdapter(this, albumItems);
        }
        adapter.notifyDataSetChanged();
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new RecyclerItemAnimator());
        // Zero dp spacing, so the cells sit edge to edge.
        SpaceItemDecoration space = new SpaceItemDecoration((int) DensityUtil.dpToPx(context, 0.0F));
        mRecyclerView.addItemDecoration(space);
    }

    /**
     * Resets albumItems to the null head entry plus the user's album, so four stored photos give
     * five items; with no user or an empty album only the null entry remains.
     */
    private void refreshAlbumItems() {
        albumItems.clear();
        albumItems.add(null);
        if (userInfo != null && userInfo.getAlbumDatasource() != null && userInfo.getAlbumDatasource().size() > 0) {
            albumItems.addAll(userInfo.getAlbumDatasource());
        }
    }

    // builds and shows the upload progress dialog on the main thread
    private void showUploadDialog() {
        // Runs at once, as the caller is on the main thread, so the dialog exists before the
        // upload completes.
        runOnUiThread(new Runnable() {
            public void run() {
                uploadDialog = new Dialog(ProfileAlbumActivity.this);
                uploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = LayoutInflater.from(ProfileAlbumActivity.this);
                View v = inflater.inflate(R.layout.layout_upload_diloag, null);

                uploadProgress = (ProgressBar) v.findViewById(R.id.upload_file_dialog);
                uploadProgress.setMax(100);
                uploadDialog.setContentView(v);

                Window dialogWindow = uploadDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.CENTER);

                // The dialog spans the full display width, and its height follows its content.
                lp.width = getWindowManager().getDefaultDisplay().getWidth();
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setBackgroundDrawableResource(R.color.color_00000000);
                dialogWindow.setAttributes(lp);

                // Tapping outside dismisses the dialog while the upload keeps running.
                uploadDialog.setCanceledOnTouchOutside(true);
                uploadDialog.show();
            }
        });
    }

    /**
     * Refetches user info, caches it through AppConfigs and rebuilds albumItems in place; this
     * relies on the adapter having been created by initRecyclerView.
     */
    private void loadUserInfo() {
        HttpObserver<LoginResponse> mLoginResponseHttpObserver = new HttpObserver<>(new HttpSubscriber<LoginResponse>() {
            @Override
            public void onNext(LoginResponse data) {
                userInfo = data;
                AppConfigs.saveLoginResponse(data);
                refreshAlbumItems();
                adapter.notifyDataSetChanged();
            }
        });
        HttpApi.getInstance().getLoginInfo(mLoginResponseHttpObserver);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initRecyclerView();
    }

    @Override
    protected void initAfterViews() {
        super.initAfterViews();
        mCvHeaderTitle.setOnCustomListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile_album;
    }

    @Override
    protected void initBase() {
        super.initBase();
        // Seeds userInfo from the cached login response, which refreshAlbumItems reads when the
        // grid is built.
        userInfo = AppConfigs.getLoginResponse();
    }

    /**
     * The left header action closes the screen; the right one does nothing.
     */
    @Override
    public void onCustomLeftClick() {
        finish();
    }

    @Override
    public void onCustomRightClick() {

    }
}
