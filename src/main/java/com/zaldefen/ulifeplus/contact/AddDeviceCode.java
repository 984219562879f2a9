package com.zaldefen.ulifeplus.contact;

/**
 * Result codes for adding a device. 0 is success and every failure is negative, grouped by pairing
 * path: -600s for AP, -650s for doorbell, -670s for voice, -700s for 4G/5G, -800s and -900s for
 * the rest.
 */
public class AddDeviceCode {

    //成功
    public static final int ADD_SUCCESS = 0;

    //AP配网错误
    public static final int ERROR_AP_TIME = -600;//时间戳错误
    public static final int ERROR_SEARCH_AP = -601;//搜索不到AP
    public static final int ERROR_CONNECT_AP = -602;//配置连接到AP
    public static final int ERROR_SEARCH_DEV_BY_AP = -603;//在AP状态下搜索不到设备
    public static final int ERROR_SET_WIFI_INFO = -604;//设置WIFI信息错误
    public static final int ERROR_CHANGE_WIFI_TO_NET = -605;//更换网络(wifi=>network)发生错误
    public static final int ERROR_CHECK_DEV_REGISTER = -606;//重复配网(已绑定)
    /**
     * Declared before -607 though numbered after it. Each value must stay unique across all
     * groups, so check every group before reusing a number.
     */
    public static final int ERROR_AP_BIND_DEV = -608;//重复绑定
    public static final int ERROR_AP_FORCE_UNBIND = -607;//强制解除不了
    //AP配网错误


    //5G/4G配网错误
    public static final int ERROR_START_SCAN = -701;//开启扫描错误
    public static final int ERROR_SCAN_DATA = -702;//扫描到的数据是空
    public static final int ERROR_QUERY_ONLINE = -703;//轮询查询在线错误
    public static final int ERROR_FORCE_UNBIND = -704;//强制解绑错误
    public static final int ERROR_BIND_DEV = -705;//绑定时发生未知错误
    /**
     * The -700 base code of this group is declared last. Declaration order carries no meaning
     * here; only the value does.
     */
    public static final int ERROR_LAN_TIME = -700;//无网络 / 时间未完成
    //5G/4G配网错误


    //门铃配网错误
    public static final int ERROR_BELL_TIME = -650;//时间戳错误
    public static final int ERROR_DOOR_STATUS = -652;//响应门铃门状态出错
    public static final int ERROR_CHECK_STATION_TIME = -654;//校准基站时间
    public static final int ERROR_CHECK_STATION_STATUS = -653;//校准基站户状态
    public static final int ERROR_CHECK_DOOR_STATUS = -651;//校准门状态时
    //门铃配网错误


    //小程序错误
    public static final int ERROR_CODE_MATCH = -900;//Code匹配发生错误
    public static final int ERROR_CODE_BIND = -901;//Code重复绑定
    public static final int ERROR_CODE_FORCE_UNBIND = -902;//Code强制解绑错误
    public static final int ERROR_CODE_TOKEN = -903;//Token匹配发生错误
    public static final int ERROR_CODE_TOKEN_BIND = -904;//Token重复绑定
    public static final int ERROR_CODE_ONLINE = -905;//Code轮询查询在线错误
    //小程序错误


    //语音配网错误
    public static final int ERROR_ID_ADD_TIME_OUT = -670;//错误,查询服务器超时
    public static final int ERROR_CHECK_DEVICE_REGISTER = -671;//Id不存在服务器
    public static final int ERROR_ID_ADD_BIND = -672;//服务器,重复添加
    //语音配网错误


    //智联配网错误
    public static final int ERROR_WIFI_MATCH = -800;//匹配失败
    public static final int ERROR_WIFI_BIND = -801;//重复绑定
    public static final int ERROR_WIFI_FORCE_UNBIND = -802;//强制解绑失败
    public static final int ERROR_WIFI_ONLINE =	 -803;//设备上线失败
    //智联配网错误
}
