/*
 * Callbacks a timing screen gets after saving or deleting a timing.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.addtiming;

/**
 * Add/edit one plug timing.
 */
public class AddTimingContract {

    public interface AddTimingView {

        void onSetSuccess();

        void onSetFailed();

        void onDeleteSuccess();

        void onDeleteFailed();
    }
}
