/*
 * Round-trips QRCodeUtil output: encodes a fixed comma-separated string, decodes the written
 * qrcode.png with ZXing's reader, and expects the same text, both in a temporary folder and via
 * the example program in the working folder.
 */
package com.yk.invoice.printing.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yk.invoice.printing.example.QRCodePrinting;

public class QRCodeUtilTest {

	private static final String CONTENT = "01,10,050001800111,09310521,62.08,20180824,53587591180728739727,E841";

	@Test
	public void encodeWritesQRCodeThatDecodesToContent(@TempDir Path dir) throws Exception {
		QRCodeUtil.encode(CONTENT, dir.toString());
		assertEquals(CONTENT, decode(new File(dir.toFile(), "qrcode.png")));
	}

	@Test
	public void exampleWritesQRCodeInCurrentFolder() throws Exception {
		File qrCode = new File("qrcode.png");
		// Removed first so a stale file cannot make the check pass.
		qrCode.delete();
		QRCodePrinting.main(new String[0]);
		assertEquals(CONTENT, decode(qrCode));
	}

	private static String decode(File png) throws Exception {
		// Converts the image to luminance, then to black and white with HybridBinarizer before
		// QRCodeReader decodes it.
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(ImageIO.read(png))));
		return new QRCodeReader().decode(bitmap).getText();
	}
}
