/*
 * Checks how UrlUtils turns a link found on a page into an absolute URL. resolveLink resolves the
 * link against the page URL, normalises host and port, applies the rewriting rules of a
 * SpiderURLReWritingConfig and returns null for a mailto link. addDefaultScheme and normaliseUrl
 * handle URLs that are typed in.
 */
package seo.spider.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URL;

import org.junit.Test;

import seo.spider.config.SpiderURLReWritingConfig;
import seo.spider.config.SpiderURLRegexRule;

public class UrlUtilsTest {

	@Test
	public void resolvesRelativeLinksAgainstThePage() throws Exception {
		// The base has an uppercase host and an explicit port 80. Every expected result below has
		// a lowercase host and no port, even with the empty config.
		URL base = new URL("http://Site.test:80/a/b/page.html?x=1");
		SpiderURLReWritingConfig none = new SpiderURLReWritingConfig();
		assertEquals("http://site.test/a/c.html", UrlUtils.resolveLink("../c.html", base, none).toString());
		assertEquals("http://site.test/a/b/page.html?y=2", UrlUtils.resolveLink("?y=2", base, none).toString());
		assertEquals("http://other.test/", UrlUtils.resolveLink("http://OTHER.test", base, none).toString());
		assertNull(UrlUtils.resolveLink("mailto:a@site.test", base, none));
		// A trailing .. segment climbs one level, so /a/b/.. gives /a/, while .. inside a segment
		// name such as v1..2 stays as plain text.
		assertEquals("http://site.test/a/", UrlUtils.resolveLink("/a/b/..", base, none).toString());
		assertEquals("http://site.test/v1..2/x.html", UrlUtils.resolveLink("/v1..2/x.html", base, none).toString());
	}

	@Test
	public void rewritesByTheConfiguredRules() throws Exception {
		SpiderURLReWritingConfig config = new SpiderURLReWritingConfig();
		config.mConvertToLowercase = true;
		config.mRemoveeParameters.add("sid");
		config.mRegexRules.add(new SpiderURLRegexRule("/old/", "/new/"));
		// The expected result shows sid=9 removed so only id=2 remains, the path lowercased, and
		// /old/ replaced by /new/.
		URL rewritten = UrlUtils.resolveLink("/OLD/Page?sid=9&id=2", new URL("http://site.test/"), config);
		assertEquals("http://site.test/new/page?id=2", rewritten.toString());
	}

	@Test
	public void addsADefaultSchemeAndRejectsHostlessUrls() throws Exception {
		assertEquals("http://site.test/", UrlUtils.addDefaultScheme("site.test"));
		// normaliseUrl must throw MalformedURLException for an empty host. The AssertionError is
		// thrown only if the call returns, and the catch below does not catch it.
		try {
			UrlUtils.normaliseUrl("http:///nohost");
			throw new AssertionError("accepted a url without a host");
		} catch (java.net.MalformedURLException expected) {
			// refused as the input field does
		}
	}
}
