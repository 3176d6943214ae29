/*
 * Checks InvoiceDetails totals built from one charge item: amount plus tax as a two-decimal figure
 * and as Chinese capital words, including zeros, negatives and a comma-decimal default locale.
 */
package com.yk.invoice.printing.pdf.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

public class InvoiceDetailsTest {

	@Test
	public void wordsSayTheAmountOfTheFigures() {
		// 1.06 + 0.06 = 1.12, read as one yuan, one jiao, two fen.
		InvoiceDetails details = details(1.06f, 0.06f);
		assertEquals("1.12", details.getTotalInFigures());
		assertEquals("壹圆壹角贰分", details.getTotalInWords());
		assertEquals("壹仟万圆整", details(10000000f, 0f).getTotalInWords());
	}

	@Test
	public void wordsCollapseZerosAndMarkNegativeTotals() {
		// 1000 + 5 = 1005: the run of zero places collapses to a single 零.
		assertEquals("壹仟零伍圆整", details(1000f, 5f).getTotalInWords());
		assertEquals("壹亿零壹仟圆整", details(100001000f, 0f).getTotalInWords());
		assertEquals("壹圆零伍分", details(1f, 0.05f).getTotalInWords());
		// -6 + 0.5 = -5.5, prefixed with 负.
		assertEquals("负伍圆伍角", details(-6f, 0.5f).getTotalInWords());
	}

	@Test
	public void figuresKeepTheDecimalPointInACommaLocale() {
		Locale locale = Locale.getDefault();
		// Germany writes decimals with a comma, so this shows the figures ignore the default
		// locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("212.00", details(200f, 12f).getTotalInFigures());
			assertEquals("贰佰壹拾贰圆整", details(200f, 12f).getTotalInWords());
		} finally {
			Locale.setDefault(locale);
		}
	}

	/** 单个收费项的发票详情 */
	private static InvoiceDetails details(float amount, float taxAmount) {
		ChargeItem item = new ChargeItem();
		item.setAmount(amount);
		item.setTaxAmount(taxAmount);
		InvoiceDetails details = new InvoiceDetails();
		details.setChargeItems(List.of(item));
		return details;
	}
}
