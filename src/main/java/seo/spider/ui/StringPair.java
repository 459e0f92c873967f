/*
 * Holds two strings in package-visible fields, set at construction.
 */
package seo.spider.ui;

public final class StringPair {
	String first;
	String second;
	
	public StringPair(final String first, final String second){
		this.first = first;
		this.second = second;
	}
}
