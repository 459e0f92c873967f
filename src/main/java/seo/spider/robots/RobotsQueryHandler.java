/*
 * Accepts one robots query; RobotsManager answers it, and AsyncQueryHandler defers it.
 */
package seo.spider.robots;

public interface RobotsQueryHandler {
	void handle(RobotsFileQuery query);
}
