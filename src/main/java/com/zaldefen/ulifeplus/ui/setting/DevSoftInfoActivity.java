/*
 * Shows a device's current software version, compares it with the newest version the server
 * offers, and runs a firmware upgrade with progress and result dialogs. The presenter loads device
 * or sub-device info based on the type extra, then calls back showDevInfoView and
 * showDevSoftUpdateView. Tapping the update item and confirming starts the upgrade. While the
 * progress dialog is enabled, each status callback schedules another REQEUST_UPDATE message, so
 * the handler polls the presenter every 3 seconds until that dialog is dismissed. A finished
 * upgrade shows a success dialog whose button opens MainActivityCM and finishes this screen.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.contact.UpgradeStatus;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.FileDownLoadDialog;
import com.zaldefen.ulifeplus.views.SettingItemView;

/*
 * <pre>
 * 设备软件信息 & 软件升级 <br>
 * </pre>
 */
public class DevSoftInfoActivity extends BaseActivity<DevSoftInfoPresenter>
		implements DevSoftInfoContract.View, SettingItemView.OnCheckedChangeListener {

	@BindView(R.id.siv_auto_update)
	SettingItemView			mSivAutoUpdate;
	@BindView(R.id.siv_dev_version)
	SettingItemView			mSivDevVersion;
	@BindView(R.id.siv_dev_new_version)
	SettingItemView			mSivDevNewVersion;
	@BindView(R.id.ll_des)
	LinearLayout			mLlDes;
	@BindView(R.id.tv_version_des)
	TextView				mTvVersionDes;
	@BindView(R.id.siv_update)
	SettingItemView			mSivUpdate;
	/**
	 * Holds the last value passed to showDevSoftUpdateView; the update item is visible only while
	 * it is true.
	 */
	boolean					hasSoftNewVersion = false;
	
	
	/**
	 * 显示下载Dialog
	 */
	private FileDownLoadDialog	mFileLoadDialog;

    /**
     * 显示完成Dialog
     */
    private Dialog mFileSuccDialog;

    /**
     * Set only when the user confirms an upgrade, and cleared whenever the progress dialog is
     * dismissed or cancelled. Status callbacks show the dialog and schedule the next poll only
     * while it is true, so this flag keeps the polling loop alive.
     */
    private boolean isFileLoadDialogShowEnable = false;
    
    /**
     * The what value of the delayed poll message; removeMessages with it cancels any poll still
     * pending.
     */
    private final int           REQEUST_UPDATE=100;

    /**
     * Built without a looper argument, so it uses the creating thread's looper, which is the main
     * thread. The isDestroyed check stops a late poll from reaching the presenter after the screen
     * is closed.
     */
    private Handler 			handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case REQEUST_UPDATE: {
					if(mPresenter!=null&&!isDestroyed()){
						mPresenter.getUpgradeStatus();
					}
				}
				break;
			}
		}
	};


	/**
	 * The type extra picks both the title and which info the presenter requests: 2 for the
	 * device's own info, 3 for a sub-device.
	 */
	public static void startActivity(Activity activity,String deviceId,int type,int channel) {
		Intent i = new Intent(activity, DevSoftInfoActivity.class);
		i.putExtra("EXTRA_DEVICE_ID", deviceId);
		i.putExtra("EXTRA_DEC_CHN", channel);
		i.putExtra("type",type);
		activity.startActivity(i);
	}
	int type;

	@Override
	protected void getIntentExtras(Intent intent) {
		String devId = intent.getStringExtra("EXTRA_DEVICE_ID");
		// requestData later replaces this device with a fresh lookup by mDeviceId, and it closes
		// the screen if none is found.
		mPresenter.mDevice = DeviceManager.getInstance().findDeviceById(devId);
		// A missing type defaults to 1, which keeps the generic title; requestData sends a device
		// request only for 2 or 3.
		type=intent.getIntExtra("type",1);
	}

	@Override
	protected void initEventAndData(Bundle savedInstanceState) {
		int stringId=R.string.soft_version;
		if(type==2){
			stringId=R.string.door_station_version;
		}else if(type==3){
			stringId=R.string.door_bell_version;
		}
		setTitles(stringId);
		// The new-version views are INVISIBLE rather than GONE, so they keep their layout space
		// until showDevSoftUpdateView reports a newer version.
		mSivAutoUpdate.setVisibility(View.GONE);
		mSivDevNewVersion.setVisibility(View.INVISIBLE);
		mLlDes.setVisibility(View.INVISIBLE);
		mSivUpdate.setVisibility(View.INVISIBLE);
		mPresenter.requestData(type);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_dev_soft_info;
	}

	@Override
	public void showDevInfoView(String version) {
		mSivDevVersion.setRightText(version);
	}
	@Override
	public void showAutoUpgrade(int enable) {
		mSivAutoUpdate.setChecked(enable == 1);
	}
	
	/**
	 * Only the update item leads here, and it is visible only after a newer version was found. The
	 * confirmation dialog cannot be closed by back or an outside touch.
	 */
	@OnClick(value = { R.id.siv_update })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.siv_update:{
				final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);

				View inflate = View.inflate(this, R.layout.dialog_n_p_nor, null);
				dialog.setContentView(inflate);

				TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
				tv_title.setVisibility(View.GONE);

				TextView tv_msg = (TextView) inflate.findViewById(R.id.tv_msg);

				// getCheckNewerVerResult returns the main or sub-device result matching the screen
				// type. The presenter stores that result before reporting a newer version, so it
				// is already set once this item is visible.
				String updateTo = getResources().getString(R.string.update_to) + mPresenter.getCheckNewerVerResult().version;
				tv_msg.setText(updateTo);

				TextView cancel = (TextView) inflate.findViewById(R.id.cancel);
				cancel.setText(R.string.next_time);

				TextView ok = (TextView) inflate.findViewById(R.id.ok);
				ok.setText(R.string.update_now);

				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Any pending poll is removed and the show flag is enabled first, so the
						// first status callback shows the progress dialog and starts polling.
						// Passing true makes the presenter show a loading indicator.
						dialog.dismiss();
						handler.removeMessages(REQEUST_UPDATE);
						isFileLoadDialogShowEnable = true;
						mPresenter.updateSoftNewVersion(true);
					}
				});
				dialog.show();
			}
			default:
				break;
		}
	}
	
	@Override
	public void onCheckedChanged(SettingItemView v, boolean isChecked) {
		switch (v.getId()) {
			case R.id.siv_auto_update:{
				mPresenter.setAutoUpgrade(isChecked ? 1 : 0);
				break;
			}
			default:
				break;
		}
	}
	
	/**
	 * <pre>
	 * 根据是否有新版本显示或隐藏新版本信息
	 * </pre>
	 */
	@Override
	public void showDevSoftUpdateView(boolean hasSoftNewVersion, String version,
			String des) {
		this.hasSoftNewVersion = hasSoftNewVersion;
		if(hasSoftNewVersion){
			mSivDevNewVersion.setRightText(version);
			mTvVersionDes.setText(des);
			
			mSivDevNewVersion.setVisibility(View.VISIBLE);
			mLlDes.setVisibility(View.VISIBLE);
			mSivUpdate.setVisibility(View.VISIBLE);
		}else{
			mSivDevNewVersion.setVisibility(View.INVISIBLE);
			mLlDes.setVisibility(View.INVISIBLE);
			mSivUpdate.setVisibility(View.INVISIBLE);
		}
	}

    @Override
    public void showSetSoftUpdateSucc(int code) {
        // Code 0 and codes from 100 up mean the upgrade is running, with progress offset by 100.
        // Codes 1 to 99 and negative codes end it and go to the else branch.
        if (code == 0 || code >= 100) {
            if (mFileLoadDialog == null) {
                // The progress dialog is built once and reused. Its dismiss listener and its
                // cancel button both stop polling by removing the pending message and clearing the
                // show flag; cancel also calls cancelDevUpdate.
                mFileLoadDialog = new FileDownLoadDialog(DevSoftInfoActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                mFileLoadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        handler.removeMessages(REQEUST_UPDATE);
                        isFileLoadDialogShowEnable = false;
                    }
                });
                mFileLoadDialog.setCancelUpdateListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFileLoadDialog.dismiss();
                        handler.removeMessages(REQEUST_UPDATE);
                        isFileLoadDialogShowEnable = false;
						mPresenter.cancelDevUpdate();
                    }
                });
            }
            if(isFileLoadDialogShowEnable){
                mFileLoadDialog.show();
                handler.sendEmptyMessageDelayed(REQEUST_UPDATE,3000);
            }
            // Dialog progress is code minus 100, so 0 becomes 100 and shows 0. For 130, once the
            // dialog already shows 30 or more the value moves ahead: progress 40 gives 145 and
            // shows 45. Anything reaching 200 is held at 198, so this stage tops out at 98. Below
            // 30, the code 130 shows 30.
            if(code==0){
                code = 100;
            }else if(code==130) {
                int curPro = mFileLoadDialog.getProgress();
                if (curPro >= 30) {
                    code = 105 + curPro;
                }
                if (code >= 200) { //限制100时跳到200造成进度条打满
                    code = 198;
                }
            }
            mFileLoadDialog.update(code - 100, 100);
        } else {
            // A non-progress code first closes a showing progress dialog, and its dismiss listener
            // then stops polling.
            if (mFileLoadDialog != null && mFileLoadDialog.isShowing()) {
                mFileLoadDialog.dismiss();
            }

            // Codes 1, 2 and 3 each get their own toast. Other codes here, apart from 4 and 5,
            // only close the dialog.
            if (code == 1) {
                showToast(getString(R.string.update_dev_soft_param_error));

            } else if (code == 2) {
                showToast(getString(R.string.update_dev_soft_thread_error));

            } else if (code == 3) {
                showToast(getString(R.string.update_dev_soft_check_error));

            } else if (code == 4 || code == 5) {
                //刷新设备能力集
                mPresenter.clearDevCap();
                // Codes 4 and 5 count as finished: cached device capabilities are cleared, and a
                // success dialog, built once, is shown.
                if (mFileSuccDialog == null) {
                    mFileSuccDialog = new Dialog(this, R.style.loading_dialog);
                    mFileSuccDialog.setContentView(R.layout.item_down_load_success_dialog);
                    mFileSuccDialog.setCancelable(false);
                    mFileSuccDialog.setCanceledOnTouchOutside(false);

                    mFileSuccDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mFileSuccDialog.dismiss();
                            startActivity(new Intent(DevSoftInfoActivity.this, com.zaldefen.ulifeplus.ui.main.MainActivityCM.class));
                            finish();
                        }
                    });
                }
                mFileSuccDialog.show();
            }
        }
    }

    @Override
    public void showSetSoftUpdateSucc(int code,int status) {
        // Called for each upgrade status reply, with progress as a plain 0 to 100 value. It sets
        // up the same reusable progress dialog as the single-argument variant.
        if (mFileLoadDialog == null) {
            mFileLoadDialog = new FileDownLoadDialog(DevSoftInfoActivity.this,
                    android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
            mFileLoadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    handler.removeMessages(REQEUST_UPDATE);
                    isFileLoadDialogShowEnable = false;
                }
            });
            mFileLoadDialog.setCancelUpdateListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFileLoadDialog.dismiss();
                    handler.removeMessages(REQEUST_UPDATE);
                    isFileLoadDialogShowEnable = false;
					mPresenter.cancelDevUpdate();
                }
            });
        }
        // The dialog is updated even while hidden. It is shown, and the next 3-second poll is
        // scheduled, only while the show flag is on.
        mFileLoadDialog.update(code,100);
        if(isFileLoadDialogShowEnable){
            mFileLoadDialog.show();
            handler.sendEmptyMessageDelayed(REQEUST_UPDATE,3000);
        }
        // Progress 100 counts as success whatever the status. Dismissing the shown progress dialog
        // runs its listener, which removes the poll just scheduled.
        if(code==100) {
            if (mFileLoadDialog != null) {
                mFileLoadDialog.dismiss();
            }

            //如果已经完成，显示成功并跳到首页
            if (mFileSuccDialog == null) {
                mFileSuccDialog = new Dialog(this, R.style.Dialog_FS);
                mFileSuccDialog.setCancelable(false);
                mFileSuccDialog.setCanceledOnTouchOutside(false);

                View inflate = View.inflate(this, R.layout.dialog_n_nor, null);
                TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
                tv_title.setVisibility(View.GONE);
                TextView tv_msg = (TextView) inflate.findViewById(R.id.tv_msg);
                tv_msg.setText(R.string.update_success);
                TextView btn_sure = (TextView) inflate.findViewById(R.id.ok);
                btn_sure.setText(R.string.yes);
                mFileSuccDialog.setContentView(inflate);

                btn_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFileSuccDialog.dismiss();
                        startActivity(new Intent(DevSoftInfoActivity.this, com.zaldefen.ulifeplus.ui.main.MainActivityCM.class));
                        finish();
                    }
                });
            }
            mFileSuccDialog.show();
        }else if(status != UpgradeStatus.E_UPGRADE_ING
				&&status!=UpgradeStatus.E_UPGRADE_OK
				&&status!=UpgradeStatus.E_UPGRADE_SEND_COMPELETE){
			// Below 100, any status other than in-progress, OK or send-complete ends the upgrade.
			// Closing the dialog stops polling, and the raw status number is formatted into the
			// failure text.
			if (mFileLoadDialog != null && mFileLoadDialog.isShowing()) {
				mFileLoadDialog.dismiss();
			}
			showToast(String.format(getString(R.string.upgrade_failed),status+""));
		}
    }


	@Override
	public void showSetSoftUpdateFailed(int code) {
		// Code 10001 gets a dialog with only a dismiss button, using the low_un_support_update
		// text. Any other code shows a toast with the code appended and closes the progress
		// dialog.
		if(code==10001){
			final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);

			View inflate = View.inflate(this, R.layout.dialog_n_nor, null);

			TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
			tv_title.setVisibility(View.GONE);

			TextView tv_msg = (TextView) inflate.findViewById(R.id.tv_msg);
			tv_msg.setText(R.string.low_un_support_update);

			TextView ok = (TextView) inflate.findViewById(R.id.ok);
			ok.setText(R.string.dev_add_i_know);

			dialog.setContentView(inflate);

			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}else{
            showToast(getString(R.string.update_fail)+","+code);
			if (mFileLoadDialog != null && mFileLoadDialog.isShowing()) {
				mFileLoadDialog.dismiss();
			}
		}



	}

}
