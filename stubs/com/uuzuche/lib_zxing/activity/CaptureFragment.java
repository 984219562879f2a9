package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for lib_zxing's CaptureFragment (com.uuzuche.lib_zxing, a QR scanner library no
 * registry serves). There is no camera here: the fragment shows a plain preview area (the layout
 * given through CodeUtils.setFragmentArgs, or an empty dark area), and a frame handed to
 * analyzeFrame is decoded for real with ZXing core; the outcome goes to the analyze callback.
 */
public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;

    public CaptureFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        int layoutId = bundle == null ? -1 : bundle.getInt(CodeUtils.LAYOUT_ID, -1);
        if (layoutId != -1) {
            return inflater.inflate(layoutId, container, false);
        }
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    /**
     * Decodes one preview frame. As with a live camera, a frame with a code in it goes to the
     * analyze callback (if one is set) and a frame without one is passed over. Returns the decoded
     * text, or null.
     */
    public String analyzeFrame(Bitmap frame) {
        String text = CodeUtils.decode(frame);
        CodeUtils.AnalyzeCallback callback = analyzeCallback;
        if (callback != null && text != null) {
            callback.onAnalyzeSuccess(frame, text);
        }
        return text;
    }

    public CodeUtils.AnalyzeCallback getAnalyzeCallback() {
        return analyzeCallback;
    }

    /**
     * Sets where scan results go; null stops reporting.
     */
    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }
}
