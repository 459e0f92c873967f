package seo.spider.spider;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.text.html.parser.ParserDelegator;

import seo.spider.config.SpiderURLReWritingConfig;
import seo.spider.data.SpiderData;

/**
 * Parse links out of the HTML using the "ParserDelegator".
 */
public class HtmlLinkParser {

	private static final Logger logger = Logger.getLogger(HtmlLinkParser.class.getName());
	private SpiderData spiderUrl;
	private URL baseUrl;
	private UrlScope scope;
	private SpiderURLReWritingConfig config;

	public HtmlLinkParser(SpiderData spiderUrl, URL baseUrl, UrlScope scope, SpiderURLReWritingConfig config) {
		this.spiderUrl = spiderUrl;
		this.baseUrl = baseUrl;
		this.scope = scope;
		this.config = config;
	}

	public final void parseHtml(String html) {
		// Some times javascript can end flush against a html <tag> which
		// breaks.
		// <html><head></head><body><script
		// type="text/javascript">var myUrl =
		// "http://bbc.co.uk";</script><script type="text/javascript">var x =
		// 1; var y = 2;
		// if (x>y) {} </script><a href="/test">link-text</a></body></html>
		// Stop this from happening by adding a space after.
		html = html.replaceAll("</script><", "</script> <");

		StringReader stringReader = new StringReader(html);

		PageHtmlParser callback = new PageHtmlParser(spiderUrl, baseUrl, scope, config);
		ParserDelegator delegator = new ParserDelegator();

		try {
			delegator.parse(stringReader, callback, true);
		} catch (IOException e) {
			logger.warning("Error when reading HTML. url='" + spiderUrl.getUrl() + "' error='" + e.toString()
					+ "'");
		} catch (StackOverflowError e) {
			logger.warning("Error when reading HTML. url='" + spiderUrl.getUrl() + "' error='" + e.toString()
					+ "'");
		}
	}
}
