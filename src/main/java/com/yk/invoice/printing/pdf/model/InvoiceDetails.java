/*
 * Holds an invoice's charge items and derives every total from them on demand. The sum getters
 * loop over the list on each call and overwrite their backing fields, so values given to the total
 * setters are replaced at the next get. getTotalInFigures formats amount plus tax to two decimals.
 * getTotalInWords passes that string to toChinaUpper, which spells the integer digits with
 * positional units, adds 角 and 分 for the first two decimals, and lets dispose collapse the
 * redundant zeros and units.
 */
package com.yk.invoice.printing.pdf.model;

import java.util.List;
import java.util.Locale;

/**
 * 发票详情实体
 */
public class InvoiceDetails {

	// 收费项列表
	private List<ChargeItem> chargeItems;
	
	// 价税合计
	private float totalAmount;
	private float totalTaxAmount;
	private String totalInFigures;
	private String totalInWords;
	// 货币单位
	private String currency;
	
	public List<ChargeItem> getChargeItems() {
		return chargeItems;
	}
	
	public void setChargeItems(List<ChargeItem> chargeItems) {
		this.chargeItems = chargeItems;
	}
	
	public float getTotalAmount() {
		totalAmount = 0;
		// chargeItems must be set before any total is read: a null list throws
		// NullPointerException, while an empty list gives 0.
		for (ChargeItem chargeItem : chargeItems) {
			totalAmount += chargeItem.getAmount();
		}
		return totalAmount;
	}
	
	public void setTotalAmount(float totalAmount) {
		this.totalAmount = totalAmount;
	}
	
	public float getTotalTaxAmount() {
		totalTaxAmount = 0;
		for (ChargeItem chargeItem : chargeItems) {
			totalTaxAmount += chargeItem.getTaxAmount();
		}
		return totalTaxAmount;
	}
	
	public void setTotalTaxAmount(float totalTaxAmount) {
		this.totalTaxAmount = totalTaxAmount;
	}
	
	public String getTotalInFigures() {
		// Locale.ROOT keeps the decimal separator a dot, which toChinaUpper splits on. For
		// example, amount 200 and tax 12 give 212.00.
		totalInFigures = String.format(Locale.ROOT, "%.2f", (getTotalAmount() + getTotalTaxAmount()));
		return totalInFigures;
	}
	
	public void setTotalInFigures(String totalInFigures) {
		this.totalInFigures = totalInFigures;
	}
	
	public String getTotalInWords() {
		try {
			// 转换小写金额，大写与小写金额一致
			totalInWords = toChinaUpper(getTotalInFigures());
		} catch (Exception e) {
			// On a format error the stack trace is printed, and the method returns whatever
			// totalInWords held before, which is null if nothing has ever set it.
			e.printStackTrace();
		}
		return totalInWords;
	}
	
	public void setTotalInWords(String totalInWords) {
		this.totalInWords = totalInWords;
	}
	
