/*
 * Turns an SVG invoice template into a filled-in PDF in three calls. getInvoiceDocument parses the
 * template with Batik, buildInvoice writes the Invoice's values into elements found by id, and a
 * printPDF overload transcodes the result with the FOP PDF transcoder to a file or a stream.
 * buildInvoice edits and returns the very Document it is given and may remove elements from it, so
 * each invoice needs a freshly parsed template. getElementById returns null for an id the template
 * lacks, and the chained call then throws NullPointerException.
 */
package com.yk.invoice.printing.util;

import com.yk.invoice.printing.pdf.model.Buyer;
import com.yk.invoice.printing.pdf.model.ChargeItem;
import com.yk.invoice.printing.pdf.model.CipherArea;
import com.yk.invoice.printing.pdf.model.Invoice;
import com.yk.invoice.printing.pdf.model.InvoiceDetails;
import com.yk.invoice.printing.pdf.model.Seller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.transcoder.SVGAbstractTranscoder;
import org.apache.batik.transcoder.Transcoder;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.util.XMLResourceDescriptor;
import org.apache.fop.svg.PDFTranscoder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds no fields, so one instance can serve any number of documents.
 */
public class InvoiceUtil {
	
	/**
	 * templateURI must be a URI string, such as the result of URL.toString for a classpath
	 * resource.
	 */
	public Document getInvoiceDocument(String templateURI) throws Exception {
		// Create a factory for SVG documents
		String parser = XMLResourceDescriptor.getXMLParserClassName();
		SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(parser);
		// Read the document into memory
		return factory.createDocument(templateURI);
	}

	/**
	 * Plain fields become element text, the two image links become xlink:href attributes, and the
	 * buyer, seller, cipher and detail blocks are handled by the bind methods. A null plain field
	 * empties its element, while a null check code throws inside formatCheckCode.
	 */
	public Document buildInvoice(Document template, Invoice invoice) {
		// 设置二维码链接
		template.getElementById("qrCode").setAttributeNS("http://www.w3.org/1999/xlink", "href", invoice.getQrCode());
		// 设置签名链接
		template.getElementById("sellerSignature").setAttributeNS("http://www.w3.org/1999/xlink", "href",
				invoice.getSellerSignature());
		// 机器编号
		template.getElementById("machineNumber").setTextContent(invoice.getMachineNumber());
		// 发票代码
		template.getElementById("invoiceCode").setTextContent(invoice.getInvoiceCode());
		// 发票号码
		template.getElementById("invoiceNumber").setTextContent(invoice.getInvoiceNumber());
		// 开票日期
		template.getElementById("invoiceDate").setTextContent(invoice.getInvoiceDate());
		// 校验码
		template.getElementById("checkCode").setTextContent(formatCheckCode(invoice.getCheckCode()));
		// 备注
		template.getElementById("note").setTextContent(invoice.getNote());
		// 收款人
		template.getElementById("payee").setTextContent(invoice.getPayee());
		// 复核人
		template.getElementById("checker").setTextContent(invoice.getChecker());
		// 开票人
		template.getElementById("clerk").setTextContent(invoice.getClerk());
		// 绑定买方
		bindBuyer(template, invoice.getBuyer());
		// 绑定销方
		bindSeller(template, invoice.getSeller());
		// 绑定密文区
		bindCipherArea(template, invoice.getCipherArea());
		// 绑定商品详情
		bindDetails(template, invoice.getInvoiceDetails());
		// The returned reference is the template itself, now holding the invoice's values.
		return template;
	}

	/**
	 * 生成PDF到本地文件: filePath + fileName + ".pdf"
	 * 
	 * @throws Exception
	 */
	public void printPDF(Document document, String filePath, String fileName) throws Exception {
		// A new transcoder is created per call, so the hints set here never carry over between
		// documents.
		Transcoder transcoder = new PDFTranscoder();
		// 允许加载外部图片，并以系统字体绘制文字
		transcoder.addTranscodingHint(SVGAbstractTranscoder.KEY_ALLOW_EXTERNAL_RESOURCES, Boolean.TRUE);
		// Allowing external resources lets the QR code and signature hrefs be fetched during
		// transcoding. Stroking text draws the glyphs as shapes in the PDF.
		transcoder.addTranscodingHint(PDFTranscoder.KEY_STROKE_TEXT, Boolean.TRUE);
		TranscoderInput transcoderInput = new TranscoderInput(document);
		// The file name is built by plain concatenation, so filePath needs its own trailing
		// separator; with an empty filePath and fileName report, the file is report.pdf in the
		// working directory. Try-with-resources closes the file even when transcoding throws.
		try (FileOutputStream fileOutputStream = new FileOutputStream(new File(filePath + fileName + ".pdf"))) {
			TranscoderOutput transcoderOutput = new TranscoderOutput(fileOutputStream);
			transcoder.transcode(transcoderInput, transcoderOutput);
		}
	}
	
