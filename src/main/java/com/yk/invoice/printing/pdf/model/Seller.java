/*
 * Holds the seller block of an invoice as six mutable strings with plain getters and setters and
 * no checks. An empty seller prints blank name and taxpayer lines and drops the address-telephone
 * and bank-account lines, and a single non-null half of either pair prints alone.
 */
package com.yk.invoice.printing.pdf.model;

/**
 * 销方实体
 */
public class Seller {

	// 公司名称
	private String sellerName;
	// 纳税人识别号/统一社会信用代码
	private String taxpayerId;
	// 地址
	private String address;
	// 电话
	private String telephone;
	// 开户银行
	private String bankAddress;
	// 银行账号
	private String bankAccount;
	
	public String getSellerName() {
		return sellerName;
	}
	
	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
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
