/*
 * TFPlayPresenter drives these callbacks: play(null) reports failure, play(path) hands over a
 * local clip to play, and loadTFVideo switches from cloud to card when the device has no cloud
 * plan.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

/**
 * Pairs the single TF/cloud clip player with its presenter.
 */
public interface TFPlayContract {
    interface View {
        void deleteSuccess(boolean isDelete);

        void dissMissRotate();

        GosCloudMediaPlayer getGosCloudMediaPlayer();

        void loadTFVideo();

        void noTfCardNotice(int id);

        void play(String url);

        void showReplay(String lastFilePath);

    }

    interface Presenter extends IPresenter<View> {
    }
}
