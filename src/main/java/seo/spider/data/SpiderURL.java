/*
 * Holds everything known about one crawled url: its response fields, the page content it
 * collected, and the links out of and into it. String setters pass through text(), so a null
 * argument is stored as "". List data is added one item at a time to final lists, and the getters
 * return those lists themselves. The inlink getters read mInbound, which ResultsStore.addUrl
 * replaces with the entry shared through its inbound links database. mContent and mInbound are
 * transient, so they are null after a saved crawl is read, until setBody and addUrl set them
 * again.
 */
package seo.spider.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import seo.spider.results.InboundLinkEntry;

/**
 * The record of one crawled url: the queue entry, the fetch target and the result row. Its public
 * fields back the SpiderData getters and setters. Crawls are saved with object streams.
 */
public class SpiderURL implements SpiderData, Serializable {

	/**
	 * Saved crawls are read by object streams against this value, so changing it makes earlier
	 * saves unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * ResultsStore uses this string as the key of its pages map and of the inbound entry for this
	 * url.
	 */
	public String mUrl;
	public int mLevel;
	/**
	 * When a saved crawl is read, QueueMangerPersistableState.restoreUrls queues an in-flight url
	 * again with this count minus one.
	 */
	public int mCrawlCount;
	public int mResponseCode;
	public String mResponseMessage = "";
	public String mContentType = "";
	public String mRedirect = "";
	/**
	 * Kept as a long, but getSize narrows it to int.
	 */
	public long mPageSize;
	public int mWordCount;
	public int mResponseTime;
	public String mMd5sum = "";
	public String mLastModifiedDate = "";
	public boolean mInternal;
	/**
	 * A page counts as indexable until setIndexable(false) is called.
	 */
	public boolean mIndexable = true;
	/**
	 * Filled by setCanonical. The canonical links that setCanonicalUrl collects go to
	 * mCanonicalLinks instead.
	 */
	public String mHttpHeaderCanonical = "";
	public String mRelPrev = "";
	public String mRelNext = "";
	public String mCharset = "";
	public String mMetaDescription = "";
	public String mMetaRobots = "";
	public String mBaseUrl = "";

	/** The page body, kept for the custom filters; not saved. */
	public transient String mContent = "";

	/** Custom filter index to its number of matches, null until the page is checked. */
	public Map<Integer, Integer> mCustomMatches;

	/** What the results store recorded as linking here; set again when a saved crawl is read. */
	public transient InboundLinkEntry mInbound = new InboundLinkEntry();

	/**
	 * These lists are saved with the record. The getters hand out the lists themselves, so a
	 * caller that changes a returned list changes this record.
	 */
	private final List<String> mTitles = new ArrayList<>();
	private final List<String> mH1s = new ArrayList<>();
	private final List<String> mH2s = new ArrayList<>();
	private final List<String> mHeadings = new ArrayList<>();
	private final List<String> mAnchorTexts = new ArrayList<>();
	private final List<String> mAltTexts = new ArrayList<>();
	private final List<String> mRedirects = new ArrayList<>();
	private final List<String> mCanonicalLinks = new ArrayList<>();
	private final List<String> mXRobotsTags = new ArrayList<>();
	private final List<Meta> mMetas = new ArrayList<>();
	private final List<MetaRefresh> mMetaRefreshes = new ArrayList<>();
	private final List<HyperLink> mOutlinks = new ArrayList<>();
	private final List<HyperLink> mExternalOutlinks = new ArrayList<>();
	private final List<Image> mImages = new ArrayList<>();
	private final List<CSSLink> mCssLinks = new ArrayList<>();
	private final List<JSLink> mJsLinks = new ArrayList<>();
	private final List<SWFLink> mSwfLinks = new ArrayList<>();

	/**
	 * Every other field keeps its initial value. Those initialisers run only for new objects, not
	 * for ones read from a stream.
	 */
	public SpiderURL(String url, int level) {
		mUrl = url;
		mLevel = level;
	}

	/** Connections give null for a missing header; the rows show it as empty. */
	private static String text(String value) {
		// Example: text(null) gives "", and text("a") gives "a".
		return value == null ? "" : value;
	}

	/**
	 * The metas with the given name, ignoring case.
	 */
	public final List<Meta> getMeta(String name) {
		// Builds a new list on each call, so changing the result leaves mMetas as it is. name must
		// not be null. A meta whose mName is null never matches, and "Description" matches
		// "description".
		List<Meta> found = new ArrayList<>();
		for (Meta meta : mMetas) {
			if (name.equalsIgnoreCase(meta.mName)) {
				found.add(meta);
			}
		}
		return found;
	}

	public final int getInLinkCount() {
		// Counts only the hyperlink inlinks; image, css, js, swf and other inlinks are not
		// included.
		return getInlinks().size();
	}

	// Inbound links, as recorded by the results store

