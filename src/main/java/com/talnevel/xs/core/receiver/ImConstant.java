/*
 * Holds constants shared by the chat and push code: string keys, event codes, numeric message type
 * codes in the MESSAGE_TYPR_ group, scan modes, send states and a few paths. Two values, APK_URL
 * and register, are computed when the class initializes; the rest are literals. Codes come in two
 * shapes, strings such as "1116" and ints such as 1002, so each must be compared with a value of
 * its own type.
 */
package com.talnevel.xs.core.receiver;

import android.os.Environment;

/**
 * Every field is public static final, so values are fixed once the class initializes.
 */
public class ImConstant {

    /**
     * AGREE_ADD_FRIEND is the int 1 but AGREE_ADD_FRIEND_N is the string "2", so they differ in
     * both type and value and cannot stand in for each other.
     */
    public static final int AGREE_ADD_FRIEND = 1;
    public static final String AGREE_ADD_FRIEND_N = "2";

    /**
     * The string keys in this block are all distinct, so one map or bundle can hold them side by
     * side.
     */
    public static final String NEED_AUTH = "needauth";
    //友盟事件
    public static final String EVENT = "chat";

    public static final String HEAD_IMG = "headimg";
    public static final String CITY = "city";
    //省份
    public static final String PROVINCE = "province";
    public static final String SIGN = "sign";
    //是否是新注册
    public static final String NEW_REGISTER = "newregister";
    //是否是新消息
    public static final String NEW_NOTIFICTION = "newnotifiction";
    public static final String USER_ID = "userid";
    //人名
    public static final String NICKNAME = "nickname";
    //手机号码
    public static final String MOBILE = "mobile";
    //密码
    public static final String PWD = "pwd";

    public static final String SEX = "sex";
    //搜索验证手机号
    public static final String SEARCH_MOBILE = "searchmobile";
    //手机号码
    public static final String MOBILE_SIMPLE = "mobileSimple";
    //密码
    public static final String PWD_SIMPLE = "pwdSimple";
    //是否是第一次打开客户端
    public static final String IS_FIRST = "is_first";

    public static final int NUMBER = 20;


    public static final int RunnableTime = 10000;
    //sokcet发送超时时间
    public static final int SOCKET_SEND_TIME = 3000;

    public static final int VERSION_MESSAGE_CHART = 1;

    /**
     * Int codes in this block run from 1003 to 1010; 1004 and 1005 are taken by
     * BLACK_MESSAGE_REFRESH and ADAPTER_VOICE_FROM_DOWN_FINISH further down. Together with 1002
     * and 1102, every int code in the 1000s here is distinct.
     */
    public static final int MAIN_BOTTOM_TIP_NUM = 1003;
    public static final int MAIN_ACTIVITY_TO_LOGIN = 1006;
    public static final int MESSAGE_MAIN_GO_GROUP = 1007;
    public static final int MESSAGE_MAIN_GO_GROUP_RESULT = 1008;
    public static final int MESSAGE_GROUP_USERS_NAME_SHOW = 1009;
    public static final int CHAT_BOTTOM_TIP_NUM = 1010;
    public static final int CHAT_MESSAGE_IMG_SIZE_SCALE = 3;

    /**
     * STAR_PLAY_VOICE and STOP_PLAY_VOICE extend "1110" by one digit, so a prefix test on "1110"
     * would match all three; compare with equals.
     */
    public static final String STOP_VOICE_PLAY = "1110";
    public static final String STAR_PLAY_VOICE = "11101";
    public static final String STOP_PLAY_VOICE = "11102";

    public static final String CLOSE_CHAT_ACTIVITY = "1111";
    public static final String CLOSE_CHAT_GROUP_ACTIVITY = "1112";
    public static final String FRAGMENT_HIND_TITLE = "1115";
    //刷新好友列表和群组列表
    public static final String FRAGMENT_FRIEND_REFRESH = "1116";
    public static final String FRAGMENT_FRIEND_REFRESH_GROUP = "1117";

    public static final String APP_DESTID_CHAT_ACTIVITY = "1113";
    public static final String APP_DESTID_CHAT_GROUP_ACTIVITY = "1114";

