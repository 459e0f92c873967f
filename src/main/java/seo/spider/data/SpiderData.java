package seo.spider.data;

import java.util.List;

/** Public API of the data a crawler can collect. */
public interface SpiderData {
	
	/**
	 * HTML title of the page. Per default only the first two title tags are
	 * recorded.
	 * 
	 * @return Collection of title tags
	 */
	List getTitles();

	/**
	 * Meta description of the page.
	 * 
	 * @return Meta description
	 */
	String getMetaDescription();

	/**
	 * Status code information.
	 * 
	 * @return Status code information
	 */
	int getStatusCode();

	/**
	 * Character set.
	 * 
	 * @return Character set
	 */
	String getCharset();

	/**
	 * Source URL.
	 * 
	 * @return Full source URL
	 */
	String getUrl();

	/**
	 * Inbound links to this page.
	 * 
	 * @return Collection of {@link HyperLink}
	 */
	List getInlinks();

	/**
	 * Returns all outlinks on this page.
	 * 
	 * @return The list of all outlinks
	 */
	List getOutlinks();

	/**
	 * Returns all images on this page.
	 * 
	 * @return The list of all images
	 */
	List getImages();

	/**
	 * Returns all metas on this page.
	 * 
	 * @return The list of all metas
	 */
	List getMetas();

	/**
	 * Returns all links to cascading style sheets on this page.
	 * 
	 * @return The list of all cascading style sheets
	 */
	List getCssLinks();

	/**
	 * Returns all javascript links on this page.
	 * 
	 * @return The list of all javascripts
	 */
	List getJsLinks();

	/**
	 * Returns all swf links on this page.
	 * 
	 * @return The list of all swf links
	 */
	List getSwfLinks();


	/**
	 * Implementations may drop added entries. The pooling wrapper caps headings and metas at 20,
	 * and titles, anchor texts, alt texts, meta refreshes and redirects at two.
	 */
	int getDepth();

	boolean isIndexable();

	void addHeading(String content);

	void addTitle(String content);

	void appendTitle(String content);

	/**
	 * Link and item objects given to add methods may be stored as new copies, not as the same
	 * instance.
	 */
	void addInlink(HyperLink link);

	void addOutlink(HyperLink link);

	void addAnchorText(String content);

	void addAltText(String content);

	void addMeta(Meta meta);

	void addMetaRefresh(MetaRefresh mr);

	void addCssLink(CSSLink link);

	void addSwfLink(SWFLink link);

	void addImage(Image image);
	
	void addJsLink(JSLink link);

	void setMetaDescription(String metaDescription);

	void setIndexable(boolean indexable);

	void setRedirectUrl(String url);

	void setCharset(String charset);

	void setDepth(int depth);

	void setStatusCode(int statusCode);

	/**
	 * Lists are raw. Element types are only documented, so a wrong element fails only when it is
	 * read and cast.
	 */
	List getRedirects();

	String getCanonical();

	void setCanonical(String url);

	void addRedirect(String target);

	int getResponseTime();

	String getContentType();

	/**
	 * A long holds sizes beyond the int range.
	 */
	void setSize(long size);

	String getReferrer();

	void setContentType(String contentType);

	List getPageLinks();

	void setMetaRobots(String metaRobots);

	String getMetaRobots();

	List getHeadings();

	void setWordCount(int wc);

	int getWordCount();

	/**
	 * The number of matches of the custom filter with the given index.
	 */
	int getCustomMatchCount(int index);

	List getMetaRefreshes();

	String getEncoding();

	List getLinkedBy();

	List getBrokenLinks();

	List getAnchorTexts();

	List getAltTexts();

	List getHreflangs();

	String getHash();

	void setHash(String hash);

	String getTargetUrl();

	void setBaseUrl(String baseUrl);

	List getStructuredData();

	/**
	 * True for a url of the crawled site.
	 */
	boolean isInternal();

	void setInternal(boolean internal);

	List getH1s();

	List getH2s();

	void setH1(String h1);

	void setH2(String h2);

	/**
	 * The metas named description, keywords and robots.
	 * 
	 * @return Collection of {@link Meta}
	 */
	List getMetaDescriptions();

	List getMetaKeywords();

	List getMetaRobotsTags();

	/**
	 * Canonical link elements of the page, as opposed to the HTTP header canonical.
	 */
	List getCanonicalLinks();

	void setCanonicalUrl(String url);

	/**
	 * X-Robots-Tag HTTP header values.
	 */
	List getXRobotsTags();

	void addRobotsDirective(String directive);

	String getRelNext();

	String getRelPrev();

	void setNextUrl(String url);

	void setPrevUrl(String url);

	/**
	 * Links to other sites, as opposed to getOutlinks.
	 */
	List getExternalOutlinks();

	void addExternalLink(HyperLink link);

	int getSize();

	String getStatusMessage();

	void setStatusMessage(String message);

	void setResponseTime(long ms);

	void setLastModified(String lastModified);

	void setBody(String body);
}
