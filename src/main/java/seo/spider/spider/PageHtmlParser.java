/*
 * Collects SEO data from one page as the Swing HTML parser streams callbacks for start tags, end
 * tags, simple tags without end tags, and text. Flags set by handleTagState record whether text
 * falls inside a title, h1, h2, anchor or body, and that text goes to the title list, the heading
 * buffer, the current link's text or the word count. Every URL attribute is resolved against
 * baseUrl, which a <base> tag can replace for the tags that follow. Finished links go to outlinks
 * or external links according to UrlScope, and all findings are written into the SpiderData passed
 * in.
 */
package seo.spider.spider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML.Attribute;
import javax.swing.text.html.HTML.Tag;
import javax.swing.text.html.HTMLEditorKit;

import seo.spider.config.SpiderURLReWritingConfig;
import seo.spider.data.CSSLink;
import seo.spider.data.HyperLink;
import seo.spider.data.Image;
import seo.spider.data.JSLink;
import seo.spider.data.Meta;
import seo.spider.data.MetaRefresh;
import seo.spider.data.SWFLink;
import seo.spider.data.SpiderData;

public class PageHtmlParser extends HTMLEditorKit.ParserCallback {

    private final static Logger LOGGER= Logger.getLogger(PageHtmlParser.class.getName());
	
	/**
	 * The output for this page; every handler writes into it, and its getUrl supplies the source
	 * URL for each new link object.
	 */
	private SpiderData results;
	/**
	 * The anchor being built between <a> and </a>; it is null outside an anchor, or when the href
	 * did not resolve, and then link text and alt text are not recorded.
	 */
	private HyperLink currentLink;
	/**
	 * Shared by h1 and h2 and cleared whenever either one opens or closes, so only the text since
	 * the last such tag is stored.
	 */
	private String headingText;
	/**
	 * Starts as the page URL; a valid <base href> replaces it, which affects only the tags parsed
	 * after it.
	 */
	private URL baseUrl;
	private boolean inHeading1=false;
	private boolean inHeading2=false;
	private boolean inTitle=false;
	private boolean inAnchor=false;
	private boolean inBody=false;
	private UrlScope scope;
	private SpiderURLReWritingConfig config;
	public PageHtmlParser(SpiderData results, URL url, UrlScope scope, SpiderURLReWritingConfig config){
		baseUrl=url;
		this.results=results;
		this.scope=scope;
		this.config=config;
		currentLink=null;
		headingText="";
		inBody=false;
		LOGGER.fine("");
	}
	
	public void handleStartTag(Tag tag, MutableAttributeSet attributeSet,int pos){
		LOGGER.fine("tag='"+tag.toString()+"' attributeSet='"+attributeSet.toString()+"' pos='"+pos+"'");
		handleTagState(tag,true);
		
		if(tag==Tag.A){
			String dest=resolveAttributeUrl(attributeSet, Attribute.HREF);
			boolean follow=true;

			
			if(dest!=null){
				String rel= (String)attributeSet.getAttribute(Attribute.REL);
				// This is a contains-check on the lowercased rel, so both rel="external nofollow"
				// and rel="NoFollow" mark the link as not followed.
				if(rel!=null && rel.toLowerCase().contains("nofollow")){
					follow=false;
				}
				currentLink=new HyperLink(results.getUrl(),dest,"");
				currentLink.follow=follow;
			}
		}else if (tag==Tag.SCRIPT){
			String dest = this.resolveAttributeUrl(attributeSet, Attribute.SRC);
			if(dest!=null){
				results.addJsLink(new JSLink(results.getUrl(),dest));
			}
		} else if (tag==Tag.BODY){
			this.inBody=true;
		}
	}
	
	public void handleEndTag(Tag tag, int pos){
		LOGGER.fine("tag='"+tag.toString()+"' pos='"+pos+"'");
		if(tag==Tag.A){
			// The link has to be flushed before handleTagState runs, because closing an anchor
			// there sets currentLink to null.
			flushCurrentLink();
		} else if (tag==Tag.BODY){
			this.inBody=false;
		}
		handleTagState(tag,false);
	}
	
