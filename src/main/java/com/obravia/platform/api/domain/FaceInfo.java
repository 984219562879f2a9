package com.obravia.platform.api.domain;

/**
 * One face the platform keeps for a device (getEveryBody): its id, the person's data, its
 * pictures, how often it was seen and when (Unix seconds).
 */
public class FaceInfo {

    public int faceId;
    public String name;
    public int sex;
    public int age;
    public String relation;
    /** Picture the face was registered with. */
    public String location;
    /** Picture of the latest alarm with this face. */
    public String pictureUrl;
    public int count;
    /** 1 when alarms of this face are pushed (set with setFaceBack). */
    public int isBack;
    public long time;
}
