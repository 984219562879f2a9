package com.zaldefen.ulifeplus.data.cloud.entity;

import com.amazonaws.regions.Regions;

/**
 * Cloud credentials for a device whose recordings are kept in AWS S3 (Device.OSS_TYPE 2). The
 * endpoint text is the region name ("us-east-1"); endPoint is that region, set by the result that
 * reads the credentials.
 */
public class AwsInfo extends OssInfo {
    public transient Regions endPoint;
}
