package com.zaldefen.ulifeplus.ui.facerecognition;

import java.io.Serializable;

/**
 * One sighting of a face: when it was seen (time, milliseconds; lastTime, when the platform gave
 * it as text), its alarm stamp, and the face.
 */
public class AIRecord implements Serializable {

    public String deviceid;
    public long stamp;
    public long time;
    public String lastTime;
    public int type;
    public AIFace aiFace;
}
