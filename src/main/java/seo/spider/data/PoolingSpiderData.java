/*
 * Wraps another SpiderData and forwards every call to it. Most string arguments first pass through
 * StringPool.intern, so that equal strings from many crawled pages can share one instance. Getters
 * return the delegate's values unchanged. Several adders check the size of the delegate's list and
 * silently drop input once a cap is reached: titles, anchor texts, alt texts, meta refreshes and
 * redirects stop at 2, and headings and metas stop at 20. Link, image and meta objects are rebuilt
 * from pooled strings before they are forwarded, so the caller's objects are not changed.
 */
package seo.spider.data;

import java.util.List;

import seo.spider.util.StringPool;

/**
 * A pooling wrapper for {@link SpiderData}.
 */
public final class PoolingSpiderData implements SpiderData {

	/**
	 * Constructor with reference to pool and delegate.
	 * @param pool Pool to lookup strings
	 * @param delegate Delegate to forward too
	 */
	public PoolingSpiderData(final StringPool pool, final SpiderData delegate) {
		// Neither reference is checked here, so a null pool or delegate only fails with a
		// NullPointerException at the first call that uses it.
		this.stringPool = pool;
		this.delegate = delegate;
	}

	/** Pool to lookup strings. */
	private StringPool stringPool;

	/** Delegate to forward too. */
	private SpiderData delegate;

	@Override
	public void addTitle(final String title) {
		// The cap reads the delegate's current list size. With two titles stored, a third call
		// returns without interning or forwarding anything.
		if (this.delegate.getTitles().size() < 2) {
			String poolTitle = this.stringPool.intern(title);
			delegate.addTitle(poolTitle);
		}
	}

	@Override
	public void appendTitle(final String title) {
		// Unlike addTitle, this forwards with no size check.
		String poolTitle = this.stringPool.intern(title);
		delegate.appendTitle(poolTitle);
	}

	@Override
	public List getTitles() {
		return this.delegate.getTitles();
	}

	@Override
	public String getMetaDescription() {
		return this.delegate.getMetaDescription();
	}

	@Override
	public int getStatusCode() {
		return this.delegate.getStatusCode();
	}

	@Override
	public String getCharset() {
		return this.delegate.getCharset();
	}

	@Override
	public String getUrl() {
		return this.delegate.getUrl();
	}

	@Override
		 public final List getInlinks() {
		return this.delegate.getInlinks();
	}

	@Override
	public final List getOutlinks() {
		return this.delegate.getOutlinks();
	}

	@Override
	public final List getImages() {
		return this.delegate.getImages();
	}

	@Override
	public final List getMetas() {
		return this.delegate.getMetas();
	}

	@Override
	public final List getCssLinks() {
		return this.delegate.getCssLinks();
	}

	@Override
	public final List getJsLinks() {
		return this.delegate.getJsLinks();
	}

	@Override
	public final List getSwfLinks() {
		return this.delegate.getSwfLinks();
	}

	@Override
	public int getDepth() {
		return this.delegate.getDepth();
	}

	@Override
	public boolean isIndexable() {
		return this.delegate.isIndexable();
	}

	@Override
	public void addHeading(final String heading) {
		// Headings get a larger cap: the 21st and later headings are dropped before interning.
		if (this.delegate.getHeadings().size() < 20) {
			String poolHeading = this.stringPool.intern(heading);
			delegate.addHeading(poolHeading);
		}
	}

	/**
	 * Builds a new HyperLink with source, destination, link text and alt text interned and the
	 * follow flag copied. addInlink, addOutlink and addExternalLink forward this copy and never
	 * the caller's instance.
	 */
	private HyperLink copyLink(final HyperLink hyperlink) {
		String source = this.stringPool.intern(hyperlink.source);
		String destination = this.stringPool.intern(hyperlink.destination);
		String linkText = this.stringPool.intern(hyperlink.linkText);
		String altText = this.stringPool.intern(hyperlink.altText);

		return new HyperLink(source, destination, linkText, altText, hyperlink.follow);
	}

	@Override
	public void addInlink(final HyperLink hyperlink) {
		HyperLink poolLink = copyLink(hyperlink);
		delegate.addInlink(poolLink);
	}

	@Override
	public void addOutlink(final HyperLink hyperlink) {
		HyperLink poolLink = copyLink(hyperlink);
		delegate.addOutlink(poolLink);
	}

	@Override
	public void addAnchorText(final String anchor) {
		// Anchor texts stop at 2, checked against the delegate's stored list.
		if (this.delegate.getAnchorTexts().size() < 2) {
			String poolAnchor = this.stringPool.intern(anchor);
			delegate.addAnchorText(poolAnchor);
		}
	}