    /**
     * Refresh codes mix types: 1001, 1101, 1103 and 1104 are strings while 1002 and 1102 are ints,
     * so the string "1102" matches nothing here.
     */
    public static final String BLACK_CLEAR_GROUP_MESSAGE_REFRESH = "1104";
    //刷新聊天列表
    public static final String BLACK_BROADCAST_FOUND_REFRESH = "1001";
    public static final int BLACK_BROADCAST_MESSAGE_REFRESH = 1002;
    public static final String BLACK_BROADCAST_ADD_GROUP_FOUND_REFRESH = "1101";
    public static final int BLACK_BROADCAST_CLEAR_GROUP_MESSAGE_REFRESH = 1102;
    public static final String BLACK_CLEAR_CHAT_MESSAGE_REFRESH = "1103";
    //刷新聊天界面
    public static final int ADAPTER_VOICE_FROM_DOWN_FINISH = 1005;
    public static final int BLACK_MESSAGE_REFRESH = 1004;

    public static final String FILE_PATH = "com/ydyx/file";
    public static final String APP_NAME = "Yxunite.apk";

    //新增有人@我消息
    public static final String BYB_FRIEND = "1105";

    /**
     * 768 is 256 | 512, the QR-code and barcode modes below combined, so masking this value with &
     * against either flag gives a non-zero result.
     */
    public static final int REQUEST_SCAN_MODE_ALL_MODE=768;

    /**
     * COMPLETED, DEV_TYPE, NET_STATE, FROM_TYPE_SELF and TOP_MAN, among others, all equal 1, so
     * one switch cannot use two of them as case labels.
     */
    public static final int COMPLETED = 0x1;



    public static final int DEV_TYPE=1;


    /**
     * NET and NOT_NET are strings, as are NET_SERVICE and NOT_NET_SERVICE, while NET_STATE and
     * NOT_NET_STATE are the ints 1 and 2; the string and int codes are separate spaces.
     */
    public static final String NET="1107";

    public static final String NOT_NET="1106";

    //网络变化结果数据
    public static final int NET_STATE=1;
    //网络变化结果数据
    public static final int NOT_NET_STATE=2;

    public static final String NET_SERVICE="1109";

    //用来判断是否发送网络服务
    public static final String NOT_NET_SERVICE="1108";

    //是否已经登录过的数据
    public static final String LOGIN_RECEIVE_DATA="loginReceiveData.dat";

    /**
     * Built once when the class initializes by appending "/download" to the public downloads
     * directory's path; being static final, it never changes afterwards.
     */
    public static final String APK_URL = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/download";

    /**
     * Every MESSAGE_TYPR_ and MSG_TYPE_ value in this class is distinct, so each can be a case
     * label in one switch. Most lie between 0 and 120, with gaps such as 28, 31, 35 and 52.
     */
    public static final int MESSAGE_TYPR_BQ=0;

    public static final int MESSAGE_TYPR_READY=1;

    //文本类型
    public static final int MESSAGE_TYPR_TEXT=2;
    //图片类型
    public static final int MESSAGE_TYPR_IMAGE=3;

    //barType
    public static final int REQUEST_SCAN_MODE_QRCODE_MODE=512;
    //barType
    public static final int REQUEST_SCAN_MODE_BARCODE_MODE=256;
    public static final String REQUEST_SCAN_MODE="ScanMode";


