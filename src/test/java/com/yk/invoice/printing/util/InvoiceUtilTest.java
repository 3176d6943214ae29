/*
 * Tests InvoiceUtil against the bundled e-invoice.svg template: that every element id it fills
 * exists, how buildInvoice writes each field, and that printPDF and the example program produce a
 * PDF. A local HTTP server serves a tiny PNG for every /picture/ path and records each requested
 * path, so the tests can confirm both picture URLs were fetched during rendering. The server
 * starts once before all tests, sets the picture.server system property, and stops after them;
 * FETCHED is shared, so each test that checks it clears it first.
 */
package com.yk.invoice.printing.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.sun.net.httpserver.HttpServer;
import com.yk.invoice.printing.example.InvoicePrinting;
import com.yk.invoice.printing.pdf.model.Buyer;
import com.yk.invoice.printing.pdf.model.ChargeItem;
import com.yk.invoice.printing.pdf.model.CipherArea;
import com.yk.invoice.printing.pdf.model.Invoice;
import com.yk.invoice.printing.pdf.model.InvoiceDetails;
import com.yk.invoice.printing.pdf.model.Seller;

public class InvoiceUtilTest {

	private static final InvoiceUtil UTIL = new InvoiceUtil();
	/**
	 * Copy-on-write because the server's handler thread adds while test threads read.
	 */
	private static final List<String> FETCHED = new CopyOnWriteArrayList<>();
	private static final List<String> PICTURES = List.of("/picture/qrcode.png", "/picture/signature.png");
	private static HttpServer server;
	private static String pictureServer;

