package com.zaldefen.ulifeplus.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

/**
 * Firmware-upgrade progress dialog: a bar, the percentage and a cancel button. It cannot be
 * cancelled by touch or back; the cancel button calls the listener set by the screen.
 */
public class FileDownLoadDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView tvPercent;
    private final View btnCancel;

    public FileDownLoadDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_file_download);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        progressBar = findViewById(R.id.pb_download);
        tvPercent = findViewById(R.id.tv_download_percent);
        btnCancel = findViewById(R.id.btn_download_cancel);
        update(0, 100);
    }

    public void setCancelUpdateListener(View.OnClickListener listener) {
        btnCancel.setOnClickListener(listener);
    }

    /** Shows progress of max. */
    public void update(int progress, int max) {
        if (max <= 0) max = 100;
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        tvPercent.setText((progress * 100 / max) + "%");
    }

    public int getProgress() {
        return progressBar.getProgress();
    }
}
