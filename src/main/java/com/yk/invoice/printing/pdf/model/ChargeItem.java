/*
 * Holds one invoice line: name, specification and unit as text, and quantity, unit price, amount,
 * tax rate and tax amount as numbers, all set independently with no checks between them.
 */
package com.yk.invoice.printing.pdf.model;

/**
 * 收费项实体
 */
public class ChargeItem {

	// 货物或服务名称
	private String productName;
	// 规格型号
	private String specification;
	// 单位
	private String unit;
	// 数量
	private float quantity;
	// 单价
	private double unitPrice;
	// 金额
	private float amount;
	// 税率
	private float taxRate;
	// 税额
	private float taxAmount;
	
	public String getProductName() {
		return productName;
	}
	
	public void setProductName(String productName) {
		this.productName = productName;
	}
	
	public String getSpecification() {
		return specification;
	}
	
	public void setSpecification(String specification) {
		this.specification = specification;
	}
	
	public String getUnit() {
		return unit;
	}
	
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	public float getQuantity() {
		return quantity;
	}
	
	public void setQuantity(float quantity) {
		this.quantity = quantity;
	}
	
	public double getUnitPrice() {
		return unitPrice;
	}
	
	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}
	
	/**
	 * Stored, not derived: the tests set quantity 1.5 at price 100 with amount 100, and totals add
	 * these stored amounts.
	 */
	public float getAmount() {
		return amount;
	}
	
	public void setAmount(float amount) {
		this.amount = amount;
	}
	
	/**
	 * A fraction, not a percent; 0.06 prints as 6.00%.
	 */
	public float getTaxRate() {
		return taxRate;
	}
	
	public void setTaxRate(float taxRate) {
		this.taxRate = taxRate;
	}
	
	public float getTaxAmount() {
		return taxAmount;
	}
	
	public void setTaxAmount(float taxAmount) {
		this.taxAmount = taxAmount;
	}
}
