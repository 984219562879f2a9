package com.zaldefen.ulifeplus.ui.feedback;

import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * The feedback form sends nothing anywhere, so its presenter has no work of its own.
 */
public class FeedbackPresenter extends BasePresenter<FeedbackActivity> {
}
