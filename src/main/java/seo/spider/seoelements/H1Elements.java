/*
 * Heading element group labelled H1 that takes each page's H1 headings, with ElementColumns stores
 * from H1StoreFactory.
 */
package seo.spider.seoelements;

import java.util.List;

import seo.spider.data.SpiderData;

public final class H1Elements extends HeadingElements {
			
	public H1Elements() {
		super("H1", new H1StoreFactory());		
	}

	@Override
	protected final List findMatches(SpiderData src) {
		return src.getH1s();
	}
}
