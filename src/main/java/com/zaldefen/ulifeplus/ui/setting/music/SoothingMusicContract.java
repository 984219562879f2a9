/*
 * Declares the lullaby screen's View, which redraws the whole list or one row, and its Presenter,
 * which loads the list, tracks the selected item, plays music and saves the choice.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import java.util.List;
import java.util.Map;

/**
 * 安抚音乐 Contract
 */
public class SoothingMusicContract {

    interface View {

        void refreshRecyclerView(List<Map<SoothingMusicPresenter.MapKey, Object>> data);

        void refreshItemView(int position);
    }

    interface Presenter {

        void loadDataList();

        void updateSelectedItem(int position);

        void playMusic(int position);

        void releasePlayer();

        List<Map<SoothingMusicPresenter.MapKey, Object>> getDataList();

        boolean hasChanged();

        void saveData();
    }
}