    //文件类型
    public static final int MESSAGE_TYPR_FILE=4;
    public static final int MESSAGE_TYPR_FIREND_ONLION=5;
    public static final int MESSAGE_TYPR_FRIEND_OFFLION=6;
    //删除单个好友
    public static final int MESSAGE_TYPR_BYE_FRIEND=7;
    //添加群续
    public static final int MESSAGE_TYPR_ADD_GROUP=8;
    //推出群续
    public static final int MESSAGE_TYPR_BYE_GROUP=9;
    //站内会话时 邀请群消息
    public static final int MESSAGE_TYPR_INVITE_GROUP=10;
    //申请好友
    public static final int MESSAGE_TYPR_APPLY_FRIEND=11;
    //同意申请好友
    public static final int MESSAGE_TYPR_APPLE_ADD_FRIEND_AGREE=12;
    //申请加群
    public static final int MESSAGE_TYPR_APPLE_GROUP=13;
    //同意申请加群
    public static final int MESSAGE_TYPR_APPLY_GROUP_AGREE=14;
    //在其他设备登录
    public static final int MESSAGE_TYPR_OTHER_LOGIN=15;
    //语音
    public static final int MESSAGE_TYPR_VOICE=16;
    //红包
    public static final int MESSAGE_TYPR_REDPACKTE=17;
    //转账
    public static final int MESSAGE_TYPR_ZHUANZHANG=18;
    //收到红包在群里提示
    public static final int MESSAGE_TYPR_GET_REDPACKET=19;
    //收到转账在群里提示
    public static final int MESSAGE_TYPR_TRANSFRE_OK=20;
    public static final int MESSAGE_TYPR_TRANSFRE_BACK=21;
    public static final int MESSAGE_TYPR_REDPACKET_BACK=22;
    //添加好友之后同步到自己房间 最近会话中
    public static final int MESSAGE_TYPR_FRIEND_ADD=23;
    public static final int MESSAGE_TYPR_REDPACKET_NOFINISH=24;
    public static final int MESSAGE_TYPR_GROUP_CHANGE=25;
    //好友信息修改/备注修改等 其他客户一同修改
    public static final int MESSAGE_TYPR_FRIENDINFO_CHANGE=26;
    //群成员修改群名片
    public static final int MESSAGE_TYPR_GROUP_CHANGE_UNAME=27;
    public static final int MESSAGE_TYPR_LOCATION=29;
    //视频
    public static final int MESSAGE_TYPR_VEDIO=30;
    //撤回
    public static final int MESSAGE_TYPR_WITHDRAW=32;
    //已读 回执 单人
    public static final int MESSAGE_TYPR_READ=33;
    //表情
    public static final int MESSAGE_TYPR_BQEMOJI=34;

    //圈子
    public static final int MESSAGE_TYPR_CIRCLE =36;
    //圈子 评论
    public static final int MESSAGE_TYPR_CIRCLE_COMMON =37;
    //圈子 点赞
    public static final int MESSAGE_TYPR_CIRCLE_PRASIE =38;
    public static final int MESSAGE_TYPR_TRANSFOR_ISCOME =39;
    //聊天室中 判断某个人是否领取钱
    public static final int MESSAGE_TYPR_AAMONEY_GET =40;
    //转账给某个人是否在待支付界面
    public static final int MESSAGE_TYPR_TRANSFOR_TOPAY =41;

    //语音通话发起
    public static final int MESSAGE_TYPR_CALL_VOICE_FROM =42;
    //语音通话回复
    public static final int MESSAGE_TYPR_CALL_VOICE_AS =43;
    //视频语音通话发起
    public static final int MESSAGE_TYPR_CALL_VIDEO_FROM =44;
    //视频语音通话回复
    public static final int MESSAGE_TYPR_CALL_VIDEO_AS =45;
    //语音视频已读不回
    public static final int MESSAGE_TYPR_READ_DELETE =46;
    public static final int MESSAGE_TYPR_CALL_OFFER =47;
    //回复呼叫邀请
    public static final int MESSAGE_TYPR_CALL_ANSWER =48;
    //ICE通话
    public static final int MESSAGE_TYPR_CALL_ICE =49;
    //取消拨打
    public static final int MESSAGE_TYPR_CANCLE_CALLVIDEO =50;
    //用户单独通知
    public static final int MESSAGE_TYPR_SYS_TZ =51;
    //被对方拉黑信息
    public static final int MESSAGE_TYPR_ISBLACK =53;
    //被对方删除
    public static final int MESSAGE_TYPR_ISDELETE =54;
    //对方解散群
    public static final int MSG_TYPE_GROUP_DISMISS = 55;
    //群转让消息
    public static final int MSG_TYPE_GROUP_TRANSFER = 59;
    public static final int MESSAGE_TYPR_ISVIEWFRIEND =65;
    //那个人是否还是好友
    public static final int MESSAGE_TYPR_STATUS =66;
    //系统消息
    public static final int MESSAGE_TYPR_SYS =67;
    public static final int MESSAGE_TYPR_GROUP_SYS =70;
    //当前设备多处登录，你已被迫下线
    public static final int MESSAGE_TYPR_SYS_FORCED_OFFLINE =71;
    //被自己踢出群
    public static final int MESSAGE_TYPR_SELF_BYE_GROUP =73;
    //消息需要支付
    public static final int MESSAGE_TYPR_PAYMONEY =74;
    //看过会话中 红包被支付之后
    public static final int MESSAGE_TYPR_MONEY_PAID =75;
    //被禁言
    public static final int MESSAGE_TYPR_JINYAN =4444;
    //红包过期
    public static final int MESSAGE_TYPR_REDPACKET_OUTDATE =4445;
    //草稿
    public static final int MESSAGE_TYPR_DRAFT =250;
    /**
     * Like 250, 4444 and 4445 above, and 1111111 below, 830 lies outside the 0 to 120 run, so a
     * range test over that run leaves these codes out.
     */
    public static final int MESSAGE_TYPR_TRANSFRE =830;