	public String getCurrency() {
		return currency;
	}
	
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	private String toChinaUpper(String money) throws Exception {
		// dispose start
		if (money.indexOf(".") > 0) {
			// Only when a dot is present, this strips trailing zeros and then a bare dot: 212.00
			// becomes 212, and 62.50 becomes 62.5.
			money = money.replaceAll("0+?$", "");
			money = money.replaceAll("[.]$", "");
		}
		boolean lessZero = false;
		if (money.startsWith("-")) {
			money = money.substring(1);
			lessZero = true;
		}
		if (!money.matches("^[0-9]*$|^0+\\.[0-9]+$|^[1-9]+[0-9]*$|^[1-9]+[0-9]*.[0-9]+$")) {
			throw new Exception("钱数格式错误！");
		}
		// dispose end
		// split start
		String[] part = money.split("\\.");
		String integerData = part[0];
		String decimalData = (part.length > 1) ? part[1] : "";
		// split end
		// trim zero start
		if (integerData.matches("^0+$")) {
			integerData = "0";
		} else {
			if (integerData.matches("^0+(\\d+)$")) {
				integerData = integerData.replaceAll("^0+(\\d+)$", "$1");
			}
		}
		// trim zero end
		// integer data start
		StringBuilder integer = new StringBuilder();
		for (int i = 0; i < integerData.length(); i++) {
			char perChar = integerData.charAt(i);
			integer.append(upperNumber(perChar));
			// The unit depends on the digit's distance from the right end. For 212, positions 2, 1
			// and 0 give 佰, 拾 and 圆, which builds 贰佰壹拾贰圆 before dispose runs.
			integer.append(upperUnit(integerData.length() - i - 1));
		}
		// integer data end
		// decimal data start
		StringBuilder decimal = new StringBuilder("");
		if (part.length > 1 && !"00".equals(decimalData)) {
			// Only the first two decimal digits are spelled, as 角 and then 分. For 62.08 this
			// appends 零角捌分.
			int length = (decimalData.length() >= 2) ? 2 : decimalData.length();
			for (int i = 0; i < length; i++) {
				char perChar = decimalData.charAt(i);
				decimal.append(upperNumber(perChar));
				if (i == 0) {
					decimal.append('角');
				}
				if (i == 1) {
					decimal.append('分');
				}
			}
		}
		// decimal data end
		// redundant character dispose start
		String result = integer.toString() + decimal.toString();
		// For 62.08, dispose turns 陆拾贰圆零角捌分 into 陆拾贰圆零捌分. For 212, it turns 贰佰壹拾贰圆 into 贰佰壹拾贰圆整.
		result = dispose(result);
		// add '负' start
		if (lessZero && !"零圆整".equals(result)) {
			result = "负" + result;
		}
		// add '负' end
		// redundant character dispose end
		return result;
	}
	
	/**
	 * 转化一位数字
	 */
	private char upperNumber(char number) {
		switch (number) {
		case '0':
			return '零';
		case '1':
			return '壹';
		case '2':
			return '贰';
		case '3':
			return '叁';
		case '4':
			return '肆';
		case '5':
			return '伍';
		case '6':
			return '陆';
		case '7':
			return '柒';
		case '8':
			return '捌';
		case '9':
			return '玖';
		default:
			return '0';
		}
	};
	
	/**
	 * 转换数位单位
	 */
	private char upperUnit(int index) {
		// Positions 0 to 8 map directly to 圆 through 亿. Above 8 the cycle restarts at 拾 with a
		// period of 8, so position 9 gives 拾, 12 gives 万 and 16 gives 亿 again.
		int realIndex = index % 9;
		if (index > 8) {
			realIndex = (index - 9) % 8;
			realIndex++;
		}
		switch (realIndex) {
		case 0:
			return '圆';
		case 1:
			return '拾';
		case 2:
			return '佰';
		case 3:
			return '仟';
		case 4:
			return '万';
		case 5:
			return '拾';
		case 6:
			return '佰';
		case 7:
			return '仟';
		case 8:
			return '亿';
		default:
			return '0';
		}
	};
	
	/**
	 * 处理冗余字符
	 */
	private String dispose(String result) {
		// First deletes the ASCII 0 fallback characters from upperNumber. It then merges runs of
		// zero places, so a stretch of skipped places reads as a single 零.
		result = result.replaceAll("0", "");
		result = result.replaceAll("零仟零佰零拾|零仟零佰|零佰零拾|零仟|零佰|零拾", "零");
		result = result.replaceAll("零+", "零").replace("零亿", "亿");
		result = (result.matches("^.*亿零万[^零]仟.*$")) ? result.replace("零万", "零") : result.replace("零万", "万");
		result = result.replace("亿万", "亿");
		result = result.replace("零角", "零").replace("零分", "");
		result = result.replaceAll("(^[零圆]*)(.+$)", "$2");
		result = result.replaceAll("(^.*)([零]+圆)(.+$)", "$1圆零$3");
		// Whole amounts end in 圆整. For 0.00 the earlier steps leave only 圆, which becomes 圆整 here
		// and 零圆整 on the next line.
		result = result.replaceAll("圆零角零分|圆零角$|圆$|^零$|圆零$|零圆$","圆整");
		result = result.replaceAll("^圆整$","零圆整");
		return result;
	};
}
