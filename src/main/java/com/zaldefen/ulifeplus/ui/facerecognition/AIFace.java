package com.zaldefen.ulifeplus.ui.facerecognition;

import java.io.Serializable;

/**
 * One recognised face as the platform keeps it: id, the person's data the user gave it (name,
 * sex 0 male / 1 female, age, relation), its pictures and how often it was seen.
 */
public class AIFace implements Serializable {

    public int faceId;
    public String name;
    public int sex;
    public int age;
    public String relation;
    /** Picture of the face in the alarm message. */
    public String url;
    /** Picture the face was registered with; saved back with storeFaceImage. */
    public String modeUrl;
    /** Sightings within the recent days. */
    public int frequency;
    /** 1 when alarms of this face are pushed. */
    public int isBack;
}
