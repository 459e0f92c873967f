/*
 * Writes raw bytes to a temporary file and loads it with UrlListLoader under a UrlListReaderConfig
 * made of a unicode flag and a file type. It compares the URLs from getUrls with the expected
 * list, in order, for plain text, CSV, UTF-16LE CSV and XML sitemap input.
 */
package seo.spider.urllist;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UrlListLoaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each call writes a new file from tmp, so calls never share content.
	 */
	private Object load(byte[] content, boolean unicode, int type) throws Exception {
		File file = tmp.newFile();
		FileOutputStream out = new FileOutputStream(file);
		out.write(content);
		out.close();
		UrlListLoader loader = new UrlListLoader();
		loader.loadFile(file, new UrlListReaderConfig(unicode, type));
		return loader.getUrls();
	}

	@Test
	public void plainTextWithUtf8BomSkipsTheBomAndMalformedLines() throws Exception {
		byte[] text = "http://a.test/x\nnot a url\nhttps://B.test\n".getBytes("UTF-8");
		byte[] withBom = new byte[text.length + 3];
		withBom[0] = (byte) 0xEF;
		withBom[1] = (byte) 0xBB;
		withBom[2] = (byte) 0xBF;
		System.arraycopy(text, 0, withBom, 3, text.length);
		assertEquals(Arrays.asList("http://a.test/x", "https://b.test/"),
				load(withBom, false, UrlListReaderConfig.FILE_TYPE_TXT));
	}

	@Test
	public void csvSplitsOnCommasAndSpacesAndDropsQuotes() throws Exception {
		// Quotes are stripped and the line is split at the comma and at the space, and words is
		// not a URL so it is dropped.
		byte[] csv = "\"http://a.test/1\",\"http://a.test/2\" words\n".getBytes("UTF-8");
		assertEquals(Arrays.asList("http://a.test/1", "http://a.test/2"),
				load(csv, false, UrlListReaderConfig.FILE_TYPE_CSV));
	}

	@Test
	public void adWordsCsvIsReadAsUtf16le() throws Exception {
		// unicode set to true reads UTF-16LE. The byte order mark is skipped and Keyword is
		// dropped, leaving the one URL.
		byte[] csv = "\uFEFFKeyword,http://a.test/ad\n".getBytes("UTF-16LE");
		assertEquals(Arrays.asList("http://a.test/ad"), load(csv, true, UrlListReaderConfig.FILE_TYPE_CSV));
	}

	@Test
	public void sitemapXmlReadsEachLoc() throws Exception {
		// One entry for each loc, in document order, and priority is ignored.
		byte[] xml = ("<?xml version=\"1.0\"?><urlset><url><loc>http://a.test/p</loc><priority>1</priority></url>"
				+ "<url><loc>http://a.test/q</loc></url></urlset>").getBytes("UTF-8");
		assertEquals(Arrays.asList("http://a.test/p", "http://a.test/q"),
				load(xml, false, UrlListReaderConfig.FILE_TYPE_XML));
	}
}
