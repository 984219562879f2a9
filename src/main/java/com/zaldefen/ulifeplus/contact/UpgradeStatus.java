/*
 * Lists upgrade status codes as static ints in two ranges. Values 0 to 4 cover progress and basic
 * outcomes, and 780 to 784 cover specific failures, so a detailed error can be told apart from a
 * basic state by its range.
 */
package com.zaldefen.ulifeplus.contact;

public class UpgradeStatus {
    //正在升级中
    public static int E_UPGRADE_ING = 0;
    //升级失败
    public static int E_UPGRADE_FAILED = 1;
    //升级成功
    public static int E_UPGRADE_OK= 2;
    //发送完成
    public static int E_UPGRADE_SEND_COMPELETE = 3;
    //升级文件不存在
    public static int E_UPGRADE_NOEXIST = 4;
    //升级超时
    public static int E_UPGRADE_TIMEOUT = 780;
    //发送失败
    public static int E_UPGRADE_SEND_ERR = 781;
    //写入闪存错误
    public static int E_UPGRADE_WRITE_FLASH_ERR = 782;
    //设备未就绪
    public static int E_UPGRADE_NOT_READY_ERR = 783;
    //升级失败，报告失败
    public static int E_UPGRADE_REPORT_ERR = 784;
}