	@Override
	public void addAltText(final String alt) {
		// Alt texts are capped at 2 in the same way.
		if (this.delegate.getAltTexts().size() < 2) {
			String poolAlt = this.stringPool.intern(alt);
			delegate.addAltText(poolAlt);
		}
	}

	@Override
	public void addMeta(final Meta paramMeta) {
		// Up to 20 metas are kept. Name and content are both interned into a new Meta; mName has
		// package access, so this class can read it directly.
		if (this.delegate.getMetas().size() < 20) {
			Meta poolMeta = new Meta(this.stringPool.intern(paramMeta.mName), this.stringPool.intern(paramMeta.mContent));
			delegate.addMeta(poolMeta);
		}
	}

	@Override
	public void addMetaRefresh(final MetaRefresh paramMetaRefresh) {
		// At most 2 meta refreshes are kept. mFullUrl is interned as well and is the empty string
		// when the one-argument MetaRefresh constructor was used.
		if (this.delegate.getMetaRefreshes().size() < 2) {
			MetaRefresh poolRef = new MetaRefresh(this.stringPool.intern(paramMetaRefresh.mContent), this.stringPool.intern(paramMetaRefresh.mFullUrl));
			delegate.addMetaRefresh(poolRef);
		}
	}

	@Override
	public void addCssLink(final CSSLink cssLink) {
		// CSS and SWF links have final fields, so the pooled strings go into a new object.
		CSSLink poolCss = new CSSLink(this.stringPool.intern(cssLink.mSource), this.stringPool.intern(cssLink.mDestination));
		delegate.addCssLink(poolCss);
	}

	@Override
	public void addSwfLink(final SWFLink swfLink) {
		SWFLink poolSwf = new SWFLink(this.stringPool.intern(swfLink.mSource), this.stringPool.intern(swfLink.mDestination));
		delegate.addSwfLink(poolSwf);
	}

	@Override
	public void addImage(final Image image) {
		// Images are rebuilt with all three strings interned and are not capped.
		Image poolImage = new Image(this.stringPool.intern(image.source), this.stringPool.intern(image.destination), this.stringPool.intern(image.altText));
		delegate.addImage(poolImage);
	}

	@Override
	public void addJsLink(final JSLink jsLink) {
		JSLink poolJs = new JSLink(jsLink.mSource, jsLink.mDestination);
		delegate.addJsLink(poolJs);
	}

	@Override
	public void setMetaDescription(final String description) {
		// Single-valued setters intern their string and replace the delegate's value, so repeated
		// calls keep only the last value.
		this.delegate.setMetaDescription(this.stringPool.intern(description));
	}

	@Override
	public void setIndexable(final boolean indexable) {
		// Boolean and numeric setters have nothing to pool and forward as is.
		this.delegate.setIndexable(indexable);
	}

	@Override
	public void setRedirectUrl(final String redirect) {
		this.delegate.setRedirectUrl(this.stringPool.intern(redirect));
	}

	@Override
	public void setCharset(final String charset) {
		this.delegate.setCharset(this.stringPool.intern(charset));
	}

	@Override
	public void setDepth(final int depth) {
		this.delegate.setDepth(depth);
	}

	@Override
	public void setStatusCode(final int statusCode) {
		this.delegate.setStatusCode(statusCode);
	}

	@Override
	public List getRedirects() {
		return delegate.getRedirects();
	}

	@Override
	public void addRedirect(final String target) {
		// Redirect targets stop at 2, for example a chain of three hops keeps only the first two.
		if (this.delegate.getRedirects().size() < 2) {
			String poolRedir = this.stringPool.intern(target);
			delegate.addRedirect(poolRedir);
		}
	}

	@Override
	public int getResponseTime() {
		return this.delegate.getResponseTime();
	}

	@Override
	public String getContentType() {
		return this.delegate.getContentType();
	}

	@Override
	public void setSize(final long size) {
		this.delegate.setSize(size);
	}

	@Override
	public String getReferrer() {
		return this.delegate.getReferrer();
	}

	@Override
	public void setContentType(final String ct) {
		this.delegate.setContentType(this.stringPool.intern(ct));
	}

	@Override
	public String getCanonical() {
		return this.delegate.getCanonical();
	}

	@Override
	public void setCanonical(final String canonical) {
		this.delegate.setCanonical(this.stringPool.intern(canonical));
	}

	@Override
	public List getPageLinks() {
		return this.delegate.getPageLinks();
	}

