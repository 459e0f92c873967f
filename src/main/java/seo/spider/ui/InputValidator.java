/*
 * Contract for a crawl input that can be checked, explained on error, enabled, disabled and asked
 * for a history list.
 */
package seo.spider.ui;

import java.util.List;

public interface InputValidator {
	boolean isValid();
	String getErrorMessage();
	String getErrorTitle();
	void disableInput();
	void enableInput();
	List getHistory();
}