	/**
	 * 生成PDF到输出流
	 * 
	 * @throws Exception
	 */
	public void printPDF(Document document, OutputStream outputStream) throws Exception {
		Transcoder transcoder = new PDFTranscoder();
		// 允许加载外部图片，并以系统字体绘制文字
		transcoder.addTranscodingHint(SVGAbstractTranscoder.KEY_ALLOW_EXTERNAL_RESOURCES, Boolean.TRUE);
		transcoder.addTranscodingHint(PDFTranscoder.KEY_STROKE_TEXT, Boolean.TRUE);
		TranscoderInput transcoderInput = new TranscoderInput(document);
		TranscoderOutput transcoderOutput = new TranscoderOutput(outputStream);
		// The caller owns outputStream and must close it after this returns, because it is not
		// closed here.
		transcoder.transcode(transcoderInput, transcoderOutput);
	}

	/**
	 * 绑定密文区
	 */
	private void bindCipherArea(Document document, CipherArea cipherArea) {
		String[] ciphers = cipherArea.getCiphers();
		// Any array length other than four leaves all four cipher elements with the template's own
		// text. A null CipherArea or a null array throws.
		if (ciphers.length == 4) {
			document.getElementById("cipher-0").setTextContent(ciphers[0]);
			document.getElementById("cipher-1").setTextContent(ciphers[1]);
			document.getElementById("cipher-2").setTextContent(ciphers[2]);
			document.getElementById("cipher-3").setTextContent(ciphers[3]);
		}
	}

	/**
	 * 绑定买方
	 */
	private void bindBuyer(Document document, Buyer buyer) {
		// 买方名称
		if (buyer.getBuyerName() != null) {
			document.getElementById("buyer-name").setTextContent(buyer.getBuyerName());
		} else {
			// A null field clears the element's text but keeps the element in the document.
			document.getElementById("buyer-name").setTextContent("");
		}
		// 纳税人识别号/统一社会信用代码号
		if (buyer.getTaxpayerId() != null) {
			document.getElementById("buyer-taxpayerId").setTextContent(buyer.getTaxpayerId());
		} else {
			document.getElementById("buyer-taxpayerId").setTextContent("");
		}
		// 地址、电话
		if (buyer.getAddress() != null && buyer.getTelephone() != null) {
			// Address A and telephone T print as "A T"; when only one is present, it prints alone
			// with no separator.
			document.getElementById("buyer-address-telephone")
					.setTextContent(buyer.getAddress() + " " + buyer.getTelephone());
		} else if (buyer.getAddress() == null && buyer.getTelephone() != null) {
			document.getElementById("buyer-address-telephone").setTextContent(buyer.getTelephone());
		} else if (buyer.getAddress() != null && buyer.getTelephone() == null) {
			document.getElementById("buyer-address-telephone").setTextContent(buyer.getAddress());
		} else {
			// With both address and telephone null, the element is detached from its parent, so a
			// later lookup of this id in the same document returns null.
			document.getElementById("buyer-address-telephone").getParentNode()
					.removeChild(document.getElementById("buyer-address-telephone"));
		}
		// 开户银行、银行账号
		if (buyer.getBankAddress() != null && buyer.getBankAccount() != null) {
			// The same four-way choice as for address and telephone: both joined by a space,
			// either one alone, or the element removed.
			document.getElementById("buyer-bank-address-account")
					.setTextContent(buyer.getBankAddress() + " " + buyer.getBankAccount());
		} else if (buyer.getBankAddress() == null && buyer.getBankAccount() != null) {
			document.getElementById("buyer-bank-address-account").setTextContent(buyer.getBankAccount());
		} else if (buyer.getBankAddress() != null && buyer.getBankAccount() == null) {
			document.getElementById("buyer-bank-address-account").setTextContent(buyer.getBankAddress());
		} else {
			document.getElementById("buyer-bank-address-account").getParentNode()
					.removeChild(document.getElementById("buyer-bank-address-account"));
		}
	}

	/**
	 * 绑定销方
	 */
	private void bindSeller(Document document, Seller seller) {
		// 公司名称
		if (seller.getSellerName() != null) {
			// Mirrors bindBuyer step for step, reading the seller-prefixed ids instead of the
			// buyer-prefixed ones.
			document.getElementById("seller-name").setTextContent(seller.getSellerName());
		} else {
			document.getElementById("seller-name").setTextContent("");
		}
		// 纳税人识别号/统一社会信用代码
		if (seller.getTaxpayerId() != null) {
			document.getElementById("seller-taxpayerId").setTextContent(seller.getTaxpayerId());
		} else {
			document.getElementById("seller-taxpayerId").setTextContent("");
		}
		// 地址、电话
		if (seller.getAddress() != null && seller.getTelephone() != null) {
			document.getElementById("seller-address-telephone")
					.setTextContent(seller.getAddress() + " " + seller.getTelephone());
		} else if (seller.getAddress() == null && seller.getTelephone() != null) {
			document.getElementById("seller-address-telephone").setTextContent(seller.getTelephone());
		} else if (seller.getAddress() != null && seller.getTelephone() == null) {
			document.getElementById("seller-address-telephone").setTextContent(seller.getAddress());
		} else {
			document.getElementById("seller-address-telephone").getParentNode()
					.removeChild(document.getElementById("seller-address-telephone"));
		}
		// 开户银行、银行账号
		if (seller.getBankAddress() != null && seller.getBankAccount() != null) {
			document.getElementById("seller-bank-address-account")
					.setTextContent(seller.getBankAddress() + " " + seller.getBankAccount());
		} else if (seller.getBankAddress() == null && seller.getBankAccount() != null) {
			document.getElementById("seller-bank-address-account").setTextContent(seller.getBankAccount());
		} else if (seller.getBankAddress() != null && seller.getBankAccount() == null) {
			document.getElementById("seller-bank-address-account").setTextContent(seller.getBankAddress());
		} else {
			document.getElementById("seller-bank-address-account").getParentNode()
					.removeChild(document.getElementById("seller-bank-address-account"));
		}
	}

