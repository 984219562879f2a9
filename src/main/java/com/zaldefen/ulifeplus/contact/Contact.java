/*
 * Holds app-wide constants that other classes share: string keys for passing values between
 * screens and for stored settings, plus small integer codes for server type, voice setup, bind
 * actions, detection type, file type, entry source and download errors. Most string keys equal
 * their own identifier, so a key can be traced by its name; the few that differ are noted below.
 * Integer codes repeat across groups (10 and 11 each appear three times), so a code only has
 * meaning inside its own group.
 */
package com.zaldefen.ulifeplus.contact;

/**
 * Every member is static, so values are read as Contact.NAME and no instance is needed.
 */
public class Contact {

    //ALARM_MESSAGE_INDEX
    public static int MESSAGE_CENTER = 1;

    //服务器类型
    public static final int GOSBELL_BETA = 10;     //Beta服
    /**
     * Values 10 and 11 are also used by VOICE_CONFIG/VOICE_ADD_CAM and
     * TYPE_SHOW_STATUS/TYPE_SHOW_CALLING, so a stored server type must never be matched against
     * those constants.
     */
    public static final int GOSBELL_RELEASE = 11;  //Release正式服


    //初始语音配置类型
    public static final int VOICE_CONFIG = 10;
    public static final int VOICE_ADD_CAM = 11;


    //绑定设备类型
    public static final int BIND_DEV_TYPE = 1001;
    /**
     * Bind-related codes run from 1001 to 1006 in steps of one. No other integer in this class
     * falls in that range, so these codes cannot be mistaken for the small codes elsewhere.
     */
    public static final int UNBIND_DEV_TYPE = 1002;
    public static final int MODIFY_DEV_NAME = 1003;
    public static final int SELECT_DEV_NAME = 1004;
    public static final int RESULT_SELECT_DEV_NAME = 1005;
    /**
     * This is the last code in the run, so a new bind-related code should take 1007 to keep the
     * values unique.
     */
    public static final int MODIFY_SUB_DEV_NAME = 1006;

    //绑定设备延时
    public static final int BIND_DELAY = 5000;

    //日志级别关键字
    public static final String LOG_LEVEL = "LOG_LEVEL";

    //日志开关关键字
    public static final String IS_LOG_OPEN = "IS_LOG_OPEN";

    //推送开关关键字关键字
    public static final String IS_PUSH_NOTIFICATION = "IS_PUSH_NOTIFICATION";

    //国家代码
    public static final String COUNTRYNO = "COUNTRYNO";

    //用户名
    public static final String USERNAME = "USERNAME";

    //密码
    public static final String PASSWORD = "PASSWORD";

    //编辑板块区域名
    public static final String AREA_NAME = "AREA_NAME";

    //编辑板块区域code
    public static final String AREA_CODE = "AREA_CODE";

    //提醒间隔时间
    public static final String PUSH_INTERVAL = "PUSH_INTERVAL";

    //搜索图片路径
    public static final String FILE_PATH = "FILE_PATH";

    //来自门铃服务
    public static final String IS_FREE = "IS_FREE";

    //是否要添加设备
    public static final String IS_ADD = "IS_ADD";

    //是否来自蓝牙设备列表页
    public static final String IS_APADD = "IS_APADD";

    //展示通知栏消息类型
    public static final String EXTRA_PUSH_SHOW_TYPE = "EXTRA_PUSH_SHOW_TYPE";

    //日历选择列表
    public static final String PERIOD_LIST = "PERIOD_LIST";

    //新开页面跳转类型
    public static final String EXTRA_NEW_INTENT_TYPE = "EXTRA_NEW_INTENT_TYPE";

    //国家代码列表
    public static final String EXTRA_COUNTRY_LIST = "EXTRA_COUNTRY_LIST";

    //选中国家代码
    public static final String EXTRA_SELECTED_LIST = "EXTRA_SELECTED_LIST";

    //选中位置
    public static final String EXTRA_SELECTED_POSITION = "EXTRA_SELECTED_POSITION";

    //选中国家代码
    public static final String EXTRA_COUNTRY = "EXTRA_COUNTRY";

    //选中显示国家代码名称
    public static final String EXTRA_SELECTED_DEV_NAME = "EXTRA_SELECTED_DEV_NAME";

    //选中后显示
    public static final String EXTRA_SELECTED_DEV_NAME_TYPE = "EXTRA_SELECTED_DEV_NAME_TYPE";

    //添加类型
    public static final String ADD_TYPE = "ADD_TYPE";

    //语音添加版本信息
    public static final String EXTRA_UPDATE_INFO = "EXTRA_UPDATE_INFO";

    //倒退历史视频信息
    public static final String EXTRA_SAVE_VIDEO_INDICATE_TIME = "EXTRA_SAVE_VIDEO_INDICATE_TIME";

