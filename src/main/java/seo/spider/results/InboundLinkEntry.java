/*
 * Groups the links that point at one URL into separate lists by kind. Only hyperlinks have add and
 * remove helpers; the other lists are filled directly through their public fields.
 */
package seo.spider.results;

import java.util.ArrayList;
import java.util.List;

import seo.spider.data.HyperLink;

public final class InboundLinkEntry {
	public final List imageLinks = new ArrayList();
	public final List jsLinks = new ArrayList();
	public final List cssLinks = new ArrayList();
	public final List otherLinks = new ArrayList();
	public final List hyperLinks = new ArrayList();
	public final List swfLinks = new ArrayList();	

	public final void addHyperLink(HyperLink l) {
		hyperLinks.add(l);
	}

	public final void removeHyperLink(HyperLink link) {
		// List.remove drops only the first equal element, so a link added twice is still present
		// once after one removal.
		hyperLinks.remove(link);
	}
	
    @Override
    public final String toString() {
        return "InboundLinkEntry [mCssLinks=" + cssLinks + ", mHyperLinks=" + hyperLinks + ", mImagesLinks="
                + imageLinks + ", mJSLinks=" + jsLinks + "]";
    }
}
