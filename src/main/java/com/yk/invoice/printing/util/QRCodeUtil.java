/*
 * Renders a text as a 300-pixel square QR code and saves it as qrcode.png in the given folder,
 * with ZXing building the bit matrix and writing the PNG; any encoding or I/O error is thrown to
 * the caller.
 */
package com.yk.invoice.printing.util;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 二维码工具类
 */
public class QRCodeUtil {

	// 二维码边长（像素）
	private static final int SIZE = 300;

	/**
	 * 生成二维码图片: destPath 目录下的 qrcode.png
	 */
	public static void encode(String content, String destPath) throws Exception {
		// 编码参数
		Map<EncodeHintType, Object> hints = new HashMap<>();
		// UTF-8 so non-ASCII text such as Chinese encodes as written.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// A quiet zone of one module around the code.
		hints.put(EncodeHintType.MARGIN, 1);
		// 生成二维码矩阵
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
		// 写入图片文件
		MatrixToImageWriter.writeToPath(matrix, "png", Paths.get(destPath, "qrcode.png"));
	}
}
