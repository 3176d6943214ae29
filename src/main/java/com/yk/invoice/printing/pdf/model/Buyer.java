/*
 * Holds the buyer block of an invoice as six mutable strings with plain getters and setters and no
 * validation, so any field may be null. The tests show address with telephone, and bank with
 * account, each printed on one shared template line, with a null half leaving just the other part.
 */
package com.yk.invoice.printing.pdf.model;

/**
 * 买方实体
 */
public class Buyer {

	// 买方名称
	private String buyerName;
	// 纳税人识别号/统一社会信用代码号
	private String taxpayerId;
	// 地址
	private String address;
	// 电话
	private String telephone;
	// 开户银行地址
	private String bankAddress;
	// 银行账号
	private String bankAccount;
	
	public String getBuyerName() {
		return buyerName;
	}
	
	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}
	
	public String getTaxpayerId() {
		return taxpayerId;
	}
	
	public void setTaxpayerId(String taxpayerId) {
		this.taxpayerId = taxpayerId;
	}
	
	public String getAddress() {
		return address;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getTelephone() {
		return telephone;
	}
	
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
	public String getBankAddress() {
		return bankAddress;
	}
	
	public void setBankAddress(String bankAddress) {
		this.bankAddress = bankAddress;
	}
	
	public String getBankAccount() {
		return bankAccount;
	}
	
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}
}
