package com.meltevo.artmaster.helper;

/**
 * Description: 状态辅助类
 */
public class StatusHelper {
    /**
     * 获取作品状态
     */
    public static String GetArtStatus(String status) {
        // Exact match on "0" to "4" only; any other text gives 未知, and a null status throws
        // NullPointerException.
        return status.equals("0") ? "上传" : status.equals("1") ? "购买" : status.equals("2") ? "已预定" : status.equals("3") ? "已售出" :
                status.equals("4") ? "已下订" : "未知";
    }

    /**
     * 获取订单状态
     */
    public static String GetOrderStatus(String status) {
        // Codes start at "1", so "0" gives 未知 here, unlike GetArtStatus.
        return status.equals("1") ? "待付款" : status.equals("2") ? "已预定" : status.equals("3") ? "待收货" : status.equals("4") ?
                "订单完成" : status.equals("5") ? "用户取消订单" : status.equals("6") ? "订单失败" :
                status.equals("7") ? "用户联系商家协议取消" : status.equals("8") ? "买家已支付余款" : "未知";
    }
}
