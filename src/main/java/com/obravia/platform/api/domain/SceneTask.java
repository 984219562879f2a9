package com.obravia.platform.api.domain;

/**
 * One scene task of a device (getSceneTaskList).
 */
public class SceneTask {

    public int sceneTaskId;
    public String taskName;
    /** 1 enabled, 0 disabled */
    public int isOpen;
}
