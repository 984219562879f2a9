/*
 * Loads the software version of a device or one of its sub-devices, asks the platform for a newer
 * version, and drives the upgrade, reporting each step to the view. requestData picks the query
 * from the type: 2 for device info, 3 for sub-device info. Its reply sends checkNewerVer with
 * request code 2 or 3, and the result stored for that code is what updateSoftNewVersion later
 * passes to getUpgradeInfo. A successful getUpgradeInfo reply sends getUpgradeStatus, which the
 * activity keeps polling while it shows progress.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.text.TextUtils;

import com.obravia.platform.api.result.CheckNewerVerResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.DevInfo;
import com.obravia.platform.device.domain.SubDeviceInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAutoUpgradeResult;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.result.GetSubDeviceInfoResult;
import com.obravia.platform.device.result.GetUpgradeStatusResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.utils.ToastUtil;

public class DevSoftInfoPresenter extends BasePresenter<DevSoftInfoContract.View> implements DevSoftInfoContract.Presenter {

	/// <summary>
	/// 检测到最新版本信息(主机)
	/// </summary>
	CheckNewerVerResult mainNewVerResult;

	/// <summary>
	/// 检测到最新版本信息(子设备)
	/// </summary>
	CheckNewerVerResult subNewVerResult;



	protected Device mDevice;
	/**
	 * 当前子设备
	 */
	protected Device.SubDevice mSubDevice;
	
	protected DevInfo mDevInfo;

	protected SubDeviceInfo mSubDeviceInfo;

	@Override
	public void OnPlatformEvent(PlatResult result) {
		switch (result.getPlatCmd()) {
			case checkNewerVer:
			{
				// 设备软件版本信息
				if (result.getRequestCode() == 2 && mDevInfo != null) {
					dismissLoading();
					if(result.getResponseCode() == 0){
						CheckNewerVerResult checkNewerVerResult = (CheckNewerVerResult)result;
						mainNewVerResult = checkNewerVerResult;
						// 判断是否此设备有最新版本
						// checkNewerVerResult.version: 服务器最新版本号
						// mDevInfo.gatewayVer: 设备当前版本
						if (!TextUtils.isEmpty(checkNewerVerResult.version) && !TextUtils.isEmpty(mDevInfo.gatewayVer)) {
							// If either version string is empty, no view call is made here. The
							// sub-device branch instead hides the update views in that case.
							String currVersion;
							String newVersion;
							if(mDevice.deviceType==8){
								//只对比最后一个"."之后的部分
								int index=mDevInfo.gatewayVer.lastIndexOf(".");
								currVersion=mDevInfo.gatewayVer.substring(index);

								index=mainNewVerResult.version.lastIndexOf(".");
								newVersion=mainNewVerResult.version.substring(index);
							}else{
								currVersion=mDevInfo.gatewayVer;
								newVersion=mainNewVerResult.version;
							}
							// A newer version is assumed when the current string sorts before the
							// server's, comparing numeric dot-separated parts by value.
							if (Utils.compareVersion(currVersion, newVersion) < 0) {
								// mDevInfo信息不一致，有最新版本
								mView.showDevSoftUpdateView(true, mainNewVerResult.version, mainNewVerResult.desc);
							} else {
								mView.showDevSoftUpdateView(false, null, null);
							}
						}
					}
				} 
				// 子设备版本信息
				else if(result.getRequestCode() == 3 && mSubDeviceInfo != null){
					dismissLoading();
					if(result.getResponseCode() == 0){
						CheckNewerVerResult checkNewerVerResult = (CheckNewerVerResult)result;
						subNewVerResult = checkNewerVerResult;
						// 判断是否此设备有最新版本
						// checkNewerVerResult.version: 服务器最新版本号
						// mSubDeviceInfo.softwareVersion: 设备当前版本
						if (!TextUtils.isEmpty(checkNewerVerResult.version) && !TextUtils.isEmpty(mSubDeviceInfo.softwareVersion)
								&& Utils.compareVersion(mSubDeviceInfo.softwareVersion, subNewVerResult.version) < 0) {
							// mSubDeviceInfo信息不一致，有最新版本
							mView.showDevSoftUpdateView(true, subNewVerResult.version, subNewVerResult.desc);
						} else {
							mView.showDevSoftUpdateView(false, null, null);
						}
					}
				}
				
				break;
			}
			default: {
				break;
			}
		}
	}
	
	@Override
	public void onDevEvent(String devId, DevResult result) {
		// Replies for any other device id are dropped.
		if (!TextUtils.equals(devId,mDeviceId)) {
			return;
		}

		int code = result.getResponseCode();
		switch (result.getDevCmd()) {
			case getSubDeviceInfo:{
				dismissLoading();
				// The sub-device reply is used only on a type 3 screen; every other case, success
				// included, falls through to the toast.
				if (result.getResponseCode() == 0&&3==type) {
					mSubDeviceInfo = ((GetSubDeviceInfoResult)result).subDeviceInfo;
					
					// 展示软件版本
					mView.showDevInfoView(mSubDeviceInfo.softwareVersion);
					
					// 检测是否有最新版本
					mPlatModule.checkNewerVer(mSubDeviceInfo.type, 3);

				} else {
					showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
				}
				break;
			}
			case getDevInfo: {
				dismissLoading();
				if (code == 0&&2==type) {
					GetDevInfoResult  devInfoResult = (GetDevInfoResult) result;
					mDevInfo = devInfoResult.getDevInfo();
					
					// 展示软件版本
					mView.showDevInfoView(mDevInfo.gatewayVer);
					
					// 检测是否有最新版本
					mPlatModule.checkNewerVer(mDevInfo.devType, 2);
					
				} else {
					showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
				}
				break;
			}
			case getUpgradeInfo:{

				dismissLoading();
				if(code == 0){
					// Once upgrade info is accepted, the first status query goes out; its reply
					// and later polled replies arrive as getUpgradeStatus.
					mDevModule.getUpgradeStatus(0);
				}else{
					mView.showSetSoftUpdateFailed(code);
				}
				break;
			}

			case getUpgradeStatus:{
                if(code == 0){
					GetUpgradeStatusResult upgradeInfoResult = (GetUpgradeStatusResult)result;
					mView.showSetSoftUpdateSucc(upgradeInfoResult.upgradeProgress,upgradeInfoResult.upgradeStatus);
                }else{
                    mView.showSetSoftUpdateFailed(code);
                }
				break;
			}

			case getAutoUpgrade: {

				if (code == 0) {
					GetAutoUpgradeResult getAutoUpgradeResult = (GetAutoUpgradeResult)result;
					mView.showAutoUpgrade(getAutoUpgradeResult.enable);
				} else {
					showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
				}
				break;
			}
				case setAutoUpgrade: {
					if (code == 0) {
						ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.set_success), R.dimen.w_22px);

					} else {
						ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(code), R.dimen.w_22px);
					}

					break;
				}
			
			default: {
				break;
			}
		}
	}

	/**
	 * Screen type set by requestData; onDevEvent, updateSoftNewVersion and getCheckNewerVerResult
	 * all read it.
	 */
	private int type;

	@Override
	public void requestData(int type){
		this.type=type;
		// This lookup replaces the device set by the activity in getIntentExtras; a missing device
		// closes the screen.
		mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
		if(mDevice == null){
			mActivity.finish();
			return;
		}
		mSubDevice = mDevice.findSubDeviceByChannel(mDevChn);
		// Only devices with isOwn set send a query; otherwise no loading indicator appears and the
		// views keep their initial state.
		if(mDevice.isOwn){
			showLoading();
			if(2==type)mDevModule.getDevInfo(0);
			else if(3==type)mDevModule.getSubDeviceInfo(mDevChn);

		}
	}

	/**
	 * The switch state is sent as 1 for on and 0 for off.
	 */
	public void setAutoUpgrade(int enable) {
		mDevice.getConnection().setAutoUpgrade(0,enable);
	}

	@Override
	public void clearDevCap(){
		Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
		if(device != null){
			device.clearDevCap();
		}
	}

	@Override
	public void updateSoftNewVersion(boolean dialog) {
		if(dialog)showLoading();
		int type;
		// Maps screen type to the target passed to getUpgradeInfo. Type 3 gives 1 and uses
		// subNewVerResult; 2 and any other value give 0 and use mainNewVerResult. If the matching
		// result is null, no request is sent.
		if(this.type==2)type=0;
		else if(this.type==3)type=1;
		else type=0;

		if (type==0 && mainNewVerResult != null) {
			mDevModule.getUpgradeInfo(0,type,
					mainNewVerResult.url,
					mainNewVerResult.version,
					mainNewVerResult.MD5,
					mainNewVerResult.fileSize);

		}else if(type==1 && subNewVerResult != null){
			mDevModule.getUpgradeInfo(0,type,
					subNewVerResult.url,
					subNewVerResult.version,
					subNewVerResult.MD5,
					subNewVerResult.fileSize);
		}

	}

	/**
	 * Type 2 returns the main result; any other type returns the sub-device result.
	 */
	public CheckNewerVerResult getCheckNewerVerResult(){
		if(this.type==2)return mainNewVerResult;
		else return subNewVerResult;
	}

    @Override
    public void cancelDevUpdate() {
        showLoading();
    }

    @Override
    public void getUpgradeStatus() {
        mDevModule.getUpgradeStatus(0);
    }

}
