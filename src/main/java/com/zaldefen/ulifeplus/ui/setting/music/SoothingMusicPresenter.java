/*
 * Builds the track list for a device's lullaby feature from resource arrays, reads the device's
 * current ring number to mark the matching row, and writes the chosen ring number back on save.
 * Each row is a map keyed by MapKey holding name, ring number, raw resource id and a selected
 * flag. The default position mirrors what the device holds and the current position follows user
 * taps; hasChanged compares the two. Device replies arrive through onDevEvent, so loadDataList
 * must fill the rows before the getDevRing reply is matched against them.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevRingResult;
import com.zaldefen.media.player.MusicPlayer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;

public class SoothingMusicPresenter extends BasePresenter<SoothingMusicContract.View> implements SoothingMusicContract.Presenter {

    /**
     * Keys of each row map: MusicName holds a String, RingNo and PlayRawId hold Integers, and
     * Selected holds a Boolean.
     */
    public enum MapKey{
        MusicName,Selected,PlayRawId,RingNo
    }
    private int mDefaultSelectedPosition = 0; //从设备获取,默认被选中的铃声的列表位置(未保存时固定不变)
    private int mCurrentSelectedPosition = 0; //当前被选中的铃声的列表位置
    /**
     * Shared by reference with the activity's adapter, so rows are added to this list in place
     * rather than replacing it.
     */
    private List<Map<MapKey, Object>> mDataList = new ArrayList<>();

    @Override
    public void onDevEvent(String call, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int code = result.getResponseCode();

        if (cmd == DevResult.DevCmd.getDevRing) {
            /*获取设备当前铃声编号*/
            dismissLoading();
            // On success the loop takes the first row whose ring number equals the device's. With
            // no match the default position keeps its previous value, which is 0 on first load.
            if (code == 0) {
                GetDevRingResult getDevRingResult = (GetDevRingResult) result;
                dbg.D("SoothingMusicPresenter","onDevEvent >>> result.getRingSrcNo()="+getDevRingResult.getRingSrcNo());
                for(int i=0;i<mDataList.size();i++) {
                    if ((int)mDataList.get(i).get(MapKey.RingNo) == getDevRingResult.getRingSrcNo()) {
                        mDefaultSelectedPosition = i;
                        break;
                    }
                }
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(code), R.dimen.w_22px);
            }
            // Also runs when the read fails, so row 0 is still marked in that case. The size check
            // skips marking when the list is empty, as happens for unsupported lullaby types.
            if(mDataList.size()>mDefaultSelectedPosition) {
                mDataList.get(mDefaultSelectedPosition).put(MapKey.Selected, true);
                mCurrentSelectedPosition = mDefaultSelectedPosition;
                mView.refreshItemView(mCurrentSelectedPosition);
            }
        } else if (cmd == DevResult.DevCmd.setDevRing) {
            /*保存铃声设置的结果*/
            dismissLoading();
            if (code == 0) {
                mDefaultSelectedPosition = mCurrentSelectedPosition; //更新默认选中位置(未保存时固定不变)
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.save_success), R.dimen.w_22px);
                delayedFinishAct();
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(R.string.set_failed), R.dimen.w_22px);
            }
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        
    }

    @Override
    public void loadDataList() {
        showLoading();
        /*缓存获取设备能力集*/
        DevCap devCap = DeviceManager.getInstance().findDeviceById(mDeviceId) == null ? null : DeviceManager.getInstance().findDeviceById(mDeviceId).getDevCap();
        // No list is built when the device is unknown, lacks lullaby support or reports type 4.
        // Loading is dismissed, getDevRing is never sent, and the list stays empty.
        if(devCap==null||!devCap.isSupportLullaby||devCap.lullabyType==4) {
            dismissLoading();
            return;
        }

        int[] soothingMusicRingNo = null;
        String[] soothingMusicPlayRawId = null;
        String[] soothingMusicList = null;
        int lullabyType = devCap.lullabyType;
        // Each handled type (1, 2, 3, 5, 7) picks three parallel arrays: ring numbers, raw
        // resource names and display names. Any other type leaves them null, and the loop below
        // then adds no rows.
        switch (lullabyType){
            case 1:
                soothingMusicRingNo = mActivity.getResources().getIntArray(R.array.soothing_music_ring_no);
                soothingMusicPlayRawId = mActivity.getResources().getStringArray(R.array.soothing_music_play_raw_id);
                soothingMusicList = mActivity.getResources().getStringArray(R.array.soothing_music_list);
                break;
            case 2:
                soothingMusicRingNo = mActivity.getResources().getIntArray(R.array.soothing_music_ring_no_2);
                soothingMusicPlayRawId = mActivity.getResources().getStringArray(R.array.soothing_music_play_raw_id_2);
                soothingMusicList = mActivity.getResources().getStringArray(R.array.soothing_music_list_2);
                break;
            case 3:
                soothingMusicRingNo = mActivity.getResources().getIntArray(R.array.soothing_music_ring_no_3);
                soothingMusicPlayRawId = mActivity.getResources().getStringArray(R.array.soothing_music_play_raw_id_3);
                soothingMusicList = mActivity.getResources().getStringArray(R.array.soothing_music_list_3);
                break;
            case 5:
                soothingMusicRingNo = mActivity.getResources().getIntArray(R.array.soothing_music_ring_no_5);
                soothingMusicPlayRawId = mActivity.getResources().getStringArray(R.array.soothing_music_play_raw_id_5);
                soothingMusicList = mActivity.getResources().getStringArray(R.array.soothing_music_list_5);
                break;
            case 7:
                soothingMusicRingNo = mActivity.getResources().getIntArray(R.array.soothing_music_ring_no_7);
                soothingMusicPlayRawId = mActivity.getResources().getStringArray(R.array.soothing_music_play_raw_id_7);
                soothingMusicList = mActivity.getResources().getStringArray(R.array.soothing_music_list_7);
                break;
        }
        // The three arrays are read at the same index, so they must be the same length. The null
        // check covers types with no case above.
        for(int i = 0; soothingMusicRingNo!=null && i<soothingMusicRingNo.length; i++) {
            int ringNo = soothingMusicRingNo[i];
            String resName = soothingMusicPlayRawId[i];
            // Raw resource names are resolved to ids at runtime. getIdentifier returns 0 when no
            // resource has that name.
            int playRawId = mActivity.getResources().getIdentifier(resName, "raw", mActivity.getPackageName());
            String musicName = soothingMusicList[i];
            dbg.D("SoothingMusicPresenter","loadDataList >>> musicName="+musicName+"  >>> playRawId="+playRawId+"  >>> ringNo="+ringNo);
            Map<MapKey, Object> map = new HashMap<>();
            map.put(MapKey.MusicName,musicName);
            map.put(MapKey.RingNo, ringNo);
            map.put(MapKey.Selected, false);
            map.put(MapKey.PlayRawId,playRawId);
            mDataList.add(map);
        }
        mView.refreshRecyclerView(mDataList);
        // Requested only after the list exists, because the reply is matched against the rows'
        // ring numbers.
        mDevModule.getDevRing(0);
    }

    @Override
    public void updateSelectedItem(int position) {
        // Re-tapping the selected row changes nothing. Otherwise both the old and the new row are
        // redrawn, so only one row shows as selected.
        if (mCurrentSelectedPosition == position) return;
        mDataList.get(mCurrentSelectedPosition).put(MapKey.Selected, false);
        mDataList.get(position).put(MapKey.Selected, true);
        mView.refreshItemView(mCurrentSelectedPosition);
        mView.refreshItemView(position);
        mCurrentSelectedPosition = position;
    }

    @Override
    public void playMusic(int position) {
        String musicName = (String) mDataList.get(position).get(MapKey.MusicName);
        dbg.D("SoothingMusicPresenter","playMusic >>> musicName="+musicName);
        // PlayRawId is the id that getIdentifier resolved during loadDataList.
        MusicPlayer.getInstance().play(mActivity, (int) mDataList.get(position).get(MapKey.PlayRawId));
    }

    @Override
    public void releasePlayer() {
        MusicPlayer.getInstance().release();
    }

    @Override
    public List<Map<MapKey, Object>> getDataList() {
        return mDataList;
    }

    @Override
    public boolean hasChanged() {
        // True only after a tap has moved the selection away from the device's value. A successful
        // save sets the default to the current position, which makes this false again.
        return mDefaultSelectedPosition != mCurrentSelectedPosition;
    }

    @Override
    public void saveData() {
        // An empty list (a lullaby type with no list here) has nothing to save.
        if (mDataList.isEmpty()) return;
        showLoading();
        // Sends the ring number, not the list position, so the device receives the same kind of
        // value that getDevRing reports.
        int ringNo = (int) mDataList.get(mCurrentSelectedPosition).get(MapKey.RingNo);
        dbg.D("SoothingMusicPresenter","saveData >>> ringNo="+ringNo);
        mDevModule.setDevRing(0, ringNo);
    }
}
