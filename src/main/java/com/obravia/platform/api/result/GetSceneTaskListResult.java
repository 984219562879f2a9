/*
 * Turns the SceneTasks array in the Body of a getSceneTaskList reply into SceneTask objects. The
 * PlatResult constructor calls response only when a reply came, so sceneTaskList stays null
 * without a reply or without the array.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.SceneTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to getSceneTaskList: the scene tasks of one device.
 */
public class GetSceneTaskListResult extends PlatResult {

    /** null when the reply carried no list */
    public List<SceneTask> sceneTaskList;

    public GetSceneTaskListResult(int responseCode, String json) {
        super(PlatCmd.getSceneTaskList, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        JSONArray array = body(json).optJSONArray("SceneTasks");
        if (array == null) {
            return;
        }
        // A new list is made even for an empty array, so an empty SceneTasks gives an empty list,
        // not null.
        sceneTaskList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array.
            if (o == null) {
                continue;
            }
            SceneTask task = new SceneTask();
            task.sceneTaskId = o.optInt("SceneTaskId");
            task.taskName = o.optString("TaskName");
            task.isOpen = o.optInt("IsOpen");
            sceneTaskList.add(task);
        }
    }
}
