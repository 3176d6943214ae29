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

public class QRCodeUtilTest {

	@Test
	public void encodeWritesQRCodeThatDecodesToContent(@TempDir Path dir) throws Exception {
		String content = "01,10,050001800111,09310521,62.08,20180824,53587591180728739727,E841";
		QRCodeUtil.encode(content, dir.toString());
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
				new BufferedImageLuminanceSource(ImageIO.read(new File(dir.toFile(), "qrcode.png")))));
		assertEquals(content, new QRCodeReader().decode(bitmap).getText());
	}
}