	/**
	 * 绑定详情
	 */
	private void bindDetails(Document document, InvoiceDetails details) {
		List<ChargeItem> chargeItems = details.getChargeItems();
		// At most five rows, item-0 to item-4, are filled. Charge items past the fifth are not
		// printed, although the totals below still include them.
		for (int i = 0; i < 5 && i < chargeItems.size(); i++) {
			Element product = document.getElementById("item-" + i);
			ChargeItem chargeItem = chargeItems.get(i);
			bindDetail(product, chargeItem);
		}
		// The totals come from the recomputing getters. With two items of amount 100 and tax 6,
		// this prints ¥ 200.00 and ¥ 12.00.
		document.getElementById("total-amount")
				.setTextContent(details.getCurrency() + " " + String.format("%.2f", details.getTotalAmount()));
		document.getElementById("total-tax-amount")
				.setTextContent(details.getCurrency() + " " + String.format("%.2f", details.getTotalTaxAmount()));
		document.getElementById("total-in-words").setTextContent(details.getTotalInWords());
		// Unlike the other two totals, no space separates the currency here, giving ¥212.00.
		document.getElementById("total-in-figures").setTextContent(details.getCurrency() + details.getTotalInFigures());
	}

	/**
	 * 绑定商品信息
	 */
	private void bindDetail(Element product, ChargeItem chargeItem) {
		// 货物或服务名称
		Node productName = product.getFirstChild().getNextSibling();
		// The walk assumes the row's children alternate between text nodes and elements, as
		// whitespace between tags produces: the first child is text, its next sibling is the name
		// cell, and each later cell is two siblings further on. A row without that layout can make
		// getNextSibling return null and throw. A non-element at an expected slot is skipped, and
		// the walk continues from it.
		if (productName.getNodeType() == Node.ELEMENT_NODE) {
			productName.setTextContent(chargeItem.getProductName());
		}
		// 规格型号
		Node specification = productName.getNextSibling().getNextSibling();
		if (specification.getNodeType() == Node.ELEMENT_NODE) {
			specification.setTextContent(chargeItem.getSpecification());
		}
		// 单位
		Node unit = specification.getNextSibling().getNextSibling();
		if (unit.getNodeType() == Node.ELEMENT_NODE) {
			unit.setTextContent(chargeItem.getUnit());
		}
		// 数量
		Node quantity = unit.getNextSibling().getNextSibling();
		if (quantity.getNodeType() == Node.ELEMENT_NODE) {
			// Quantity is rounded to a whole number: 1.0 prints 1, and 2.5 prints 3 because
			// Formatter rounds half up.
			quantity.setTextContent(String.format("%.0f", chargeItem.getQuantity()));
		}
		// 单价
		Node unitPrice = quantity.getNextSibling().getNextSibling();
		if (unitPrice.getNodeType() == Node.ELEMENT_NODE) {
			unitPrice.setTextContent(String.format("%.2f", chargeItem.getUnitPrice()));
		}
		// 金额
		Node amount = unitPrice.getNextSibling().getNextSibling();
		if (amount.getNodeType() == Node.ELEMENT_NODE) {
			amount.setTextContent(String.format("%.2f", chargeItem.getAmount()));
		}
		// 税率
		Node taxRate = amount.getNextSibling().getNextSibling();
		if (taxRate.getNodeType() == Node.ELEMENT_NODE) {
			// The rate is stored as a fraction and shown as a percentage, so 0.06 prints 6.00%.
			taxRate.setTextContent(String.format("%.2f", (chargeItem.getTaxRate() * 100)) + "%");
		}
		// 税额
		Node taxAmount = taxRate.getNextSibling().getNextSibling();
		if (taxAmount.getNodeType() == Node.ELEMENT_NODE) {
			taxAmount.setTextContent(String.format("%.2f", chargeItem.getTaxAmount()));
		}
	}
	
	/**
	 * 格式化校验码
	 */
	private String formatCheckCode(String checkCode) {
		// A 20-character code becomes four space-separated groups of five plus a trailing space;
		// 53587591180728739727 prints as 53587 59118 07287 39727 followed by a space. Any other
		// length is returned unchanged, and a null code throws.
		if (checkCode.length() == 20) {
			return checkCode.substring(0, 5) + " " + checkCode.substring(5, 10) 
			+ " " + checkCode.substring(10, 15) + " " + checkCode.substring(15, 20) + " ";
		}
		return checkCode;
	};
}