	@Override
	public final List<HyperLink> getInlinks() {
		// After a saved crawl is read, mInbound is null until ResultsStore.addUrl assigns the
		// shared entry, so these getters need that call first.
		return mInbound.hyperLinks;
	}

	public final List<HyperLink> getOtherInlinks() {
		return mInbound.otherLinks;
	}

	public final List<Image> getImageInlinks() {
		return mInbound.imageLinks;
	}

	public final List<CSSLink> getCssInlinks() {
		return mInbound.cssLinks;
	}

	public final List<JSLink> getJsInlinks() {
		return mInbound.jsLinks;
	}

	public final List<SWFLink> getSwfInlinks() {
		return mInbound.swfLinks;
	}

	@Override
	public final void addInlink(HyperLink link) {
		// The link goes into the shared entry, so every record holding that entry sees it.
		mInbound.addHyperLink(link);
	}

	// Page content

	@Override
	public final List<String> getTitles() {
		return mTitles;
	}

	@Override
	public final void addTitle(String content) {
		// addTitle and appendTitle both add a separate element, so a title given in two parts
		// becomes two entries.
		mTitles.add(text(content));
	}

	@Override
	public final void appendTitle(String content) {
		mTitles.add(text(content));
	}

	@Override
	public final List<String> getH1s() {
		return mH1s;
	}

	@Override
	public final List<String> getH2s() {
		return mH2s;
	}

	@Override
	public final void setH1(String h1) {
		// setH1 and setH2 add to their lists rather than replacing, so repeated calls keep every
		// heading.
		mH1s.add(text(h1));
	}

	@Override
	public final void setH2(String h2) {
		mH2s.add(text(h2));
	}

	@Override
	public final List<String> getHeadings() {
		return mHeadings;
	}

	@Override
	public final void addHeading(String content) {
		mHeadings.add(text(content));
	}

	@Override
	public final List<Meta> getMetas() {
		return mMetas;
	}

	@Override
	public final void addMeta(Meta meta) {
		mMetas.add(meta);
	}

	@Override
	public final List<Meta> getMetaDescriptions() {
		// Filters the collected metas by name. This is separate from the single mMetaDescription
		// string that setMetaDescription fills.
		return getMeta("description");
	}

	@Override
	public final List<Meta> getMetaKeywords() {
		return getMeta("keywords");
	}

	@Override
	public final List<Meta> getMetaRobotsTags() {
		return getMeta("robots");
	}

	@Override
	public final String getMetaDescription() {
		return mMetaDescription;
	}

	@Override
	public final void setMetaDescription(String metaDescription) {
		mMetaDescription = text(metaDescription);
	}

	@Override
	public final String getMetaRobots() {
		return mMetaRobots;
	}

	@Override
	public final void setMetaRobots(String metaRobots) {
		mMetaRobots = text(metaRobots);
	}

	@Override
	public final List<MetaRefresh> getMetaRefreshes() {
		return mMetaRefreshes;
	}

	@Override
	public final void addMetaRefresh(MetaRefresh mr) {
		mMetaRefreshes.add(mr);
	}

	@Override
	public final List<String> getCanonicalLinks() {
		return mCanonicalLinks;
	}

	@Override
	public final void setCanonicalUrl(String url) {
		// Adds to the list of canonical links. setCanonical sets mHttpHeaderCanonical instead.
		mCanonicalLinks.add(text(url));
	}

	@Override
	public final String getCanonical() {
		return mHttpHeaderCanonical;
	}

	@Override
	public final void setCanonical(String url) {
		mHttpHeaderCanonical = text(url);
	}

	@Override
	public final List<String> getXRobotsTags() {
		return mXRobotsTags;
	}

	@Override
	public final void addRobotsDirective(String directive) {
		mXRobotsTags.add(text(directive));
	}

	@Override
	public final String getRelNext() {
		return mRelNext;
	}

	@Override
	public final String getRelPrev() {
		return mRelPrev;
	}

	@Override
	public final void setNextUrl(String url) {
		mRelNext = text(url);
	}

	@Override
	public final void setPrevUrl(String url) {
		mRelPrev = text(url);
	}

	@Override
	public final List<String> getAnchorTexts() {
		return mAnchorTexts;
	}

	@Override
	public final void addAnchorText(String content) {
		mAnchorTexts.add(text(content));
	}

	@Override
	public final List<String> getAltTexts() {
		return mAltTexts;
	}

	@Override
	public final void addAltText(String content) {
		mAltTexts.add(text(content));
	}

	@Override
	public final void setBody(String body) {
		// mContent is not saved, so after a saved crawl is read it stays null until setBody runs
		// again.
		mContent = text(body);
	}

	@Override
	public final int getWordCount() {
		return mWordCount;
	}

	@Override
	public final void setWordCount(int wc) {
		mWordCount = wc;
	}

	// Links on this page

	@Override
	public final List<HyperLink> getOutlinks() {
		return mOutlinks;
	}

	@Override
	public final void addOutlink(HyperLink link) {
		mOutlinks.add(link);
	}

