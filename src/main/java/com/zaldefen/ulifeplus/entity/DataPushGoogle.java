/*
 * Holds a push message in the same shape as DataPush.Body, with Date, Type and Type2 at the top
 * level.
 */
package com.zaldefen.ulifeplus.entity;

/**
 * google推送内容的实体类
 */

public class DataPushGoogle
{


    /**
     * Date : 1521184750237
     * Type : FCMPush
     * Type2 : {"devid":"DEVICE0000000002","time":"1521184714","type":3,"msg":"","channel":0}
     */

    public String Date;
    public String Type;
    /**
     * This field is typed as DataPush.Type2, not the nested Type2 declared below, which has the
     * same fields.
     */
    public DataPush.Type2 Type2;

    public static class Type2
    {
        /**
         * devid : DEVICE0000000002
         * time : 1521184714
         * type : 3
         * msg :
         * channel : 0
         */

        public String devid;
        public int    type;
        public int    channel;

        public String time;
        public String msg;

    }
}
