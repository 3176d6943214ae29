/*
 * Wraps the cipher-text lines; four fill cipher-0 to cipher-3, three leave them empty.
 */
package com.yk.invoice.printing.pdf.model;

/**
 * 密文区实体
 */
public class CipherArea {

	// 密文
	private String[] ciphers;
	
	public String[] getCiphers() {
		return ciphers;
	}
	
	public void setCiphers(String[] ciphers) {
		this.ciphers = ciphers;
	}
}