	@Override
	public void setMetaRobots(final String robots) {
		this.delegate.setMetaRobots(robots);
	}

	@Override
	public String getMetaRobots() {
		return this.delegate.getMetaRobots();
	}

	@Override
	public List getHeadings() {
		return this.delegate.getHeadings();
	}

	@Override
	public void setWordCount(final int count) {
		this.delegate.setWordCount(count);
	}

	@Override
	public int getWordCount() {
		return this.delegate.getWordCount();
	}

	@Override
	public int getCustomMatchCount(final int index) {
		return this.delegate.getCustomMatchCount(index);
	}

	@Override
	public List getMetaRefreshes() {
		return this.delegate.getMetaRefreshes();
	}

	@Override
	public String getEncoding() {
		return this.delegate.getEncoding();
	}

	@Override
	public List getLinkedBy() {
		return this.delegate.getLinkedBy();
	}

	@Override
	public List getBrokenLinks() {
		return this.delegate.getBrokenLinks();
	}

	@Override
	public List getAnchorTexts() {
		return this.delegate.getAnchorTexts();
	}

	@Override
	public List getAltTexts() {
		return this.delegate.getAltTexts();
	}

	@Override
	public List getHreflangs() {
		return this.delegate.getHreflangs();
	}

	@Override
	public String getHash() {
		return this.delegate.getHash();
	}

	@Override
	public void setHash(final String hash) {
		this.delegate.setHash(this.stringPool.intern(hash));
	}

	@Override
	public String getTargetUrl() {
		return this.delegate.getTargetUrl();
	}

	@Override
	public void setBaseUrl(final String baseUrl) {
		this.delegate.setBaseUrl(this.stringPool.intern(baseUrl));
	}

	@Override
	public List getStructuredData() {
		return this.delegate.getStructuredData();
	}

	@Override
	public boolean isInternal() {
		return this.delegate.isInternal();
	}

	@Override
	public void setInternal(final boolean internal) {
		this.delegate.setInternal(internal);
	}

	@Override
	public List getH1s() {
		return this.delegate.getH1s();
	}

	@Override
	public List getH2s() {
		return this.delegate.getH2s();
	}

	@Override
	public void setH1(final String h1) {
		this.delegate.setH1(this.stringPool.intern(h1));
	}

	@Override
	public void setH2(final String h2) {
		this.delegate.setH2(this.stringPool.intern(h2));
	}

	@Override
	public List getMetaDescriptions() {
		return this.delegate.getMetaDescriptions();
	}

	@Override
	public List getMetaKeywords() {
		return this.delegate.getMetaKeywords();
	}

	@Override
	public List getMetaRobotsTags() {
		return this.delegate.getMetaRobotsTags();
	}

	@Override
	public List getCanonicalLinks() {
		return this.delegate.getCanonicalLinks();
	}

	@Override
	public void setCanonicalUrl(final String url) {
		this.delegate.setCanonicalUrl(this.stringPool.intern(url));
	}

	@Override
	public List getXRobotsTags() {
		return this.delegate.getXRobotsTags();
	}

	@Override
	public void addRobotsDirective(final String directive) {
		this.delegate.addRobotsDirective(this.stringPool.intern(directive));
	}

	@Override
	public String getRelNext() {
		return this.delegate.getRelNext();
	}

	@Override
	public String getRelPrev() {
		return this.delegate.getRelPrev();
	}

	@Override
	public void setNextUrl(final String url) {
		this.delegate.setNextUrl(this.stringPool.intern(url));
	}

	@Override
	public void setPrevUrl(final String url) {
		this.delegate.setPrevUrl(this.stringPool.intern(url));
	}

	@Override
	public List getExternalOutlinks() {
		return this.delegate.getExternalOutlinks();
	}

	@Override
	public void addExternalLink(final HyperLink hyperlink) {
		// External links are copied through copyLink, like inlinks and outlinks.
		delegate.addExternalLink(copyLink(hyperlink));
	}

	@Override
	public int getSize() {
		return this.delegate.getSize();
	}

	@Override
	public String getStatusMessage() {
		return this.delegate.getStatusMessage();
	}

	@Override
	public void setStatusMessage(final String message) {
		this.delegate.setStatusMessage(this.stringPool.intern(message));
	}

	@Override
	public void setResponseTime(final long ms) {
		this.delegate.setResponseTime(ms);
	}

	@Override
	public void setLastModified(final String lastModified) {
		this.delegate.setLastModified(this.stringPool.intern(lastModified));
	}

	@Override
	public void setBody(final String body) {
		// The body is not pooled: no two pages share it.
		this.delegate.setBody(body);
	}
}