	private void flushCurrentLink(){
		if(currentLink!=null){
			if(scope.isInternal(currentLink.destination)){
				results.addOutlink(currentLink);
			}else{
				results.addExternalLink(currentLink);
			}
			currentLink=null;
		}
	}
	
	public void handleText(char[] data, int pos){ 
		String dataString=new String(data);
		LOGGER.fine("data = '"+dataString+"' pos='"+pos+"'");
		if(this.inBody){
			// Splits on single spaces only, so "two  words" gives three pieces, and a chunk with
			// no spaces counts as one word even when it is empty.
			int words = dataString.split(" ").length;
			results.setWordCount(words + results.getWordCount());
		}
		if(inTitle){
			// Each text chunk inside <title> is added as a title, whereas heading text is
			// appended.
			results.addTitle(dataString);
		}else if (inHeading1){
			headingText+=dataString;
		}else if (inHeading2){
			headingText+=dataString;
		}
		if(inAnchor){
			if(currentLink!=null){
				currentLink.linkText+=dataString;
			}
		}
	}
		
	public void handleSimpleTag(Tag tag, MutableAttributeSet attributeSet,int pos){
		LOGGER.fine("tag='"+tag.toString()+"' attributeSet='"+attributeSet.toString()+"' pos='"+pos+"'");
		if(tag==Tag.LINK){
			
			String rel=(String)attributeSet.getAttribute(Attribute.REL);
			if(rel!=null){
				String linkTag=new String(rel);
				// Here rel is matched whole and case-insensitively, unlike the anchor's
				// contains-check, so rel="alternate stylesheet" is ignored.
				if(linkTag.equalsIgnoreCase("canonical")){
						String dest=resolveAttributeUrl(attributeSet, Attribute.HREF);
						if(dest!=null){
								results.setCanonicalUrl(dest);
						}
				}else if (linkTag.equalsIgnoreCase("stylesheet")){
					 String dest=resolveAttributeUrl(attributeSet, Attribute.HREF);
					 if(dest!=null){
						 results.addCssLink(new CSSLink(results.getUrl(),dest));
					 }
				}else if(linkTag.equalsIgnoreCase("next")){
					String dest=resolveAttributeUrl(attributeSet, Attribute.HREF);
					if (dest != null){
						results.setNextUrl(dest);
					}
				}else if(linkTag.equalsIgnoreCase("prev")){
					String dest=resolveAttributeUrl(attributeSet, Attribute.HREF);
					if (dest != null){
						results.setPrevUrl(dest);
					}
				}
			}
		}else if(tag==Tag.IMG){
			String dest=resolveAttributeUrl(attributeSet, Attribute.SRC);
			
			String altText=(String) attributeSet.getAttribute(Attribute.ALT);
			// altCopy stays empty when alt is missing, so the Image always gets a non-null alt
			// string while the anchor check below still sees the null.
			String altCopy = "";
			if (altText != null){
				altCopy = new String(altText);
				altText = altCopy;
			}
			if(dest!=null){
				results.addImage(new Image(results.getUrl(),dest,altCopy));
			}
			if(inAnchor){
				// An image inside an anchor gives the link its alt text through appendAltText.
				if(currentLink!=null && altText != null){
					
					String text = new String(altText);
					currentLink.appendAltText(text);
				}
			} 
			
		}else if(tag==Tag.META){
			LOGGER.fine(attributeSet.toString());
			String name=(String)attributeSet.getAttribute(Attribute.NAME);
			String content=(String)attributeSet.getAttribute(Attribute.CONTENT);
			String httpEquiv=(String)attributeSet.getAttribute(Attribute.HTTPEQUIV);
			
			if(name!=null && content!=null){
				LOGGER.fine("Found meta name='"+name+"' content='"+content+"'");
				results.addMeta(new Meta(name,content));
			}
			else if(httpEquiv!=null && content!=null){
				if(httpEquiv.equalsIgnoreCase("refresh")){
					MetaRefresh refresh=new MetaRefresh(content);
					
					String url ="";
					
					// the target is whatever follows "url=" in the content
					int start = refresh.mContent.toLowerCase().indexOf("url=");
					int index = start + "url=".length();
					
					// For the content "5; URL=/next", start is 3, index is 7 and the target is
					// "/next"; when "url=" is missing or nothing follows it, url stays empty.
					boolean found = start != -1 && index < refresh.mContent.length();
					
					if(found){
						url = new String(refresh.mContent.substring(index));
					}
					
					URL target = UrlUtils.resolveLink(url, baseUrl, config);
					// A null from the resolver becomes an empty string, so mFullUrl is never null.
					url = target == null ? "" : target.toString();
				
					refresh.mFullUrl = url;
					results.addMetaRefresh(refresh);
				}
			}
			
		}else if(tag==Tag.BASE){
			String href=(String)attributeSet.getAttribute(Attribute.HREF);
			if(href==null){
				LOGGER.info("<base> tag on page "+baseUrl.toString() +" does not contain an HREF attribute");
			}else{
				try {
					// Only an absolute href is accepted: new URL throws for a relative one such as
					// "/dir/", and baseUrl is then left unchanged.
					baseUrl=new URL(href);
					LOGGER.fine("Swtiching base from '"+results.getUrl()+"' to '"+baseUrl.toString());
				} catch (MalformedURLException e) {
					LOGGER.info("<base> tag on page '"+baseUrl.toString() +"' is not a valid url, href was '"+href+"')");
				}
			}
		} else if (tag==Tag.AREA){
			LOGGER.fine(attributeSet.toString());
			String dest=resolveAttributeUrl(attributeSet, Attribute.HREF);
			LOGGER.fine("url: "+dest);
			if(dest!=null){
				// An area has no end tag, so its link is built and flushed at once through
				// currentLink, which leaves currentLink null afterwards.
				currentLink=new HyperLink(results.getUrl(),dest,"");
				
				String altText = (String) attributeSet.getAttribute(Attribute.ALT);
				
				if (altText != null){
					currentLink.appendAltText(altText);
				}
				flushCurrentLink();
			}
			
		}else if(tag==Tag.PARAM){
			String name=(String)attributeSet.getAttribute(Attribute.NAME);
			//	Link Tests - SWF Check
			if(name!=null && name.equals("movie")){
				 String dest=resolveAttributeUrl(attributeSet, Attribute.VALUE);
				 
				 LOGGER.fine("Link: "+dest);
				 if(dest!=null){
					 results.addSwfLink(new SWFLink(results.getUrl(),dest));
				 }
			}
		}
		else if(tag.toString().equalsIgnoreCase("embed")){
			LOGGER.fine(attributeSet.toString());
			String dest=resolveAttributeUrl(attributeSet, Attribute.SRC);
			LOGGER.fine("Link: "+dest);
			if(dest!=null){
				results.addSwfLink(new SWFLink(results.getUrl(),dest));
			}
		}
		 
	}
	
