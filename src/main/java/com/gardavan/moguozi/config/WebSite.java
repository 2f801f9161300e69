/*
 * Collects the server addresses the app calls. API endpoints are HOST plus a route, and web pages
 * are WEB_HOST plus a page name. Entries containing %s are format patterns whose slots are filled
 * in order, for example with an id and a token through String.format. HOST and WEB_HOST are not
 * final, so every derived URL is built once when the class initializes.
 */
package com.gardavan.moguozi.config;

public class WebSite {
    /**
     * Every HOST-based URL below copies this value at class initialization, so assigning HOST
     * later leaves those URLs pointing at the old address.
     */
    public static String HOST = "https://app.newsapp.example/api/";    //  app api的网址
    /**
     * The web page patterns below are built from this value, also once at class initialization.
     */
    public static String WEB_HOST = "https://m.newsapp.example/";    //  h5的网址
    public static String SOURCE_ID = "1";               //  本APP的ID
    //获取验证码
    public final static String SEND_SMS = HOST + "user/userSendSms";
    //注册
    public final static String REGISTER = HOST + "user/userregister";
    //登录
    public final static String LOGIN = HOST + "user/userlogin";
    //忘记密码
    public final static String FORGETPASSWORD = HOST + "user/userForgetPasswd";
    //获取文章分类
    public static String ARTICLE_CATEGORY = HOST + "article/articlecategory";
    //获取文章列表
    public static String GET_LIST_PAGE = HOST + "article/listPage";
    //获取轮播图
    public static String GET_SLIDE = HOST + "article/getSlide";
    //获取用户信息
    public static String GET_USER_INFO = HOST + "user/getUserInfo";
    //退出登录
    public static String LOGOUT = HOST + "user/userlogout";
    //意见反馈
    public static String MESSAGE_BOARD = HOST + "article/messageBoard";
    //邀请页
    public static String INVITATION = WEB_HOST + "appInvitation?uid=%s&token=%s";
    //分享邀请页
    public static String SHARE_URL = WEB_HOST + "Share?uid=%s";
    //文章详情页
    public static String DETAIL = WEB_HOST + "appDetails?id=%s&token=%s";
    /**
     * Unlike DETAIL, this share pattern fills only the article id and adds source=app in place of
     * a token, so id 42 gives appDetails?id=42&source=app under WEB_HOST.
     */
    public static String DETAIL_SHARE = WEB_HOST + "appDetails?id=%s&source=app";
    //注册 页面协议
    public static String INTRODUCTION = HOST + "article/getIntroduction";
    //微信登录
    public static String WX_LOGIN = HOST + "wechat/wechatLogin";
    //文章简介
    public static String GET_ARTICLE_SYNOPSIS = HOST + "article/getArticleSynopsis";
    //更换绑定手机
    public static String MODIFY_PHONE = HOST + "user/changeMobile";
    //绑定支付宝
    public static String BIND_ALIPAY = HOST + "user/bindAlipay";
    //提现
    public static String WITH_DRAWAL = HOST + "user/withdrawal";
    //提现详情
    public static String WITHDRAWAL_DETAIL = HOST + "user/withdrawalDetail";
    //主页
    public static String MAIN_WEB = "https://m.newsapp.example?source=app";
    //软件升级
    public static String UPDATE = HOST + "article/getVersion";
    //微信登录 绑定手机号
    public static String BIND_MOBILE = HOST + "user/userregister";
    //徒弟列表
    public static String APPRENTICE_LIST = HOST + "user/apprenticeList";
    //徒弟列表 点击领取奖励
    public static String APPRENTICE_REWARD = HOST + "user/apprenticeReward";
    //文章TAB 标签。
    public static String ARTICLE_TAB = HOST + "article/articleTab";
    //文章详情
    public static String GET_ARTICLE_DETAIL = HOST + "article/details";
    //文章阅读记录
    public static String ARTICLE_READ_INFO = HOST + "article/articleReadInfo";
    //内页链接
    public static String Main_URL = "https://m.newsapp.example/Inside_page?source=app";
    //浮窗链接
    public static String Main_ACT = "https://m.newsapp.example/winOpen?guarantee=Yes";
    //打赏记录
    public static String REWARD_RECORD = HOST + "user/goldLog";
    //校验token
    public static String CHECK_TOKEN = HOST + "user/checkToken";
    //验证码登录
    public static String LOGIN_CODE = HOST + "user/codeLogin";
    //协议
    public static String AGREE_PRIVATE = "https://m.newsapp.example/Protocol";

}
