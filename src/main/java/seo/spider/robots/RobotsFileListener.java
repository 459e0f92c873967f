/*
 * Receives a finished robots fetch; RobotsManager and AsyncResultCallback implement it.
 */
package seo.spider.robots;

public interface RobotsFileListener {
	void onResult(RobotsFileResult result);
}
