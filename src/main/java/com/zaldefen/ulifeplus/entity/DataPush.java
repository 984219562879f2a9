/*
 * Plain field holders that mirror the push-message JSON shown in the sample comments. An outer
 * Body carries Date, Type and a Type2 object with the device ID, event type, channel, time and
 * message. Field names are spelled exactly like the sample keys, capital first letters included.
 */
package com.zaldefen.ulifeplus.entity;

public class DataPush
{
    /**
     * Body : {"Date":"1521200127176","Type":"UDPPush","Type2":{"devid":"DEVICE0000000001","time":"1521200114","type":4,"msg":"","channel":0}}
     */

    public Body Body;

    public static class Body
    {
        /**
         * Date : 1521200127176
         * Type : UDPPush
         * Type2 : {"devid":"DEVICE0000000001","time":"1521200114","type":4,"msg":"","channel":0}
         */

        public String Date;
        public String Type;
        public Type2 Type2;

    }

    public static class Type2
    {
        /**
         * devid : DEVICE0000000001
         * time : 1521200114
         * type : 4
         * msg :
         * channel : 0
         */

        public String devid;
        public int    type;
        public int    channel;

        /**
         * time, like the outer Date, is a String, matching the quoted values in the sample, so any
         * numeric use must parse it.
         */
        public String time;
        public String msg;
    }
}
