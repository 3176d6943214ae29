/*
 * Builds a sample Invoice in memory and runs it through InvoiceUtil's three steps in the order
 * they depend on: parse the SVG template from the classpath, bind the invoice's values into that
 * same DOM, then transcode it to PDF. Each helper builds one part of the invoice, and getInvoice
 * attaches them all to a single Invoice object. With an empty path prefix, the PDF is written as
 * e-invoice.pdf in the working directory. The QR code and signature image URLs are built from the
 * picture.server system property, so the transcoder must be able to reach that host.
 */
package com.yk.invoice.printing.example;

import com.yk.invoice.printing.pdf.model.Buyer;
import com.yk.invoice.printing.pdf.model.ChargeItem;
import com.yk.invoice.printing.pdf.model.CipherArea;
import com.yk.invoice.printing.pdf.model.Invoice;
import com.yk.invoice.printing.pdf.model.InvoiceDetails;
import com.yk.invoice.printing.pdf.model.Seller;
import com.yk.invoice.printing.util.InvoiceUtil;

import java.util.Arrays;

import org.w3c.dom.Document;

/**
 * 发票打印示例
 */
public class InvoicePrinting {

    /**
     * 程序入口
     */
    public static void main(String[] args) throws Exception {
        // 创建发票工具类
        InvoiceUtil invoiceUtil = new InvoiceUtil();
        // 获取发票实例
        Invoice invoice = getInvoice();
        // 发票模板URI
        String templateURI = InvoicePrinting.class.getResource("/e-invoice.svg").toString();
        // 获取发票模板文档对象
        Document template = invoiceUtil.getInvoiceDocument(templateURI);
        // 构建发票
        Document invoiceDocument = invoiceUtil.buildInvoice(template, invoice);
        // 打印PDF
        invoiceUtil.printPDF(invoiceDocument, "", "e-invoice");
    }

    /**
     * 获取发票
     */
    private static Invoice getInvoice() {
        // 发票对象
        Invoice invoice = new Invoice();
        // 买方
        invoice.setBuyer(getBuyer());
        // 销方
        invoice.setSeller(getSeller());
        // 密文区
        invoice.setCipherArea(getCipherArea());
        // 发票详情
        invoice.setInvoiceDetails(getInvoiceDetails());
        // 机器编号
        invoice.setMachineNumber("661616200981");
        // 发票代码
        invoice.setInvoiceCode("050001800111");
        // 发票号码
        invoice.setInvoiceNumber("09310521");
        // 开票日期
        invoice.setInvoiceDate("2018 年 08 月 24 日");
        // 校验码
        invoice.setCheckCode("53587 59118 07287 39727");
        // 备注
        invoice.setNote("");
        // 收款人
        invoice.setPayee("张三");
        // 复核人
        invoice.setChecker("李四");
        // 开票人
        invoice.setClerk("王五");
        // 图片服务器地址
        String pictureServer = System.getProperty("picture.server", "http://invoice.example:8080");
        // 二维码
        invoice.setQrCode(pictureServer + "/picture/qrcode.png");
        // 销方签章
        invoice.setSellerSignature(pictureServer + "/picture/signature.png");
        // 校验码
        invoice.setCheckCode("53587591180728739727");
        // The later setCheckCode call replaces the spaced value set earlier, so buildInvoice
        // receives the 20-digit unspaced code. formatCheckCode then regroups it into four blocks
        // of five.
        return invoice;
    }

    /**
     * 获取买方
     */
    private static Buyer getBuyer() {
        // 买方对象
        Buyer buyer = new Buyer();
        // 买方名称
        buyer.setBuyerName("示例科技有限公司");
        // 纳税人识别号/统一社会信用代码号
        buyer.setTaxpayerId("915000005748035237");
        // 地址
        buyer.setAddress("示例市示例区示例路1号");
        // 电话
        buyer.setTelephone("000-00000000");
        // 开户银行地址
        buyer.setBankAddress("中国银行股份有限公司重庆西湖路支行");
        // 银行账号
        buyer.setBankAccount("108837646092");
        // Every buyer field is non-null here, so bindBuyer fills both combined lines, each joining
        // its two values with one space, rather than removing them.
        return buyer;
    }

    /**
     * 获取销方
     */
    private static Seller getSeller() {
        // 销方对象
        Seller seller = new Seller();
        // 公司名称
        seller.setSellerName("示例餐饮管理有限公司");
        // 纳税人识别号/统一社会信用代码
        seller.setTaxpayerId("91500103673362081T");
        // 地址
        seller.setAddress("示例市示例区示例路2号");
        // 电话
        seller.setTelephone(" 000-00000001");
        // 开户银行
        seller.setBankAddress("招商银行渝中支行");
        // 银行账号
        seller.setBankAccount("123904704910702");
        // The telephone's leading space is kept as written, and bindSeller joins it after another
        // space, so the printed line shows two spaces before the number.
        return seller;
    }

    /**
     * 获取密文区
     */
    private static CipherArea getCipherArea() {
        // 密文
        String[] ciphers = new String[4];
        ciphers[0] = "->68/6-779*580035179*74-87-";
        ciphers[1] = "315+24*2*91*51<6<+27-162->4";
        ciphers[2] = ">00*+88-+-8<8>*88**56075414";
        ciphers[3] = "-+7>237+2896/-1054<666112-7";
        // 密文区对象
        CipherArea cipherArea = new CipherArea();
        // The array must have exactly four entries, because bindCipherArea writes nothing when it
        // has any other length.
        cipherArea.setCiphers(ciphers);
        return cipherArea;
    }

    /**
     * 获取发票详情
     */
    private static InvoiceDetails getInvoiceDetails() {
        // 发票详情
        InvoiceDetails invoiceDetails = new InvoiceDetails();
        // 收费项
        ChargeItem chargeItem = new ChargeItem();
        // 货物或服务名称
        chargeItem.setProductName("保长吃鸡陪玩");
        // 规格
        chargeItem.setSpecification("*");
        // 单位
        chargeItem.setUnit("");
        // 数量
        chargeItem.setQuantity(1.0f);
        // 单价
        chargeItem.setUnitPrice(100d);
        // 金额
        chargeItem.setAmount(100f);
        // 税率
        chargeItem.setTaxRate(0.06f);
        // 税额
        chargeItem.setTaxAmount(6f);
        // 设置发票详情
        invoiceDetails.setChargeItems(Arrays.asList(chargeItem, chargeItem));
        // 价税合计
        invoiceDetails.setTotalAmount(0f);
        // These zeros never reach the PDF, because getTotalAmount and getTotalTaxAmount recompute
        // both sums from the charge items on every call.
        invoiceDetails.setTotalTaxAmount(0f);
        // 货币单位
        invoiceDetails.setCurrency("¥");
        // The list holds the same ChargeItem twice, so the computed totals double: amount 100 +
        // 100 = 200, tax 6 + 6 = 12, and total in figures 212.00, which is spelled as 贰佰壹拾贰圆整.
        return invoiceDetails;
    }
}
