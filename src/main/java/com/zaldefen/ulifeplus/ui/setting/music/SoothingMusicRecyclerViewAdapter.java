/*
 * Fills each row of the lullaby list from a map keyed by SoothingMusicPresenter.MapKey.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import android.content.Context;
import android.view.View;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.CommonAdapter;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;

import java.util.List;
import java.util.Map;

/**
 * Rows of the lullaby list: the music name, and a tick on the selected one.
 */
public class SoothingMusicRecyclerViewAdapter extends CommonAdapter<Map<SoothingMusicPresenter.MapKey, Object>> {

    public SoothingMusicRecyclerViewAdapter(Context context, int layoutId, List<Map<SoothingMusicPresenter.MapKey, Object>> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Map<SoothingMusicPresenter.MapKey, Object> item, int position) {
        // String.valueOf turns a missing name into the text "null" rather than failing.
        holder.setText(R.id.tv_music_name, String.valueOf(item.get(SoothingMusicPresenter.MapKey.MusicName)));
        Object selected = item.get(SoothingMusicPresenter.MapKey.Selected);
        // Only the Boolean TRUE shows the tick. A missing, false or non-Boolean value hides it
        // with INVISIBLE, so the row keeps its layout space.
        holder.getView(R.id.iv_music_selected).setVisibility(Boolean.TRUE.equals(selected) ? View.VISIBLE : View.INVISIBLE);
    }
}