    //摄像机从哪而来
    public static final String EXTRA_IS_CACHE = "EXTRA_IS_CACHE";

    /**
     * These keys have no description, and each string equals its identifier; for example, BATTERY
     * holds "BATTERY".
     */
    public static final String BATTERY = "BATTERY";

    public static final String SLEEP_MODE = "SLEEP_MODE";

    public static final String USER_HEAD_FILE = "USER_HEAD_FILE";

    //校验码
    public static final String EXTRA_CODE = "EXTRA_CODE";

    //设备ID
    public static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";

    //本地视频播放链接
    public static final String EXTRA_LOCAL_URI = "EXTRA_LOCAL_URI";

    public static final String EXTRA_URL = "EXTRA_URL";

    public static final String EXTRA_USE_LOCAL = "EXTRA_USE_LOCAL";

    //倒退历史视频信息
    public static final String EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME = "EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME";
    public static final String EXTRA_FILE_TYPE = "EXTRA_FILE_TYPE";
    public static final String EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME = "EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME";
    public static final String EXTRA_SUB_DEVICE_CAP = "EXTRA_SUB_DEVICE_CAP";
    public static final String EXTRA_SUB_DEVICE_ID = "EXTRA_SUB_DEVICE_ID";
    public static final String EXTRA_SUB_DEVICE_NAME = "EXTRA_SUB_DEVICE_NAME";

    //离线影视播放信息
    public static final String EXTRA_FILE_DAY = "EXTRA_FILE_DAY";
    public static final String EXTRA_FILE_PATH = "EXTRA_FILE_PATH";
    public static final String EXTRA_BACK_PLAY_MODE = "EXTRA_BACK_PLAY_MODE";
    public static final String EXTRA_CURRENT_PLAY_MODE = "EXTRA_CURRENT_PLAY_MODE";
    public static final String EXTRA_FACE_ID = "EXTRA_FACE_ID";

    public static final String EXTRA_SAVE_VIDEO_BACKPLAY_MODE = "EXTRA_SAVE_VIDEO_BACKPLAY_MODE";

    public static final String EXTRA_AUTO_BACK_PLAY_TIME = "EXTRA_AUTO_BACK_PLAY_TIME";
    public static final String EXTRA_CLOUD_PLAY_INFO = "EXTRA_CLOUD_PLAY_INFO";
    public static final String EXTRA_CLOUD_DEVICE_ID = "EXTRA_CLOUD_DEVICE_ID";

    public static final String EXTRA_ALL_DEVICE_CLOUD_SERVICE = "EXTRA_ALL_DEVICE_CLOUD_SERVICE";

    public static final String EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST = "EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST";
    public static final String EXTRA_DEVICE_CLOUD_SERVICE_INFO = "EXTRA_DEVICE_CLOUD_SERVICE_INFO";

    public static final String EXTRA_DEC_CHN = "EXTRA_DEC_CHN";


    public static final String EXTRA_FUll_DUPLEX = "EXTRA_FUll_DUPLEX";
    //音乐广场下载等级
    public static final int LEVEL_LOW = 0;
    /**
     * Download levels rise from 0 through 50 to 100, so plain integer comparison keeps them in
     * order from low to high.
     */
    public static final int LEVEL_MIDDLE = 50;
    public static final int LEVEL_HEIGH = 100;

    //侦测类型
    public static final int MOTION_DETECT = 1;
    /**
     * Human detection is 2 and motion detection is 1. ISFROM_MINEFRA is also 2, and several codes
     * are 1, so the value alone does not identify the group.
     */
    public static final int HUMAN_DETECT = 2;

    public static final String RECORD_ALL_DAY = "RECORD_ALL_DAY";

    //标题显示
    public static final String EXTRA_NO_TITLE = "EXTRA_NO_TITLE";

    //语音来源
    public static final String EXTRA_VOICE_TYPE = "EXTRA_VOICE_TYPE";

    public static final String IS_PHOTO = "IS_PHOTO";

