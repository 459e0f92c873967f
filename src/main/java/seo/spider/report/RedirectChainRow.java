/*
 * Pairs a chain's redirect count with its ready-to-write CSV values.
 */
package seo.spider.report;

import java.util.List;

public final class RedirectChainRow {
	int count;
	List values;

	public RedirectChainRow(int count, List values) {
		this.count = count;
		this.values = values;
	}
}
