/*
 * Builds a Swing panel whose checkboxes and number spinners edit crawl settings in place. The
 * constructor takes the crawl and internal-URL settings objects from the given SpiderConfig, seeds
 * each control from their current fields and registers this panel as every control's listener.
 * Each checkbox toggle is written straight back to its field in itemStateChanged, and each spinner
 * change in stateChanged, so there is no separate apply step. Every control is enabled only for a
 * full version, and updateSpinnerStates additionally ties the two limit spinners to their
 * checkboxes.
 */
package seo.spider.configwindows;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import seo.spider.config.SpiderCrawlConfig;
import seo.spider.config.SpiderInternalURLConfig;
import seo.spider.config.SpiderConfig;

/**
 * One object serves as both the item listener for all checkboxes and the change listener for all
 * spinners, telling sources apart by reference identity.
 */
public class SpiderConfigUI
extends JPanel
implements ItemListener, ChangeListener
{

    private static final long serialVersionUID = 1L;
    /**
     * Holds the same object reached through config.persistableState, not a new one, so every edit
     * made here is visible to anything else holding that config.
     */
    private SpiderCrawlConfig mCrawlConfig;
    /**
     * Only the subdomain and start-folder checkboxes write here; every other setting goes to
     * mCrawlConfig.
     */
    private SpiderInternalURLConfig mInternalUrlConfig;	
    private JCheckBox mImagesCheckBox;
    private JCheckBox mCssCheckBox;
    private JCheckBox mJavaScriptCheckBox;
    private JCheckBox mSwfCheckBox;
    private JCheckBox mExternalCheckBox;
    private JCheckBox mOutsideFolderCheckBox;
    private JCheckBox mInternalNoFollowCheckBox;
    private JCheckBox mExternalNoFollowCheckBox;
    private JCheckBox mSubdomainsCheckBox;
    private JCheckBox mCrawlOutsideStartFolderCheckBox;
    private JCheckBox mIgnoreRobots;

    private JCheckBox mAllowCookies;
    private JCheckBox mRequestAuthentication;
    private JCheckBox mPauseOnHighMemoryUsage;
    private JCheckBox mAlwaysFollowRedirects;
    private JCheckBox mRespectNoIndex;
    private JCheckBox mRespectCanonical;

    private JCheckBox mLimitSearchTotalCheckBox;
    private JSpinner mLimitSearchTotalSpinner;
    private JCheckBox mLimitSearchDepthCheckBox;
    private JSpinner mLimitSearchDepthSpinner;
    private JSpinner mResponseTimeoutSpinner;
    private JSpinner mMax5xxRetrySpinner;
    /**
     * Starts false and is overwritten in the constructor before any control or notice panel is
     * built.
     */
    private boolean mFullVersion         = false;
	
	
    public SpiderConfigUI(SpiderConfig config)
    {
        // Zero rows with one column lets the grid grow to any number of rows, stacking the tabbed
        // pane as a single cell.
        super(new GridLayout(0, 1));
		
        this.mCrawlConfig = config.persistableState.mCrawlConfig;	
        this.mInternalUrlConfig = config.persistableState.mInteralURLConfig;

        // Must be assigned before the first createNoticePanel call below, because that method
        // reads this flag to decide whether to add the licence notice.
        this.mFullVersion = config.fullVersion;
		
        JTabbedPane tabbedPane = new JTabbedPane();
        JPanel crawlPanel = createNoticePanel();
        
        this.mImagesCheckBox = new JCheckBox("Check Images");
        // The selection is set before the listener is added, so seeding the box does not fire
        // itemStateChanged and write the same value back; every control below follows this order.
        this.mImagesCheckBox.setSelected(this.mCrawlConfig.mCheckImages);
        this.mImagesCheckBox.setEnabled(this.mFullVersion);
        this.mImagesCheckBox.addItemListener(this);
        crawlPanel.add(this.mImagesCheckBox);
		
        this.mCssCheckBox = new JCheckBox("Check CSS");
        this.mCssCheckBox.setSelected(this.mCrawlConfig.mCheckCSS);
        this.mCssCheckBox.setEnabled(this.mFullVersion);      
        this.mCssCheckBox.addItemListener(this);
        crawlPanel.add(this.mCssCheckBox);
		
        this.mJavaScriptCheckBox = new JCheckBox("Check JavaScript");
        this.mJavaScriptCheckBox.setSelected(this.mCrawlConfig.mCheckJavaScript);
        this.mJavaScriptCheckBox.setEnabled(this.mFullVersion);
        this.mJavaScriptCheckBox.addItemListener(this);
        crawlPanel.add(this.mJavaScriptCheckBox);
		
        this.mSwfCheckBox = new JCheckBox("Check SWF");
        this.mSwfCheckBox.setSelected(this.mCrawlConfig.mCheckSWF);
        this.mSwfCheckBox.setEnabled(this.mFullVersion);
        this.mSwfCheckBox.addItemListener(this);
        crawlPanel.add(this.mSwfCheckBox);
		
        this.mExternalCheckBox = new JCheckBox("Check External Links");
        this.mExternalCheckBox.setSelected(this.mCrawlConfig.mCheckExternalLinks);
        this.mExternalCheckBox.setEnabled(this.mFullVersion);        
        this.mExternalCheckBox.addItemListener(this);
        crawlPanel.add(this.mExternalCheckBox);
		
        this.mOutsideFolderCheckBox = new JCheckBox("Check Links Outside Folder");
        this.mOutsideFolderCheckBox.setSelected(this.mCrawlConfig.mCheckLinksOutsideFolder);
        this.mOutsideFolderCheckBox.setEnabled(this.mFullVersion);
        this.mOutsideFolderCheckBox.addItemListener(this);
        crawlPanel.add(this.mOutsideFolderCheckBox);
		
        this.mInternalNoFollowCheckBox = new JCheckBox("Follow Internal \"nofollow\"");
        this.mInternalNoFollowCheckBox.setSelected(this.mCrawlConfig.mFollowInternalNoFollow);
        this.mInternalNoFollowCheckBox.setEnabled(this.mFullVersion);        
        this.mInternalNoFollowCheckBox.addItemListener(this);
        crawlPanel.add(this.mInternalNoFollowCheckBox);
      
        this.mExternalNoFollowCheckBox = new JCheckBox("Follow External \"nofollow\"");
        this.mExternalNoFollowCheckBox.setSelected(this.mCrawlConfig.mfollowExternalNoFollow);
        this.mExternalNoFollowCheckBox.setEnabled(this.mFullVersion);
        this.mExternalNoFollowCheckBox.addItemListener(this);
        crawlPanel.add(this.mExternalNoFollowCheckBox);
		
        this.mSubdomainsCheckBox = new JCheckBox("Crawl All Subdomains");
        this.mSubdomainsCheckBox.setSelected(this.mInternalUrlConfig.mSearchAllSubdomains);
        this.mSubdomainsCheckBox.setEnabled(this.mFullVersion);
        this.mSubdomainsCheckBox.addItemListener(this);
        crawlPanel.add(this.mSubdomainsCheckBox);
		
        this.mCrawlOutsideStartFolderCheckBox = new JCheckBox("Crawl Outside Of Start Folder");
        this.mCrawlOutsideStartFolderCheckBox.setSelected(this.mInternalUrlConfig.mCrawlOutsideStartFolder);
        this.mCrawlOutsideStartFolderCheckBox.setEnabled(this.mFullVersion);
        this.mCrawlOutsideStartFolderCheckBox.setToolTipText("When checked will crawl www.example.com even when a crawl starts in www.example.com/folder/page.html");
        this.mCrawlOutsideStartFolderCheckBox.addItemListener(this);
        crawlPanel.add(this.mCrawlOutsideStartFolderCheckBox);
		
        this.mIgnoreRobots = new JCheckBox("Ignore robots.txt");
        this.mIgnoreRobots.setSelected(this.mCrawlConfig.mIgnoreRobots);
        this.mIgnoreRobots.setEnabled(this.mFullVersion);        
        this.mIgnoreRobots.addItemListener(this);
        crawlPanel.add(this.mIgnoreRobots);
        
        this.mLimitSearchTotalCheckBox = new JCheckBox("Limit Search Total");
        // The listener must not be attached before this call: seeding would fire itemStateChanged,
        // which calls updateSpinnerStates while the spinners are still null.
        this.mLimitSearchTotalCheckBox.setSelected(this.mCrawlConfig.mLimitSearchTotal);
        this.mLimitSearchTotalCheckBox.addItemListener(this);
        this.mLimitSearchTotalCheckBox.setEnabled(this.mFullVersion);
        crawlPanel.add(this.mLimitSearchTotalCheckBox);
        
        JPanel totalPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Range is 1 to Integer.MAX_VALUE in steps of 1; SpinnerNumberModel throws
        // IllegalArgumentException if the stored limit lies outside that range, e.g. a saved value
        // of 0.
        SpinnerNumberModel totalsModel = new SpinnerNumberModel(this.mCrawlConfig.mSearchTotalLimit, 1, Integer.MAX_VALUE, 1);
        this.mLimitSearchTotalSpinner  = new JSpinner(totalsModel);
        // This only gives a provisional state; the updateSpinnerStates call at the end of the
        // constructor also requires the limit checkbox to be ticked.
        this.mLimitSearchTotalSpinner.setEnabled(this.mFullVersion);
        // The change listener is attached after the model already holds the stored value, so
        // building the spinner does not fire stateChanged.
        this.mLimitSearchTotalSpinner.addChangeListener(this);
        totalPanel.add(new JLabel("Search Total Limit "));
        totalPanel.add(this.mLimitSearchTotalSpinner);
        crawlPanel.add(totalPanel);    		

        this.mLimitSearchDepthCheckBox = new JCheckBox("Limit Search Depth");
        this.mLimitSearchDepthCheckBox.setSelected(this.mCrawlConfig.mLimitSearchDepth);
        this.mLimitSearchDepthCheckBox.addItemListener(this);
        this.mLimitSearchDepthCheckBox.setEnabled(this.mFullVersion);
        crawlPanel.add(this.mLimitSearchDepthCheckBox);
        
        JPanel levelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Unlike the total limit, the depth limit may be 0, so a saved depth of 0 is accepted here
        // while a saved total of 0 would throw.
        SpinnerNumberModel levelsModel = new SpinnerNumberModel(this.mCrawlConfig.mSearchDepthLimit, 0, Integer.MAX_VALUE, 1);
        this.mLimitSearchDepthSpinner  = new JSpinner(levelsModel);
        this.mLimitSearchDepthSpinner.setEnabled(this.mFullVersion);
        this.mLimitSearchDepthSpinner.addChangeListener(this);
        levelPanel.add(new JLabel("Search Depth Limit"));
        levelPanel.add(this.mLimitSearchDepthSpinner);
        crawlPanel.add(levelPanel);
        
        // The string becomes the tab title.
        tabbedPane.add(crawlPanel,"Basic");
        
        // Gets its own notice label, so an unlicensed user sees the note on both tabs.
        JPanel advancedPanel = createNoticePanel();

        this.mAllowCookies = new JCheckBox("Allow Cookies");
        this.mAllowCookies.setSelected(this.mCrawlConfig.mAllowCookies);
        this.mAllowCookies.setEnabled(this.mFullVersion);
        this.mAllowCookies.addItemListener(this);
        advancedPanel.add(this.mAllowCookies);
        
        this.mRequestAuthentication = new JCheckBox("Request Authentication");
        this.mRequestAuthentication.setSelected(this.mCrawlConfig.mRequestAuthentication);
        this.mRequestAuthentication.setEnabled(this.mFullVersion);
        this.mRequestAuthentication.addItemListener(this);
        advancedPanel.add(this.mRequestAuthentication);
        
        this.mPauseOnHighMemoryUsage = new JCheckBox("Pause On High Memory Usage");
        this.mPauseOnHighMemoryUsage.setSelected(this.mCrawlConfig.mPauseOnHighMemoryUsage);
        this.mPauseOnHighMemoryUsage.setEnabled(this.mFullVersion);
        this.mPauseOnHighMemoryUsage.addItemListener(this);
        advancedPanel.add(this.mPauseOnHighMemoryUsage);
        
        this.mAlwaysFollowRedirects = new JCheckBox("Always Follow Redirects");
        this.mAlwaysFollowRedirects.setSelected(this.mCrawlConfig.mAlwaysFollowRedirects);
        this.mAlwaysFollowRedirects.setEnabled(this.mFullVersion);
        this.mAlwaysFollowRedirects.addItemListener(this);
        advancedPanel.add(this.mAlwaysFollowRedirects);
        
        this.mRespectNoIndex = new JCheckBox("Respect Noindex");
        this.mRespectNoIndex.setSelected(this.mCrawlConfig.mRespectNoindex);
        this.mRespectNoIndex.setEnabled(this.mFullVersion);
        this.mRespectNoIndex.addItemListener(this);
        advancedPanel.add(this.mRespectNoIndex);
               
        this.mRespectCanonical = new JCheckBox("Respect Canonical");
        this.mRespectCanonical.setSelected(this.mCrawlConfig.mRespectCanonical);
        this.mRespectCanonical.setEnabled(this.mFullVersion);
        this.mRespectCanonical.addItemListener(this);
        advancedPanel.add(this.mRespectCanonical);
        
        JPanel timeoutPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Timeout is in whole seconds with a minimum of 1, so no setting of 0 can be entered here.
        SpinnerNumberModel timeoutModel = new SpinnerNumberModel(this.mCrawlConfig.mResponseTimeoutInSeconds, 1, Integer.MAX_VALUE, 1);
        this.mResponseTimeoutSpinner  = new JSpinner(timeoutModel);
        this.mResponseTimeoutSpinner.setEnabled(this.mFullVersion);
        this.mResponseTimeoutSpinner.addChangeListener(this);
        JLabel timeoutLabel = new JLabel("Response Timeout (secs)");
        timeoutLabel.setToolTipText("Response Timout in Seconds");
        timeoutPanel.add(timeoutLabel);
        timeoutPanel.add(this.mResponseTimeoutSpinner);
        advancedPanel.add(timeoutPanel);
        
        JPanel retryPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // A minimum of 0 allows a retry count of zero for 5xx responses.
        SpinnerNumberModel retryModel = new SpinnerNumberModel(this.mCrawlConfig.mMax5xxRetries, 0, Integer.MAX_VALUE, 1);
        this.mMax5xxRetrySpinner  = new JSpinner(retryModel);
        this.mMax5xxRetrySpinner.setEnabled(this.mFullVersion);
        this.mMax5xxRetrySpinner.addChangeListener(this);
        retryPanel.add(new JLabel("5xx Response Retries     "));
        retryPanel.add(this.mMax5xxRetrySpinner);
        advancedPanel.add(retryPanel);
                
        // A plain JPanel uses FlowLayout, which gives advancedPanel its preferred size instead of
        // stretching its grid rows over the whole tab as the Basic tab's panel is.
        JPanel dummy = new JPanel();
        dummy.add(advancedPanel);
        tabbedPane.add(dummy,"Advanced");
  
        this.add(tabbedPane);
        
        // Runs once after all controls exist, so the limit spinners start disabled when their
        // checkbox is unticked even in a full version.
        this.updateSpinnerStates();		
    }
    /**
     * Returns a single-column grid panel whose first row is a licence notice only when
     * mFullVersion is false; callers then add their controls below it.
     */
    private JPanel createNoticePanel() 
    {
    	JPanel retval = new JPanel(new GridLayout(0,1));
    	
    	if(!(this.mFullVersion))
    	{
    		retval.add(new JLabel("Note: These options are only available to licenced users."));
    	}
    	return retval;
    }
	// UI state change listener
		@Override
		public void itemStateChanged(ItemEvent e) 
		{
            // Item events arrive for both selection and deselection, so each branch copies
            // isSelected() rather than inspecting the event's state change.
            ItemSelectable checkBoxPressed = e.getItemSelectable();
			
            // Compares by reference against each checkbox field and writes the matching boolean; a
            // source matching none leaves both settings objects unchanged.
            if ( checkBoxPressed == this.mImagesCheckBox ) 
                        this.mCrawlConfig.mCheckImages = this.mImagesCheckBox.isSelected();
            else if ( checkBoxPressed == this.mCssCheckBox ) 
                        this.mCrawlConfig.mCheckCSS = this.mCssCheckBox.isSelected();
            else if ( checkBoxPressed == this.mJavaScriptCheckBox ) 
                        this.mCrawlConfig.mCheckJavaScript = this.mJavaScriptCheckBox.isSelected();
            else if ( checkBoxPressed == this.mSwfCheckBox ) 
                        this.mCrawlConfig.mCheckSWF = this.mSwfCheckBox.isSelected();
            else if ( checkBoxPressed == this.mExternalCheckBox ) 
                        this.mCrawlConfig.mCheckExternalLinks = this.mExternalCheckBox.isSelected();
            else if ( checkBoxPressed == this.mOutsideFolderCheckBox ) 
                        this.mCrawlConfig.mCheckLinksOutsideFolder = this.mOutsideFolderCheckBox.isSelected();
            else if ( checkBoxPressed == this.mInternalNoFollowCheckBox ) 
                        this.mCrawlConfig.mFollowInternalNoFollow = this.mInternalNoFollowCheckBox.isSelected();
			else if ( checkBoxPressed == this.mExternalNoFollowCheckBox ) 
                        this.mCrawlConfig.mfollowExternalNoFollow = this.mExternalNoFollowCheckBox.isSelected();
            else if ( checkBoxPressed == this.mSubdomainsCheckBox ) 
                        this.mInternalUrlConfig.mSearchAllSubdomains = this.mSubdomainsCheckBox.isSelected();
            else if ( checkBoxPressed == this.mCrawlOutsideStartFolderCheckBox ) 
                        this.mInternalUrlConfig.mCrawlOutsideStartFolder = this.mCrawlOutsideStartFolderCheckBox.isSelected();
            else if ( checkBoxPressed == this.mIgnoreRobots ) 
                        this.mCrawlConfig.mIgnoreRobots = this.mIgnoreRobots.isSelected();
            else if ( checkBoxPressed == this.mAllowCookies ) 
                        this.mCrawlConfig.mAllowCookies = this.mAllowCookies.isSelected();
            else if ( checkBoxPressed == this.mRequestAuthentication ) 
                        this.mCrawlConfig.mRequestAuthentication = this.mRequestAuthentication.isSelected();
            else if ( checkBoxPressed == this.mLimitSearchTotalCheckBox )
                        this.mCrawlConfig.mLimitSearchTotal = this.mLimitSearchTotalCheckBox.isSelected();
            else if ( checkBoxPressed == this.mLimitSearchDepthCheckBox )
                        this.mCrawlConfig.mLimitSearchDepth = this.mLimitSearchDepthCheckBox.isSelected();
            else if ( checkBoxPressed == this.mPauseOnHighMemoryUsage)
                        this.mCrawlConfig.mPauseOnHighMemoryUsage = this.mPauseOnHighMemoryUsage.isSelected();
            else if ( checkBoxPressed == this.mAlwaysFollowRedirects)
                        this.mCrawlConfig.mAlwaysFollowRedirects = this.mAlwaysFollowRedirects.isSelected();
            else if ( checkBoxPressed == this.mRespectNoIndex)
                        this.mCrawlConfig.mRespectNoindex = this.mRespectNoIndex.isSelected();
            else if ( checkBoxPressed == this.mRespectCanonical)
                        this.mCrawlConfig.mRespectCanonical = this.mRespectCanonical.isSelected();
			// Runs after every checkbox event, not only the two limit boxes, so spinner enablement
			// never lags behind a toggle.
			this.updateSpinnerStates();
		}
    /**
     * Enables each limit spinner only when its checkbox is ticked and the version is full; e.g.
     * full version with Limit Search Total unticked leaves the total spinner disabled, while its
     * last value stays in mCrawlConfig.
     */
    private void updateSpinnerStates()
    {
            // Only the two limit spinners are recomputed; the timeout and retry spinners keep the
            // full-version state set in the constructor.
            this.mLimitSearchTotalSpinner.setEnabled(this.mLimitSearchTotalCheckBox.isSelected() && this.mFullVersion);
            this.mLimitSearchDepthSpinner.setEnabled(this.mLimitSearchDepthCheckBox.isSelected() && this.mFullVersion);
    }
	// UI spinner value changed listener
		@Override
		public void stateChanged(ChangeEvent e) 
		{
            // Fires each time a spinner's value changes, including a typed value once it is
            // committed; each branch reads the value from the model rather than the event.
            if ( e.getSource() == this.mLimitSearchTotalSpinner )
            {
                // The cast holds because the constructor gave every spinner a SpinnerNumberModel.
                SpinnerNumberModel model = (SpinnerNumberModel) this.mLimitSearchTotalSpinner.getModel();
                // intValue() turns the model's Number into an int; the model's range keeps it
                // between 1 and Integer.MAX_VALUE.
                this.mCrawlConfig.mSearchTotalLimit = model.getNumber().intValue();
            }
            else if ( e.getSource() == this.mLimitSearchDepthSpinner )
            {
                SpinnerNumberModel model = (SpinnerNumberModel) this.mLimitSearchDepthSpinner.getModel();
                // The depth model's range starts at 0, so this may store a depth limit of 0.
                this.mCrawlConfig.mSearchDepthLimit = model.getNumber().intValue();
            }
            else if ( e.getSource() == this.mResponseTimeoutSpinner )
            {
                SpinnerNumberModel model = (SpinnerNumberModel) this.mResponseTimeoutSpinner.getModel();
                // Stored as whole seconds, at least 1, matching the timeout model's range.
                this.mCrawlConfig.mResponseTimeoutInSeconds = model.getNumber().intValue();
            }
            else if  ( e.getSource() == this.mMax5xxRetrySpinner )
            {
                SpinnerNumberModel model = (SpinnerNumberModel) this.mMax5xxRetrySpinner.getModel();
                // Stored as a count of retries for 5xx responses, at least 0; a change event from
                // any other source falls through every branch and stores nothing.
                this.mCrawlConfig.mMax5xxRetries = model.getNumber().intValue();
            }
		}
}
