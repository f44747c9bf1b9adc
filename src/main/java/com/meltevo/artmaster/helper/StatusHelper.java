package com.meltevo.artmaster.helper;

/**
 * Description: 状态辅助类
 */
public class StatusHelper {
    /**
     * 获取作品状态
     */
    public static String GetArtStatus(String index) {
        // Exact match on "0" to "4" only; any other text gives 未知, and a null index throws
        // NullPointerException.
        return index.equals("0") ? "上传" : index.equals("1") ? "购买" : index.equals("2") ? "已预定" : index.equals("3") ? "已售出" :
                index.equals("4") ? "已下订" : "未知";
    }

    /**
     * 获取订单状态
     */
    public static String GetOrderStatus(String index) {
        // Codes start at "1", so "0" gives 未知 here, unlike GetArtStatus.
        return index.equals("1") ? "待付款" : index.equals("2") ? "已预定" : index.equals("3") ? "待收货" : index.equals("4") ?
                "订单完成" : index.equals("5") ? "用户取消订单" : index.equals("6") ? "订单失败" :
                index.equals("7") ? "用户联系商家协议取消" : index.equals("8") ? "买家已支付余款" : "未知";
    }
}
