/*
 * Renders a settings list with two row kinds: SettingItem rows, and a String footer row that holds
 * a logout button. The type callback picks a layout from the item's class, and convert dispatches
 * on the holder's layout id to the matching bind method. Tapping a SettingItem row opens the
 * password, web info or about screen for its item type. Tapping the footer shows a confirmation
 * dialog through the FragmentManager given to the constructor.
 */
package com.solvoza.assignation.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.dorridex.android.ui.adapter.MultiItemTypeAdapter;
import com.dorridex.android.ui.adapter.MultiItemTypeSupport;
import com.dorridex.android.ui.adapter.ViewHolder;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.AboutUsActivity;
import com.solvoza.assignation.activity.InfoDisplayActivity;
import com.solvoza.assignation.activity.ModifyPasswordActivity;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.sdk.bean.common.SettingItem;
import com.solvoza.assignation.widget.ConfirmDialogFragment;

import java.io.Serializable;
import java.util.List;

public class SettingAdapter extends MultiItemTypeAdapter<Serializable> {

    /**
     * Used only to show the logout confirmation dialog from the footer.
     */
    private final FragmentManager fragmentManager;

    public SettingAdapter(Context context, List<Serializable> items, FragmentManager fragmentManager) {
        super(context, items, new MultiItemTypeSupport<Serializable>() {
            @Override
            public int getLayoutId(int type) {
                switch (type) {
                    case 0:
                        return R.layout.fragment_setting_item;
                    case 1:
                        return R.layout.fragment_setting_footer;
                    default:
                        return 1;
                }
            }

            @Override
            public int getItemViewType(int position, Serializable item) {
                // A String that is not a SettingItem is type 1, the footer. Every other item is
                // type 0, and convert casts it to SettingItem.
                if (!(item instanceof SettingItem) && item instanceof String)
                    return 1;
                else return 0;
            }
        });
        this.fragmentManager = fragmentManager;

    }

    private void bindSettingItem(ViewHolder holder, final SettingItem setting) {
        // A null or empty title or hint is shown as an empty string, which also clears text left
        // over from a recycled row.
        holder.setText(R.id.txtItem, TextUtils.isEmpty(setting.getTitle()) ? "" : setting.getTitle());
        holder.setText(R.id.txtHint, TextUtils.isEmpty(setting.getHintTitle()) ? "" : setting.getHintTitle());
        // The in-group divider is hidden on the last item of a group. The header divider, bottom
        // divider and level container follow their own flags.
        holder.setVisible(R.id.divider, !setting.isLastPositionInGroup());
        holder.setVisible(R.id.dividerHeader, setting.isShowHeaderDivider());
        holder.setVisible(R.id.dividerBottom, setting.isShowDividerBottom());
        holder.setVisible(R.id.ll_container_level, setting.isShowLevel());
        holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The clicked item is read from mList at the holder's position minus one, not
                    // from the bound setting. Any cast or index error reaches the catch below and
                    // is only logged.
                    SettingItem item = (SettingItem) mList.get(holder.getAdapterPosition() - 1);
                    switch (item.getItemType()) {
                        case USERINFO:
                            ModifyPasswordActivity.start(mContext);
                            break;
                        case SECURE:
                            // SECURE and HELP_AND_FEEDBACK open a page only when the login
                            // response has a non-empty URL; otherwise the tap does nothing. The
                            // page title comes from the bound setting.
                            if (!TextUtils.isEmpty(AppConfigs.getConfig().getLoginResponse().getSecurityTipsUrl())) {
                                InfoDisplayActivity.start(mContext, setting.getTitle(), AppConfigs.getConfig().getLoginResponse().getSecurityTipsUrl());
                            }
                            break;
                        case HELP_AND_FEEDBACK:
                            if (!TextUtils.isEmpty(AppConfigs.getConfig().getLoginResponse().getHelpFeedbackUrl())) {
                                InfoDisplayActivity.start(mContext, setting.getTitle(), AppConfigs.getConfig().getLoginResponse().getHelpFeedbackUrl());
                            }
                            break;
                        case ABOUTUS:
                            AboutUsActivity.start(mContext);
                            // Item types not listed here do nothing on tap.
                            break;
                    }
                } catch (Exception ex) {
                    Logger.e(ex.getMessage());
                }
            }
        });
    }

    private void bindFooter(ViewHolder holder, String item) {
        holder.setOnClickListener(R.id.txtLogout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the dialog is shown here; the footer String itself is never displayed by
                // this method.
                ConfirmDialogFragment.newInstance("当前账号退出后,将无法收到消息推送~", "").show(fragmentManager);
            }
        });
    }

    @Override
    public void convert(ViewHolder holder, Serializable serializable) {
        // Dispatches on the layout id that getLayoutId chose. A holder with any other layout is
        // left unbound.
        switch (holder.getLayoutId()) {
            case R.layout.fragment_setting_item:
                bindSettingItem(holder, (SettingItem) serializable);
                break;
            case R.layout.fragment_setting_footer:
                bindFooter(holder, (String) serializable);
                break;
        }
    }
}