	public void handleError(java.lang.String errorMsg,  int pos){ 
		LOGGER.fine("Error found when parsing "+baseUrl.toString() +", error: "+errorMsg+" at pos: "+pos );
	}
	
	/**
	 * Sets the in-tag flag for title, h1, h2 and a; when an h1 or h2 closes, the buffered text is
	 * stored before the buffer is reset.
	 */
	private final void handleTagState(Tag tag, boolean state){
		if(tag==Tag.TITLE){
			inTitle=state;
		} else if(tag==Tag.H1){
				inHeading1=state;
				if(!state){
					results.setH1(headingText);
				}
				headingText="";
				return;
		} else if(tag==Tag.H2){
			inHeading2=state;
			if(!state){
				results.setH2(headingText);
			}
			headingText="";
		} else if(tag==Tag.A){
			inAnchor=state;
			if(!state){
				currentLink=null;
			}
		}
	}
	
	private String resolveAttributeUrl(MutableAttributeSet attributeSet,Attribute attribute){
		String href=(String)attributeSet.getAttribute(attribute);
		// When resolveLink returns null this method returns null, and every caller treats that as
		// nothing to record.
		URL url=UrlUtils.resolveLink(href,baseUrl, config);
		String retVal=null;
		if(url!=null){
			retVal=url.toString();
		}
		return retVal;
	}

}
