package com.zaldefen.ulifeplus.ui.setting.alexa;

import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * The Alexa page only opens a link; its presenter has nothing of its own.
 */
public class AlexaPresenter extends BasePresenter<Object> {
}
