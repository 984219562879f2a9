/*
 * Builds a stack of overlay views on top of a video player container and switches them on and off
 * as play, recording, connection and camera-switch events arrive. The constructor creates every
 * overlay once, in z-order, and hides most of them; later handle_* calls only change visibility,
 * images and text. Methods that change visibility through Runnables post them to the shared
 * Handler, which also drives the one-second recording clock and the three-second auto-hide of the
 * delete button. Subclasses supply addDevice, deleteDevice, retry and openCameraSwitch, which the
 * buttons and the camera switch call. release() must come last, since it clears the handler and
 * parent that the other methods use.
 */
package com.zaldefen.media.player.helper;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldefen.media.player.AiNoticeView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.ScreenUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.LSwitchButton;
import com.suke.widget.SwitchButton;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Abstract overlay controller for one player view; the class is its own Runnable so the delete
 * button's auto-hide can be posted and cancelled by reference to this.
 */
public abstract class IpcPlayViewHelper implements Runnable, SwitchButton.OnCheckedChangeListener {

    /**
     * Every posted view change, the recording clock and the delete auto-hide run through this
     * handler; it is null after release().
     */
    private Handler handler;
    private Context context;
    private RelativeLayout parent;

    /**
     * Full-size frame drawn over the video; only its background drawable changes later, via
     * handle_kuang_focuse_view.
     */
    private View kuangView;
    private ImageView tagIamgeView;
    private TextView recordTv;
    private LinearLayout statusRl;
    private Button retryButton;
    private Button deleteButton;
    private Button addButton;
    private AiNoticeView aiNoticeView;
    private RelativeLayout devSwitchRl;
    private TextView devSwitchTv;
    private SwitchButton switchButton;
    private ImageView netlinkIv, batteryIv;

