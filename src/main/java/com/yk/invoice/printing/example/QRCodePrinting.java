package com.yk.invoice.printing.example;

import com.yk.invoice.printing.util.QRCodeUtil;

/**
 * 二维码打印示例
 */
public class QRCodePrinting {

    /**
     * 程序入口
     */
    public static void main(String[] args) throws Exception {
        // 需要生成二维码的数据
        String content = "01,10,050001800111,09310521,62.08,20180824,53587591180728739727,E841";
        // 生成二维码
        QRCodeUtil.encode(content, ".");
    }
}
