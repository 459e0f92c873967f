package seo.spider.spider;

/**
 * Holds no state. It is used as the parameter type of onSpiderStopped.
 */
public	final	class	SpiderHelper
{
}
