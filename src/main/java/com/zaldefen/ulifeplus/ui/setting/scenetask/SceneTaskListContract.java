package com.zaldefen.ulifeplus.ui.setting.scenetask;

import com.obravia.platform.api.domain.SceneTask;

import java.util.List;

/**
 * 场景任务列表 Contract
 */
public class SceneTaskListContract {

    interface View {

        void showSceneTaskList(List<SceneTask> sceneTaskList);

        /**
         * A switch request has ended; on failure the row goes back to the state the platform
         * holds.
         */
        void showSwitchResult(SceneTask task, boolean success);
    }
}