	@BeforeAll
	public static void startPictureServer() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", png);
		// Port 0 lets the system pick a free port, read back below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Answers every path under /picture/ with the same 10×10 PNG after logging the path.
		server.createContext("/picture/", exchange -> {
			FETCHED.add(exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		pictureServer = "http://127.0.0.1:" + server.getAddress().getPort();
		// Set before any test runs so code reading picture.server sees this server.
		System.setProperty("picture.server", pictureServer);
	}

	@AfterAll
	public static void stopPictureServer() {
		server.stop(0);
	}

	@Test
	public void templateCarriesEveryIdThatBuildInvoiceLooksUp() throws Exception {
		Document template = template();
		String ids = "qrCode sellerSignature machineNumber invoiceCode invoiceNumber invoiceDate checkCode note payee"
				+ " checker clerk cipher-0 cipher-1 cipher-2 cipher-3 total-amount total-tax-amount total-in-words"
				+ " total-in-figures";
		for (String party : new String[] { "buyer-", "seller-" }) {
			ids += " " + party + "name " + party + "taxpayerId " + party + "address-telephone " + party
					+ "bank-address-account";
		}
		for (int i = 0; i < 5; i++) {
			ids += " item-" + i;
		}
		// Each id buildInvoice looks up must exist in the unfilled template, five item rows
		// included; the message names a missing id.
		for (String id : ids.split(" ")) {
			assertNotNull(template.getElementById(id), id);
		}
	}

	@Test
	public void buildInvoiceFillsTheTemplate() throws Exception {
		// Six items but only five rows exist: the rows show the first five, while the totals count
		// all six.
		Document document = UTIL.buildInvoice(template(), invoice(6));
		assertEquals(pictureServer + "/picture/qrcode.png",
				document.getElementById("qrCode").getAttributeNS("http://www.w3.org/1999/xlink", "href"));
		assertEquals("050001800111", text(document, "invoiceCode"));
		// The 20-digit code is split into groups of five, each followed by a space.
		assertEquals("53587 59118 07287 39727 ", text(document, "checkCode"));
		assertEquals("地址 000-00000000", text(document, "buyer-address-telephone"));
		assertEquals("银行 108837646092", text(document, "buyer-bank-address-account"));
		// 销方字段全为空
		assertEquals("", text(document, "seller-name"));
		assertEquals("", text(document, "seller-taxpayerId"));
		// With both halves null, the paired line's element is removed, not left blank.
		assertNull(document.getElementById("seller-address-telephone"));
		assertNull(document.getElementById("seller-bank-address-account"));
		assertEquals("c3", text(document, "cipher-3"));
		for (int i = 0; i < 5; i++) {
			// Name, specification, unit, quantity 1.5 shown as 2, price 100.00, amount 100.00,
			// rate 6.00% and tax 6.00, with no separators.
			assertEquals("服务*次2100.00100.006.00%6.00", text(document, "item-" + i));
		}
		// Six items: 6 × 100 = 600 and 6 × 6 = 36, so the total is 636; the figures drop the space
		// after the currency sign.
		assertEquals("¥ 600.00", text(document, "total-amount"));
		assertEquals("¥ 36.00", text(document, "total-tax-amount"));
		assertEquals("陆佰叁拾陆圆整", text(document, "total-in-words"));
		assertEquals("¥636.00", text(document, "total-in-figures"));
	}

	@Test
	public void pairedLinePrintsThePartThatIsThere() throws Exception {
		Invoice invoice = invoice(1);
		// Each pair has one half removed or one half supplied, so just that half prints, without a
		// space.
		invoice.getBuyer().setAddress(null);
		invoice.getBuyer().setBankAccount(null);
		invoice.getSeller().setAddress("销方地址");
		invoice.getSeller().setBankAccount("123904704910702");
		Document document = UTIL.buildInvoice(template(), invoice);
		assertEquals("000-00000000", text(document, "buyer-address-telephone"));
		assertEquals("银行", text(document, "buyer-bank-address-account"));
		assertEquals("销方地址", text(document, "seller-address-telephone"));
		assertEquals("123904704910702", text(document, "seller-bank-address-account"));
	}

	@Test
	public void checkCodeAndCiphersOfOtherLengthAreLeftAsTheyAre() throws Exception {
		Invoice invoice = invoice(1);
		// Ten digits is not the grouped length, so the code prints unchanged; three ciphers leave
		// cipher-0 blank.
		invoice.setCheckCode("5358759118");
		invoice.getCipherArea().setCiphers(new String[] { "c0", "c1", "c2" });
		Document document = UTIL.buildInvoice(template(), invoice);
		assertEquals("5358759118", text(document, "checkCode"));
		assertEquals("", text(document, "cipher-0"));
	}

	@Test
	public void printPDFToStreamFetchesBothPictures() throws Exception {
		// Cleared so pictures fetched by earlier tests cannot satisfy the check.
		FETCHED.clear();
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		UTIL.printPDF(UTIL.buildInvoice(template(), invoice(1)), pdf);
		// ISO-8859-1 maps each byte to one char, so the header reads as %PDF.
		assertTrue(pdf.toString("ISO-8859-1").startsWith("%PDF"));
		assertTrue(FETCHED.containsAll(PICTURES), FETCHED.toString());
	}

	@Test
	public void exampleWritesTheSampleInvoiceAsPDF() throws Exception {
		FETCHED.clear();
		// Deleted first so a file from an earlier run cannot pass.
		Files.deleteIfExists(Paths.get("e-invoice.pdf"));
		InvoicePrinting.main(new String[0]);
		assertTrue(new String(Files.readAllBytes(Paths.get("e-invoice.pdf")), "ISO-8859-1").startsWith("%PDF"));
		assertTrue(FETCHED.containsAll(PICTURES), FETCHED.toString());
	}

	private static Document template() throws Exception {
		// Loaded from the classpath resource URL on each call.
		return UTIL.getInvoiceDocument(InvoiceUtil.class.getResource("/e-invoice.svg").toString());
	}

	private static String text(Document document, String id) {
		// Throws NullPointerException if the id is absent, so removed elements are checked with
		// getElementById directly.
		return document.getElementById(id).getTextContent();
	}

	/** 测试发票: 买方字段齐全，销方字段全为空 */
	private static Invoice invoice(int itemCount) {
		Buyer buyer = new Buyer();
		buyer.setAddress("地址");
		buyer.setTelephone("000-00000000");
		buyer.setBankAddress("银行");
		buyer.setBankAccount("108837646092");
		CipherArea cipherArea = new CipherArea();
		cipherArea.setCiphers(new String[] { "c0", "c1", "c2", "c3" });
		ChargeItem item = new ChargeItem();
		item.setProductName("服务");
		item.setSpecification("*");
		item.setUnit("次");
		item.setQuantity(1.5f);
		item.setUnitPrice(100d);
		item.setAmount(100f);
		item.setTaxRate(0.06f);
		item.setTaxAmount(6f);
		InvoiceDetails details = new InvoiceDetails();
		// nCopies repeats the same item instance itemCount times.
		details.setChargeItems(Collections.nCopies(itemCount, item));
		details.setCurrency("¥");
		Invoice invoice = new Invoice();
		invoice.setBuyer(buyer);
		invoice.setSeller(new Seller());
		invoice.setCipherArea(cipherArea);
		invoice.setInvoiceDetails(details);
		invoice.setInvoiceCode("050001800111");
		invoice.setCheckCode("53587591180728739727");
		invoice.setQrCode(pictureServer + "/picture/qrcode.png");
		invoice.setSellerSignature(pictureServer + "/picture/signature.png");
		return invoice;
	}
}
