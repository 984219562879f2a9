/*
 * Binds the push settings screen's ten ItemViewForSetting rows into PushSettingActivity's fields.
 * It also sends clicks on three of them to the activity's onClick, and unbind undoes both. The
 * constructor looks up each view by resource id within the source view. The three clickable views
 * are also kept in this object's own fields so unbind can detach their listeners later. The
 * one-argument constructor searches the window's decor view, so the activity's content view must
 * already be set. unbind may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class PushSettingActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards is how a repeated unbind is detected.
     */
    private PushSettingActivity target;

    /**
     * Each of these three fields keeps one clickable view so unbind can remove its listener
     * without looking it up again.
     */
    private View view2131296767;
    private View view2131296757;
    private View view2131296736;

    public PushSettingActivity_ViewBinding(PushSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PushSettingActivity_ViewBinding(final PushSettingActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is absent or the view has another type; the quoted
        // description only feeds that error message.
        target.mItemMsg = Utils.findRequiredViewAsType(source, R.id.item_msg, "field 'mItemMsg'", ItemViewForSetting.class);
        // The view is found once and used both for the field and as the click target.
        view = Utils.findRequiredView(source, R.id.item_receive_push, "field 'mItemReceivePush' and method 'onClick'");
        target.mItemReceivePush = Utils.castView(view, R.id.item_receive_push, "field 'mItemReceivePush'", ItemViewForSetting.class);
        view2131296767 = view;
        // DebouncingOnClickListener drops a click that follows right after another, so a double
        // tap reaches onClick once; all three listeners forward to the same target.onClick with
        // the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_not_push, "field 'mItemNotPush' and method 'onClick'");
        target.mItemNotPush = Utils.castView(view, R.id.item_not_push, "field 'mItemNotPush'", ItemViewForSetting.class);
        view2131296757 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_interval, "field 'mItemInterval' and method 'onClick'");
        target.mItemInterval = Utils.castView(view, R.id.item_interval, "field 'mItemInterval'", ItemViewForSetting.class);
        view2131296736 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining six rows are bound to fields only and get no click listener here.
        target.mItemMove = Utils.findRequiredViewAsType(source, R.id.item_move, "field 'mItemMove'", ItemViewForSetting.class);
        target.mItemVoice = Utils.findRequiredViewAsType(source, R.id.item_voice, "field 'mItemVoice'", ItemViewForSetting.class);
        target.mItemCry = Utils.findRequiredViewAsType(source, R.id.item_cry, "field 'mItemCry'", ItemViewForSetting.class);
        target.mItemHuman = Utils.findRequiredViewAsType(source, R.id.item_human, "field 'mItemHuman'", ItemViewForSetting.class);
        target.mItemTemperature = Utils.findRequiredViewAsType(source, R.id.item_temperature, "field 'mItemTemperature'", ItemViewForSetting.class);
        target.mItemInfrared = Utils.findRequiredViewAsType(source, R.id.item_infrared, "field 'mItemInfrared'", ItemViewForSetting.class);
    }

    @Override
    public void unbind() {
        PushSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the work means a second call fails at the check above.
        this.target = null;

        target.mItemMsg = null;
        target.mItemReceivePush = null;
        target.mItemNotPush = null;
        target.mItemInterval = null;
        target.mItemMove = null;
        target.mItemVoice = null;
        target.mItemCry = null;
        target.mItemHuman = null;
        target.mItemTemperature = null;
        target.mItemInfrared = null;

        // Removing the listener stops the view from keeping the activity reachable through the
        // anonymous listener after unbind.
        view2131296767.setOnClickListener(null);
        view2131296767 = null;
        view2131296757.setOnClickListener(null);
        view2131296757 = null;
        view2131296736.setOnClickListener(null);
        view2131296736 = null;
    }
}
