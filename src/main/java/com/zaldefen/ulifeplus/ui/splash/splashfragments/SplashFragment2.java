package com.zaldefen.ulifeplus.ui.splash.splashfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zaldefen.ulifeplus.R;

/**
 * Guide page 2 of 4. Shows its layout only; the pager in GuideActivity moves between the pages.
 */
public class SplashFragment2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash2, container, false);
    }
}
