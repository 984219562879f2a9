/*
 * Carries the video stream quality as one int and maps it to and from VideoQualityParamElement:
 * fillParamElement reads an element into the field, and getParamElement builds a new element from
 * it.
 */
package com.obravia.platform.api.devparam;

/**
 * Video stream quality (cap2).
 */
public class VideoQualityParam extends DevParam<VideoQualityParamElement> {

    public int un_quality;

    public VideoQualityParam() {
        super(DevParamCmdType.VideoQuality);
    }

    @Override
    void fillParamElement(VideoQualityParamElement paramElement) {
        un_quality = paramElement.un_quality;
    }

    @Override
    VideoQualityParamElement getParamElement() {
        VideoQualityParamElement paramElement = new VideoQualityParamElement();
        paramElement.un_quality = un_quality;
        return paramElement;
    }
}