    public IpcPlayViewHelper(Context context, RelativeLayout parent, Handler handler) {
        this.handler = handler;
        this.context = context;
        this.parent = parent;

        // Views are added to parent in this order, so later ones draw on top; methods call
        // bringToFront when an earlier view must cover the rest.
        kuangView = new View(context);
        RelativeLayout.LayoutParams kuangParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        kuangView.setLayoutParams(kuangParams);
        kuangView.setBackgroundResource(R.drawable.shape_player_screen_bg);
        parent.addView(kuangView);
        kuangView.setVisibility(View.GONE);

        tagIamgeView = new ImageView(context);
        tagIamgeView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        parent.addView(tagIamgeView);
        tagIamgeView.setVisibility(View.INVISIBLE);
        // The AI notice view stays visible and gets its content only through handle_ai_info_view.
        aiNoticeView = new AiNoticeView(context);
        aiNoticeView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        parent.addView(aiNoticeView);



        // Bottom-end row that holds the network and battery icons; its margins are raw pixel
        // values, not dp.
        LinearLayout linearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        linearLayoutParams.bottomMargin = 15;
        linearLayoutParams.rightMargin = 10;

        linearLayout.setLayoutParams(linearLayoutParams);
        parent.addView(linearLayout);

        // Starts INVISIBLE, so it keeps its slot in the row until the first level update shows it.
        netlinkIv = new ImageView(context);
        LinearLayout.LayoutParams netlinkIvParames = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        netlinkIvParames.setMarginStart(10);
        netlinkIvParames.bottomMargin = 30;
        netlinkIv.setLayoutParams(netlinkIvParames);
        linearLayout.addView(netlinkIv);
        netlinkIv.setVisibility(View.INVISIBLE);

        // Starts GONE, so it takes no room in the row until handle_update_battery_level_view first
        // shows it.
        batteryIv = new ImageView(context);
        LinearLayout.LayoutParams batteryIvParames = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        batteryIvParames.setMarginStart(10);
        batteryIvParames.bottomMargin = 30;
        batteryIv.setLayoutParams(batteryIvParames);
        linearLayout.addView(batteryIv);
        batteryIv.setVisibility(View.GONE);


        // Centered loading panel; it holds only the spinner and is shown or hidden as a whole.
        statusRl = new LinearLayout(context);
        statusRl.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        statusParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusRl.setLayoutParams(statusParams);



        // The spinner's size goes through ScreenUtil.dip2px, unlike the pixel margins used
        // elsewhere in this constructor.
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ScreenUtil.dip2px(context, 38);
        layoutParams.height = ScreenUtil.dip2px(context, 38);
        progressBar.setLayoutParams(layoutParams);
        statusRl.addView(progressBar);
        parent.addView(statusRl);
        statusRl.setVisibility(View.INVISIBLE);

        // Retry, delete and add buttons all sit centered in this one container and overlap, so
        // only their visibility decides which one the user sees.
        RelativeLayout btnRl = new RelativeLayout(context);
        RelativeLayout.LayoutParams btnRlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnRlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(btnRl);
        btnRl.setLayoutParams(btnRlParams);
        retryButton = new Button(context);
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        retryButton.setLayoutParams(rParams);
        retryButton.setText(R.string.qr_add_retry);
        retryButton.setTextColor(context.getResources().getColor(R.color.color_main_add_txt));
        retryButton.setBackgroundResource(R.drawable.main_button_selector);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
        btnRl.addView(retryButton);
        retryButton.setVisibility(View.INVISIBLE);

        // No text is set on the delete button here; only its colors, background and click action.
        deleteButton = new Button(context);
        RelativeLayout.LayoutParams dParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        deleteButton.setLayoutParams(dParams);
        deleteButton.setTextColor(context.getResources().getColor(R.color.color_main_add_txt));
        deleteButton.setBackgroundResource(R.drawable.main_button_selector);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDevice();
            }
        });
        btnRl.addView(deleteButton);
        deleteButton.setVisibility(View.INVISIBLE);

        addButton = new Button(context);
        RelativeLayout.LayoutParams aParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        aParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addButton.setLayoutParams(aParams);
        addButton.setText(R.string.add_device);
        addButton.setTextColor(context.getResources().getColor(R.color.color_main_add_txt));
        addButton.setBackgroundResource(R.drawable.main_button_selector);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDevice();
            }
        });
        btnRl.addView(addButton);
        addButton.setVisibility(View.INVISIBLE);
        // Recording timer label at the top center; its text starts at zero time and is later
        // rewritten by the recording clock.
        RelativeLayout.LayoutParams recordParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        recordParams.topMargin = 5;
        recordParams.rightMargin = 5;
        recordParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        recordTv = new TextView(context);
        recordTv.setLayoutParams(recordParams);
        recordTv.setTextColor(Color.RED);
        recordTv.setText(" 00:00:00");
        recordTv.setCompoundDrawablesWithIntrinsicBounds(recordTv.getResources().getDrawable(R.drawable.shape_record_rec), null, null, null);
        parent.addView(recordTv);
        recordTv.setVisibility(View.INVISIBLE);


        // Camera-off panel that fills the whole player, with a message and the switch to turn the
        // camera back on.
        devSwitchRl = new RelativeLayout(context);
        RelativeLayout.LayoutParams dp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Consumes clicks so touches do not pass through the overlay
        devSwitchRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        devSwitchRl.setLayoutParams(dp);
        parent.addView(devSwitchRl);

        // Invisible 500 by 1 pixel anchor carrying an id, so the message can sit above it and the
        // switch below it.
        View viewLink = new View(context);
        RelativeLayout.LayoutParams viewLinkparams = new RelativeLayout.LayoutParams(500, 1);
        viewLinkparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewLink.setLayoutParams(viewLinkparams);
        viewLink.setPadding(0, 15, 0, 15);
        viewLink.setId(R.id.id_dev_switch_sb);
        devSwitchRl.addView(viewLink);

        devSwitchTv = new TextView(context);
        devSwitchTv.setText(R.string.dev_camera_already_close);
        devSwitchTv.setTextColor(context.getResources().getColor(R.color.white));
        devSwitchRl.addView(devSwitchTv);
        // addView without explicit params gives the child RelativeLayout default params, so this
        // cast holds and the rules can be added to them.
        RelativeLayout.LayoutParams tvRl = (RelativeLayout.LayoutParams) devSwitchTv.getLayoutParams();
        tvRl.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvRl.addRule(RelativeLayout.ABOVE, R.id.id_dev_switch_sb);
        devSwitchTv.setLayoutParams(tvRl);


        // This class listens for switch changes; see onCheckedChanged.
        switchButton = new LSwitchButton(context);
        switchButton.setOnCheckedChangeListener(this);
        RelativeLayout.LayoutParams sParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        sParams.addRule(RelativeLayout.BELOW, R.id.id_dev_switch_sb);
        sParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        switchButton.setLayoutParams(sParams);
        devSwitchRl.addView(switchButton);
        devSwitchRl.setVisibility(View.INVISIBLE);

    }

    public abstract void addDevice();

    public abstract void deleteDevice();

    public abstract void retry();

    /**
     * Removes every child of parent, not only the overlays built here, then stops the recording
     * clock; after this, calls that post through the handler cannot run.
     */
    public void release() {
        parent.removeAllViews();
        handler.removeCallbacks(recTimeRun);
        handler = null;
        parent = null;
    }

    public Handler getHandler() {
        return handler;
    }


    /**
     * Same as the two-argument form with isShareAccount set to false.
     */
    public void handle_cam_switch_status(boolean onOff) {
        handle_cam_switch_status(onOff, false);
    }


    /**
     * The camera-off panel shows only when onOff is false. The switch is checked when the camera
     * is on and can be used only when it is off, so the user can only turn it on from here. The
     * retry, add and delete buttons are enabled only while the camera is on.
     */
    public void handle_cam_switch_status(boolean onOff, boolean isShareAccount) {
        devSwitchRl.bringToFront();
        devSwitchRl.setVisibility( onOff ? View.INVISIBLE : View.VISIBLE);

        if (!onOff) {
            //如果为关闭 就隐藏其他状态页面
            statusRl.setVisibility(View.INVISIBLE);
        }

        // 判断是否隐藏开关按钮 以及文字说明
        if (isHideSwitchButton) {
            // This method only ever hides these views, so clearing the flag later does not bring
            // them back.
            switchButton.setVisibility(View.GONE);
            devSwitchTv.setVisibility(View.GONE);
        }
        // 判断是否隐藏开关
        if (isShareAccount || !Utils.isCanShowSwitchStatus()) {
            // When the account is shared or Utils.isCanShowSwitchStatus() returns false, the
            // switch is hidden but the message can still show; for the checked user_type value the
            // whole panel is hidden, even when the camera is off.
            switchButton.setVisibility(View.GONE);
            if (UlifeplusApp.app.getResources().getInteger(R.integer.user_type) == 16) { //定制1 不显示开关
                devSwitchRl.setVisibility(View.INVISIBLE);
            }
        }

        //初始化开关按钮
        switchButton.setEnabled(!onOff);
        // With onOff true, the switch becomes checked and disabled; with onOff false, it is
        // unchecked and clickable.
        switchButton.setClickable(!onOff);
        switchButton.setChecked(onOff);

        //初始化重新连接按钮
        retryButton.setClickable(onOff);
        retryButton.setEnabled(onOff);

        //初始化添加按钮
        addButton.setClickable(onOff);
        addButton.setEnabled(onOff);


        // 初始化删除按钮
        deleteButton.setClickable(onOff);
        deleteButton.setEnabled(onOff);
    }


    public void handle_update_temp_view(String temp, final boolean isOverflow) {
    }


    /**
     * Status codes choose the overlays: 20 raises and shows the spinner, 22 hides spinner and
     * retry, 24 hides the spinner and raises and shows retry, 100 raises then hides the spinner
     * and hides retry. Other codes leave both as they are.
     */
    public void handle_video_view(final int status) {
        dbg.D("s_play", "status=" + status);
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (20 == status) { // 连线中
                    statusRl.bringToFront();
                    statusRl.setVisibility(View.VISIBLE);
                    retryButton.setVisibility(View.INVISIBLE);
                } else if (22 == status) {
                    statusRl.setVisibility(View.INVISIBLE);
                    retryButton.setVisibility(View.INVISIBLE);
                } else if (24 == status) {
                    statusRl.setVisibility(View.INVISIBLE);
                    retryButton.bringToFront();
                    retryButton.setVisibility(View.VISIBLE);
                } else if (100 == status) {
                    statusRl.bringToFront();
                    statusRl.setVisibility(View.INVISIBLE);
                    retryButton.setVisibility(View.INVISIBLE);
                }
                // For every status, including unknown ones, the recording label and add button are
                // hidden.
                recordTv.setVisibility(View.INVISIBLE);
                addButton.setVisibility(View.INVISIBLE);


            }
        });
    }

    /**
     * Seconds counted since recording started; reset to zero on each start in handle_record_view.
     */
    int recSecond = 0;
    /**
     * Self-repeating clock: each tick adds one second, rewrites the label through
     * DateUtils.getPlayTimeHour and posts itself again 1000 ms later, until removeCallbacks stops
     * it.
     */
    Runnable recTimeRun = new Runnable() {
        @Override
        public void run() {
            recSecond++;
            String ts = DateUtils.getPlayTimeHour(recSecond);
            recordTv.setText(" " + ts);
            handler.postDelayed(recTimeRun, 1000);
        }
    };

    /**
     * Acts only when the switch becomes checked; unchecking does nothing here.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        dbg.D("dev_switch", "onCheckedChanged 2::" + isChecked);
        if (isChecked) {
            openCameraSwitch();
        }
    }

    /**
     * Starting shows the label, resets the count to zero and schedules the first tick one second
     * later, so after three ticks recSecond is 3. Stopping hides the label and cancels any pending
     * tick. The time argument is not read.
     */
    public void handle_record_view(final long time, final boolean isRecord) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                recordTv.bringToFront();

                recordTv.setVisibility(isRecord ? View.VISIBLE : View.INVISIBLE);
                if (isRecord) {

                    recSecond = 0;
                    String ts = DateUtils.getPlayTimeHour(recSecond);
                    recordTv.setText(" " + ts);
                    handler.postDelayed(recTimeRun, 1000);

                } else {
                    handler.removeCallbacks(recTimeRun);
                }

                addButton.setVisibility(View.INVISIBLE);
            }
        });
    }

    public abstract void openCameraSwitch();

    /**
     * Cancels any pending auto-hide first. With b true and the button already visible, the call
     * hides it, so repeated calls toggle. Otherwise the button follows b, and showing it schedules
     * run() to hide it again 3000 ms later.
     */
    public void handle_toggle_del_dev_view(boolean b) {
        handler.removeCallbacks(this);
        if (b && deleteButton.getVisibility() == View.VISIBLE) {
            deleteButton.setVisibility(View.INVISIBLE);
        } else {
            deleteButton.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
            if (b) {
                handler.postDelayed(this, 3000);
            }

        }
    }

    /**
     * Sets the delete button directly and cancels the auto-hide, so a forced show stays until
     * changed.
     */
    public void handle_froce_del_dev_view(boolean b) {
        handler.removeCallbacks(this);
        deleteButton.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Auto-hide target posted by handle_toggle_del_dev_view; the null check covers a run before
     * the button exists.
     */
    @Override
    public void run() {
        if (null != deleteButton) {
            deleteButton.setVisibility(View.INVISIBLE);
        }
    }

    public void handle_kuang_view(final int visibility) {
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Only swaps the frame's background between the focused and normal drawables; its visibility
     * is not changed here.
     */
    public void handle_kuang_focuse_view(boolean isFocuse) {
        kuangView.setBackgroundResource(isFocuse ? R.drawable.shape_player_screen_bg_focuse : R.drawable.shape_player_screen_bg);
    }

    /**
     * Shown when there is no device to connect to: every status view is hidden and only the add
     * button is shown.
     */
    public void handle_connect_empty_view() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 隐藏状态 显示按钮
                statusRl.setVisibility(View.INVISIBLE);
                retryButton.setVisibility(View.INVISIBLE);
                recordTv.setVisibility(View.INVISIBLE);
                addButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Runs on the calling thread, not through the handler, so it must be called on the thread that
     * owns the views.
     */
    public void handle_ai_info_view(List<AiNoticeView.AiInfo> aiInfos) {

        aiNoticeView.notifyAiInfo(aiInfos);
    }

    /**
     * The first update makes the icon visible. Below 25, including negative values, gives level_4;
     * 25 to 49 gives level_3, 50 to 74 level_2, 75 and up level_1. Example: level 60 fails the
     * first range, falls in 50 to 74 and shows level_2.
     */
    public void handle_update_netlink_level_view(int level) {
        if (netlinkIv.getVisibility() != View.VISIBLE) {
            netlinkIv.setVisibility(View.VISIBLE);
        }
        int levelRes = R.drawable.ic_dev_netlink_level_4;

        if (level >= 25 && level < 50) {
            levelRes = R.drawable.ic_dev_netlink_level_3;
        } else if (level >= 50 && level < 75) {
            levelRes = R.drawable.ic_dev_netlink_level_2;
        } else if (level >= 75) {
            levelRes = R.drawable.ic_dev_netlink_level_1;
        }
        netlinkIv.setImageResource(levelRes);
    }

    /**
     * Same thresholds and first-update visibility as the network icon: level 30 shows battery
     * level_3, level 80 shows level_1.
     */
    public void handle_update_battery_level_view(int level) {
        if (batteryIv.getVisibility() != View.VISIBLE) {
            batteryIv.setVisibility(View.VISIBLE);
        }
        int levelRes = R.drawable.ic_dev_battery_level_4;
        if (level >= 25 && level < 50) {
            levelRes = R.drawable.ic_dev_battery_level_3;
        } else if (level >= 50 && level < 75) {
            levelRes = R.drawable.ic_dev_battery_level_2;
        } else if (level >= 75) {
            levelRes = R.drawable.ic_dev_battery_level_1;
        }
        batteryIv.setImageResource(levelRes);
    }

    /**
     * Changes the params object in place without setLayoutParams, so the new margin applies when
     * the row is next laid out.
     */
    public void setNetLinkIvBottomMargin(int bottomMargin)
    {
        LinearLayout.LayoutParams netLP = (LinearLayout.LayoutParams)netlinkIv.getLayoutParams();
        netLP.bottomMargin = bottomMargin;
    }

    /**
     * Read by handle_cam_switch_status; set it before that call so the switch and message are
     * hidden.
     */
    boolean isHideSwitchButton = false;
    public void setHideSwitchButton(boolean isHideSwitchButton) {
        this.isHideSwitchButton = isHideSwitchButton;
    }
}
