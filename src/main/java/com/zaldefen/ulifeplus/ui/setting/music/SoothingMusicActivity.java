/*
 * Shows the soothing-music tracks for one device, lets the user pick and preview one, and hands
 * loading and saving to SoothingMusicPresenter. initEventAndData builds the RecyclerView over the
 * presenter's own list object and then asks the presenter to fill it. The presenter's later
 * refreshRecyclerView and refreshItemView calls therefore redraw rows backed by that same list. A
 * row tap moves the selection and then plays that row's sound. Back checks hasChanged to offer
 * saving, and onDestroy releases the shared player.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.List;
import java.util.Map;

public class SoothingMusicActivity extends BaseActivity<SoothingMusicPresenter> implements SoothingMusicContract.View {

    /**
     * Launches SoothingMusicActivityCM, not this class, and passes the device id under the
     * EXTRA_DEVICE_ID key.
     */
    public static void startActivity(Activity context, String deviceId) {
        Intent intent = new Intent(context, SoothingMusicActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    SoothingMusicRecyclerViewAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_soothingmusic;
    }

    @Override
    protected void getIntentExtras(Intent data) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.setting_play_music));
        mRightText.setText(getString(R.string.save));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the presenter's list before loadDataList runs, so it starts empty and
        // is filled when the presenter calls refreshRecyclerView.
        mAdapter = new SoothingMusicRecyclerViewAdapter(this, R.layout.layout_soothingmusic_item, mPresenter.getDataList());
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The selection moves first. updateSelectedItem does nothing when the already
                // selected row is tapped again, but playMusic still plays that row.
                mPresenter.updateSelectedItem(position);
                mPresenter.playMusic(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onViewClick(View view, int position) {

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Called last, after the adapter and listener are in place, because the presenter
        // refreshes the view as soon as the list is built.
        mPresenter.loadDataList();
    }

    @OnClick({R.id.back_img, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                // Sends the currently selected ring number to the device; the presenter handles
                // the reply in onDevEvent.
                mPresenter.saveData();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With an unsaved selection, the dialog's first action saves and its second finishes
        // without saving. With no change, back behaves normally.
        if (mPresenter.hasChanged()) {
            Utils.showSaveDialog(this, getString(R.string.save_dialog_title),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.saveData();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void refreshRecyclerView(List<Map<SoothingMusicPresenter.MapKey, Object>> data) {
        mAdapter.updateData(data);
    }

    @Override
    public void refreshItemView(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    protected void onDestroy() {
        // Guarded against a null presenter. Releasing the shared MusicPlayer instance ties preview
        // playback to this screen's lifetime.
        if (mPresenter != null)
            mPresenter.releasePlayer();
        super.onDestroy();
    }
}
