package com.meltevo.artmaster;

import android.os.Environment;

import java.io.File;

public class ArtConstants {

    public static String DIRECTORY_AVATAR = Environment.getExternalStorageDirectory() + File.separator + "artMaster/avatar/";

    public static String DIRECTORY_WORK = Environment.getExternalStorageDirectory() + File.separator + "artMaster/work/";

    public void test() {
    }

    /**
     * 登录
     */
    public static final String LOGIN_BY_MOBILE = "";

    /**
     * 注册
     */
    public static final String REGISTER_BY_MOBILE = "";

    /**
     * 发送验证码
     */
    public static final String VERIFICATION_CODE = "";

    /**
     * 修改用户信息
     */
    public static final String EDIT_MASTER_INFO = "http://203.0.113.10:8080/example_app/app/user/edit_personal_info";

    /**
     * 重置密码
     */
    public static final String RESET_PASSWORD = "http://203.0.113.10:8080/example_app/app/user/reset_password";

    /**
     * 资料上传
     */
    public static final String UPLOAD_FILE = "";

    /**
     * user 表中的标识
     */
    public static final String FLAG_MASTER = "master";


    /**
     * 大师模块
     */

    /**
     * 大师名片信息
     */
    public static final String ARTIST_CHARM = "";

    /**
     * 大师列表
     */
    public static final String ARTIST_LIST = "";

    /**
     * 大师个人介绍
     */
    public static final String ARTIST_INTRODUCTION = "";

    /**
     * 大师未完成笔单操作
     */
    public static final String DELETE_ORDER = "";

    /**
     * 获取头像相关
     */
    public static final int REQUESTCODE_UPLOAD_CAMERA = 1;
    public static final int REQUESTCODE_UPLOAD_LOCAL = 2;
    public static final int REQUESTCODE_UPLOAD_CROP = 3;

    /**
     * 更新头像
     */
    public static final int UPDATE_HEAD_ICON = 4;

    /**
     * 我的订单里面的订单查询
     * 表状态相对于接单
     */
    public static final String ORDER_LIST_ARTIST_ID = "http://203.0.113.10:8080/example_app/app/order/order_list_artist_id";
    /**
     * 获得订单结果
     *
     * */
    public static final String ORDER_DETAIL_INFO = "http://203.0.113.10:8080/example_app/app/order/order_detail_info";

    /**
     * 账户管理
     */
    /*账户余额*/
    public static final String USER_BALANCE = "";
    /*查询银行卡信息*/
    public static final String QUERY_BANK_CARD = "http://203.0.113.10:8080/example_app/app/bank/query_Bank_Card";
    /*设置默认银行卡*/
    public static final String DEFAULT_BANK_CARD = "http://203.0.113.10:8080/example_app/app/bank/default_Bank_Card";
    /*添加银行卡*/
    public static final String ADD_BANK_CARD = "";
    /*更新银行卡*/
    public static final String UPDATE_BANK_CARD = "http://203.0.113.10:8080/example_app/app/bank/update_Bank_Card";
    /*删除银行卡*/
    public static final String DELETE_BANK_CARD = "http://203.0.113.10:8080/example_app/app/bank/delete_Bank_Card";
    // 通联绑卡获取鉴权码(queryTrans、qurycardmassage)
    public static final String QURYCARDMASSAGE = "http://203.0.113.10:9090/example-management/allinPayController/qurycardmassage";
    public static final String QUERYTRANS = "http://203.0.113.10:9090/example-management/allinPayController/queryTrans";

    // 作品管理
    /*作品列表（用户）*/
    public static final String ARTWORK_LIST_BY_USER = "";
    /*作品列表详情（用户）*/
    public static final String ARTWORK_DETAIL_INFO = "";
    /*上传作品（用户）*/
    public static final String UPLOAD_ARTWORK = "";
    /*修改作品（用户）*/
    public static final String MODIFY_ARTWORK = "";
    /*删除作品（用户）*/
    public static final String DELETE_ART = "";


    /**
     * 用户名片信息
     */
    public static final String USER_INFO = "";

    /**
     * 用户修改用户信息
     */
    public static final String EDIT_USER_INFO = "";


    // app信息更新默认地址
    public static final String updateApk = "http://192.168.0.108/update.php";
    public final static int FLAG_REQUEST_CODE_100 = 0x0064;
    public final static int FLAG_REQUEST_CODE_200 = 0x00c8;
}