    //换号相关数据
    public static final String IS_AGREE_POLICY = "IS_READ_POLICY_V5.0.55";
    /**
     * From here on, each key's string equals its identifier, unlike IS_AGREE_POLICY above, whose
     * string uses a different name plus a suffix. Changing that string would leave any value
     * stored under the old key unread through this constant.
     */
    public static final String IS_SHOW_ADD_GUIDE = "IS_SHOW_ADD_GUIDE";
    public static final String IS_SHOW_PUSH_SETTING_GUIDE = "IS_SHOW_PUSH_SETTING_GUIDE";
    public static final String IS_COPY_FOLDER = "IS_COPY_FOLDER";
    public static final String IS_FROM_TOOLBOX = "IS_FROM_TOOLBOX";
    public static final String IS_FROM_PACKAGE = "IS_FROM_PACKAGE";
    public static final String IS_LOW_POWER = "IS_LOW_POWER";
    public static final String IS_SHOW_LOCATION_PERMISSION = "IS_SHOW_LOCATION_PERMISSION";
    public static final String CLOUDSET_MENUINFO = "CLOUDSET_MENUINFO";
    public static final String CLOUD_PLAY_INFO = "CLOUD_PLAY_INFO";
    public static final String LOCATION_TIP_CHECKED = "LOCATION_TIP_CHECKED";
    public static final String AI_RECORD = "AI_RECORD";
    public static final String LOCATION_CITY = "LOCATION_CITY";
    public static final String LOCATION_TEMP = "LOCATION_TEMP";
    public static final String LOCATION_WEATHER = "LOCATION_WEATHER";
    public static final String DETECT_TYPE = "DETECT_TYPE";
    public static final String EXTRA_JUMP_TO_BACK_PLAY_PAGE = "EXTRA_JUMP_TO_BACK_PLAY_PAGE";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_TYPE = "DEVICE_TYPE";
    public static final String DEVICE_ICON = "DEVICE_ICON";
    public static final String DEVICE_ICON_CODE = "DEVICE_ICON_CODE";
    public static final String COME_FROM = "COME_FROM";

    //推送的消息类型
    public static final String MESSAGE_TYPE = "MESSAGE_TYPE";

    //告警消息
    public final static String ALARM_MESSAGE = "ALARM_MESSAGE";
    //系统消息
    public final static String SYSTEM_MESSAGE = "SYSTEM_MESSAGE";

    public static final String MOTION_DETECT_INFO = "MOTION_DETECT_INFO";

    //媒体文件类型
    public final static String H265_SUFFIX = ".gov";

    //是否只有移动侦测
    public static final String EXTRA_ONLY_ONE_BACK_PLAY_MODE = "EXTRA_ONLY_ONE_BACK_PLAY_MODE";
    public static final String EXTRA_PAGE_TITLE = "EXTRA_PAGE_TITLE";
    public static final String EXTRA_OPEN_LIVE_STREAM = "EXTRA_OPEN_LIVE_STREAM";

    /**
     * Suffixes include the leading dot, so they can be appended directly: "clip" + MP4 gives
     * "clip.mp4". The same holds for JPG and H265_SUFFIX.
     */
    public static final String MP4 = ".mp4";
    public static final String JPG = ".jpg";
    public final static int AI_LAYOUT_TYPE = 1;
    public final static int TYPE_SHOW_STATUS = 10;
    public final static int TYPE_SHOW_CALLING = 11;
    /**
     * Video is 0 and photo is 1. An int field left at Java's default of 0 therefore reads as a
     * video type.
     */
    public final static int VIDEO_FILE_TYPE = 0;
    public final static int PHOTO_FILE_TYPE = 1;
    /**
     * Entry sources are 1 and 2. The value 1 is shared with AI_LAYOUT_TYPE, PHOTO_FILE_TYPE,
     * MOTION_DETECT and MESSAGE_CENTER, so compare it only where an entry source is expected.
     */
    public final static int ISFROM_TOOLBOX = 1;
    public final static int ISFROM_MINEFRA = 2;
    public static final String EXTRA_PUSH_MSG = "EXTRA_PUSH_MSG";

    //CloudService地区和对应服务器关键字
    public static final String SP_SERVER_TYPE = "SP_SERVER_TYPE_N";
    /**
     * This key and SP_SERVER_TYPE above end in "_N", so their strings differ from their
     * identifiers. A value stored under the same name without that suffix is not read through
     * these constants.
     */
    public static final String SP_SERVER_AREA = "SP_SERVER_AREA_N";
    public static final String SP_GOSBELL_SERVER = "SP_GOSBELL_SERVER";
    public static final String SP_CELLULAR_DATA = "SP_CELLULAR_DATA";

    /**
     * These are plain keys whose strings equal their identifiers; for example, PRICE holds
     * "PRICE".
     */
    public static final String DATE_STR = "DATE_STR";
    public static final String PIC_PATH = "PIC_PATH";
    public static final String MOVE_PATH = "MOVE_PATH";
    public static final String PRICE = "PRICE";
    public static final String SOURCE = "SOURCE";

    //下载相关错误码
    public static final int NetProErr_OPENFILE = -1012;
    /**
     * Download error codes run from -1012 to -1017, one apart. The add-device codes in
     * AddDeviceCode are 0 and -600 to -905, so the two sets never share a value.
     */
    public static final int NetProErr_GETMODE = -1013;
    public static final int NetProErr_DOWNLOADTimeOut = -1014;
    public static final int NetProErr_DOWNLOADERR = -1015;
    public static final int NetProErr_DOWNLOADINGERR = -1016;
    /**
     * This is the last code in the run, so a new download error should take -1018 to stay
     * distinct.
     */
    public static final int NetProErr_DOWNLOADING = -1017;
}
