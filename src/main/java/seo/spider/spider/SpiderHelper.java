package seo.spider.spider;

/**
 * Holds no state. It is used as the parameter type of onSaveCompleted.
 */
public	final	class	SpiderHelper
{
}