	@Override
	public final List<HyperLink> getExternalOutlinks() {
		return mExternalOutlinks;
	}

	@Override
	public final void addExternalLink(HyperLink link) {
		mExternalOutlinks.add(link);
	}

	@Override
	public final List<Image> getImages() {
		return mImages;
	}

	@Override
	public final void addImage(Image image) {
		mImages.add(image);
	}

	@Override
	public final List<CSSLink> getCssLinks() {
		return mCssLinks;
	}

	@Override
	public final void addCssLink(CSSLink link) {
		mCssLinks.add(link);
	}

	@Override
	public final List<JSLink> getJsLinks() {
		return mJsLinks;
	}

	@Override
	public final void addJsLink(JSLink link) {
		mJsLinks.add(link);
	}

	@Override
	public final List<SWFLink> getSwfLinks() {
		return mSwfLinks;
	}

	@Override
	public final void addSwfLink(SWFLink link) {
		mSwfLinks.add(link);
	}

	@Override
	public final List getPageLinks() {
		// Returns the same list object as getOutlinks, so external outlinks are not included.
		return mOutlinks;
	}

	@Override
	public final List getLinkedBy() {
		// Returns the same list as getInlinks.
		return getInlinks();
	}

	@Override
	public final List getBrokenLinks() {
		return new ArrayList();
	}

	@Override
	public final List getHreflangs() {
		return new ArrayList();
	}

	@Override
	public final List getStructuredData() {
		return new ArrayList();
	}

	// Response

	@Override
	public final String getUrl() {
		return mUrl;
	}

	@Override
	public final int getDepth() {
		return mLevel;
	}

	@Override
	public final void setDepth(int depth) {
		mLevel = depth;
	}

	@Override
	public final boolean isInternal() {
		return mInternal;
	}

	@Override
	public final void setInternal(boolean internal) {
		mInternal = internal;
	}

	@Override
	public final int getStatusCode() {
		return mResponseCode;
	}

	@Override
	public final void setStatusCode(int statusCode) {
		mResponseCode = statusCode;
	}

	@Override
	public final String getStatusMessage() {
		return mResponseMessage;
	}

	@Override
	public final void setStatusMessage(String message) {
		mResponseMessage = text(message);
	}

	@Override
	public final String getContentType() {
		return mContentType;
	}

	@Override
	public final void setContentType(String contentType) {
		mContentType = text(contentType);
	}

	@Override
	public final String getCharset() {
		return mCharset;
	}

	@Override
	public final void setCharset(String charset) {
		mCharset = text(charset);
	}

	/**
	 * Returns the same value as getCharset.
	 */
	@Override
	public final String getEncoding() {
		return mCharset;
	}

	@Override
	public final int getSize() {
		// The cast keeps only the low 32 bits, so a size above Integer.MAX_VALUE comes out
		// wrapped.
		return (int) mPageSize;
	}

	@Override
	public final void setSize(long size) {
		mPageSize = size;
	}

	@Override
	public final int getResponseTime() {
		return mResponseTime;
	}

	@Override
	public final void setResponseTime(long ms) {
		// The long milliseconds are narrowed to int the same way.
		mResponseTime = (int) ms;
	}

	@Override
	public final void setLastModified(String lastModified) {
		mLastModifiedDate = text(lastModified);
	}

	@Override
	public final String getHash() {
		return mMd5sum;
	}

	@Override
	public final void setHash(String hash) {
		mMd5sum = text(hash);
	}

	@Override
	public final String getTargetUrl() {
		// Returns the single mRedirect set by setRedirectUrl. The chain that addRedirect collects
		// is in mRedirects.
		return mRedirect;
	}

	@Override
	public final void setRedirectUrl(String url) {
		mRedirect = text(url);
	}

	@Override
	public final List<String> getRedirects() {
		return mRedirects;
	}

	@Override
	public final void addRedirect(String target) {
		mRedirects.add(text(target));
	}

	@Override
	public final boolean isIndexable() {
		return mIndexable;
	}

	@Override
	public final void setIndexable(boolean indexable) {
		mIndexable = indexable;
	}

	@Override
	public final String getReferrer() {
		return "";
	}

	@Override
	public final void setBaseUrl(String baseUrl) {
		mBaseUrl = text(baseUrl);
	}

	/**
	 * The number of matches of custom filter index, 0 before the page is checked.
	 */
	@Override
	public final int getCustomMatchCount(int index) {
		// Example: with mCustomMatches null, any index gives 0. With {2=5}, index 2 gives 5 and
		// index 3 finds no entry and gives 0.
		Integer count = mCustomMatches == null ? null : mCustomMatches.get(index);
		return count == null ? 0 : count;
	}

	@Override
	public String toString() {
		// Shows only the url, level and response code.
		return "SpiderURL [mUrl=" + mUrl + ", mLevel=" + mLevel + ", mResponseCode=" + mResponseCode + "]";
	}
}
