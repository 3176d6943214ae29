/*
 * Gathers everything one invoice page prints: the buyer, seller, cipher area and line details as
 * nested objects, plus header codes, date, note, signer names and two picture URLs as strings. It
 * is a plain mutable holder with no checks, so each part may be null until set, and the tests fill
 * the SVG template from it.
 */
package com.yk.invoice.printing.pdf.model;

/**
 * 发票实体
 */
public class Invoice {

	// 买方
	private Buyer buyer;
	// 销方
	private Seller seller;
	// 密文区
	private CipherArea cipherArea;
	// 发票详情
	private InvoiceDetails invoiceDetails;
	// 机器编号
	private String machineNumber;
	// 发票代码
	private String invoiceCode;
	// 发票号码
	private String invoiceNumber;
	// 开票日期
	private String invoiceDate;
	// 校验码
	private String checkCode;
	// 备注
	private String note;
	// 收款人
	private String payee;
	// 复核人
	private String checker;
	// 开票人
	private String clerk;
	// 二维码
	private String qrCode;
	// 销方签章
	private String sellerSignature;
	
	public Buyer getBuyer() {
		return buyer;
	}
	
	public void setBuyer(Buyer buyer) {
		this.buyer = buyer;
	}
	
	public Seller getSeller() {
		return seller;
	}
	
	public void setSeller(Seller seller) {
		this.seller = seller;
	}
	
	/**
	 * Needs exactly four ciphers for the cipher boxes to be filled; with three, the tests find the
	 * boxes empty.
	 */
	public CipherArea getCipherArea() {
		return cipherArea;
	}
	
	public void setCipherArea(CipherArea cipherArea) {
		this.cipherArea = cipherArea;
	}
	
	public InvoiceDetails getInvoiceDetails() {
		return invoiceDetails;
	}
	
	public void setInvoiceDetails(InvoiceDetails invoiceDetails) {
		this.invoiceDetails = invoiceDetails;
	}
	
	public String getMachineNumber() {
		return machineNumber;
	}
	
	public void setMachineNumber(String machineNumber) {
		this.machineNumber = machineNumber;
	}
	
	public String getInvoiceCode() {
		return invoiceCode;
	}
	
	public void setInvoiceCode(String invoiceCode) {
		this.invoiceCode = invoiceCode;
	}
	
	public String getInvoiceNumber() {
		return invoiceNumber;
	}
	
	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}
	
	public String getInvoiceDate() {
		return invoiceDate;
	}
	
	public void setInvoiceDate(String invoiceDate) {
		this.invoiceDate = invoiceDate;
	}
	
	/**
	 * A 20-digit code prints in groups of five, e.g. 53587591180728739727 as "53587 59118 07287
	 * 39727 "; a 10-digit code prints as is.
	 */
	public String getCheckCode() {
		return checkCode;
	}
	
	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}
	
	public String getNote() {
		return note;
	}
	
	public void setNote(String note) {
		this.note = note;
	}
	
	public String getPayee() {
		return payee;
	}
	
	public void setPayee(String payee) {
		this.payee = payee;
	}
	
	public String getChecker() {
		return checker;
	}
	
	public void setChecker(String checker) {
		this.checker = checker;
	}
	
	public String getClerk() {
		return clerk;
	}
	
	public void setClerk(String clerk) {
		this.clerk = clerk;
	}
	
	/**
	 * This and the seller signature are picture URLs: the page links the QR code at this URL, and
	 * both pictures are fetched when the PDF is rendered.
	 */
	public String getQrCode() {
		return qrCode;
	}
	
	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
	
	public String getSellerSignature() {
		return sellerSignature;
	}
	
	public void setSellerSignature(String sellerSignature) {
		this.sellerSignature = sellerSignature;
	}
}