    //待支付界面
    public static final int MESSAGE_TYPR_TOPAYFOR =1111111;

    //网页端收的红包
    public static final int MESSAGE_TYPR_GETRED =119;
    /**
     * 119 and 120 are the highest codes in the main run; the service-number codes 80 to 88 follow
     * below.
     */
    public static final int MESSAGE_TYPR_IDCARD =120;



    //消息来源 聊天室
    public static final int MSG_SOURCE_FROM_TYPE_MAM=1;
    //消息来源 聊天组
    public static final int MSG_SOURCE_FROM_TYPE_GROUP=2;
    //消息来源 服务通知
    public static final int MSG_SOURCE_FROM_TYPE_SYS=3;
    //消息来源 服务号
    public static final int MSG_SOURCE_FROM_SERVER_NUM=6;

    //自己
    public static final int FROM_TYPE_SELF=1;
    //别人
    public static final int FROM_TYPE_OTHER=2;

    //服务号来源连接
    public static final int MESSAGE_TYPR_SERVERNUM_LINK=80;
    //服务号图文混排
    public static final int MESSAGE_TYPR_SERVERNUM_TXT_PIC=81;
    //服务号纯图片
    public static final int MESSAGE_TYPR_SERVERNUM_ONLY_PIC=82;
    //服务号新闻小图
    public static final int MESSAGE_TYPR_SERVERNUM_SMALL_PIC_NEW=83;
    //服务号新闻大图
    public static final int MESSAGE_TYPR_SERVERNUM_BIG_PIC_NEW=84;
    //服务号视频
    public static final int MESSAGE_TYPR_SERVERNUM_VIDEO=85;
    //会话转发
    public static final int MESSAGE_TYPR_SERVERNUM_ZHUANFA=88;
    //骰子
    public static final int MESSAGE_TYPR_SHAIZI=56;



    //未读消息显示
    public static final String MAX_UNREAD_NUM="99+";

    public static final String BASE = "http://im-server.example/wmsMobile/";
    /**
     * Built at class load by concatenating onto BASE, so a change to BASE changes this value with
     * it.
     */
    public static final String register = BASE + "/chat/register";

    /**
     * DEVICE is the string "1" while DEV_TYPE is the int 1; compare each with a value of its own
     * type.
     */
    public static final String DEVICE = "1";

    //未知类型
    public static final int TOP_NOT_MAN=0;
    //是否已经置顶的聊天
    public static final int TOP_MAN=1;

    //是否已经是好友 其他类型好友
    public static final int IS_FRIEND=2;

    /**
     * These are strings, so compare them with equals rather than ==; NEW_NOTIFICTION_A shares the
     * value "1".
     */
    public static final String IS_BLACK = "1";
    public static final String IS_NOT_BLACK = "0";

    public static final String NEW_NOTIFICTION_A = "1";

    //信息发送状态
    public static final int SENDING=0;

    /**
     * ACCEPT_MSG shares 0 with SENDING, and no send-state constant takes 1, so the states defined
     * are 0, 2 and 3.
     */
    public static final int ACCEPT_MSG=0;

    public static final int SENDERROR=2;

    public static final int SENDEISERROR=3;

}
