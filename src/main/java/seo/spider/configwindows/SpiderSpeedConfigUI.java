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
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import seo.spider.config.SpiderCrawlConfig;
import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderPerformanceConfig;

/**
 * Class that implements the spider's speed settings user interface.
 * 
 */
public class SpiderSpeedConfigUI extends JPanel implements ItemListener, ChangeListener {
	private static final long serialVersionUID = 1L;

	/** spider configuration params we edit */
	private SpiderCrawlConfig mCrawlConfig;
	private SpiderPerformanceConfig mPerformanceConfig;

	/** Are we licenced to make these changes */
	private boolean mFullVersion = false;

	private JSpinner mLimitSearchTotalSpinner;

	private JCheckBox mLimitRequestsPerSecondCheckBox;

	private JSpinner mLimitRequestsPerSecondSpinner;

	/**
	 * Constructor
	 * 
	 * @param spiderConfig
	 *            the spiderConfig containing the options we edit.
	 */
	public SpiderSpeedConfigUI(final SpiderConfig spiderConfig) {
		super(new GridLayout(0, 1));

		mCrawlConfig = spiderConfig.persistableState.mCrawlConfig;
		mPerformanceConfig = spiderConfig.persistableState.mPerformanceConfig;
		mFullVersion = spiderConfig.fullVersion;

		// Add rows to labels to create space for the warning
		final JPanel labelPanel;
		// Three rows for threads, the limit checkbox and the rate. An unlicensed copy gets a
		// fourth row, placed first, for the warning.
		this.add((labelPanel = new JPanel(new GridLayout(mFullVersion ? 3 : 4, 1))));

		// If we are not a full version add a warning
		if (!mFullVersion) {
			labelPanel.add(new JLabel("Note: These options are only available to licenced users."));
		}

		JPanel panel;
		// Show the maximum simultaneously crawled. Also
		// disable if we are not the full version
		labelPanel.add((panel = new JPanel(new FlowLayout(FlowLayout.LEFT))));

		// The constructor throws IllegalArgumentException unless the stored thread count is
		// between 1 and 1000.
		final SpinnerNumberModel mLimitSearchTotalSpinnerModel = new SpinnerNumberModel(mCrawlConfig.mMaxThreads, 1, 1000, 1);
		mLimitSearchTotalSpinner = new JSpinner(mLimitSearchTotalSpinnerModel);
		mLimitSearchTotalSpinner.setEnabled(mFullVersion);
		mLimitSearchTotalSpinner.addChangeListener(this);
		panel.add(new JLabel("Max Threads"));
		panel.add(mLimitSearchTotalSpinner);

		// Limit the spiders overall requests/second count
		labelPanel.add(mLimitRequestsPerSecondCheckBox = new JCheckBox("Limit URI/s"));
		// Set before the listener is added, so the initial state is not written back.
		mLimitRequestsPerSecondCheckBox.setSelected(mPerformanceConfig.mLimitPerformance);
		mLimitRequestsPerSecondCheckBox.addItemListener(this);
		mLimitRequestsPerSecondCheckBox.setEnabled(mFullVersion);

		labelPanel.add((panel = new JPanel(new FlowLayout(FlowLayout.LEFT))));
		// The rate moves in steps of 0.1 between 0.1 and 10,000,000. A stored rate outside that
		// range makes this constructor throw.
		final SpinnerNumberModel mLimitRequestsPerSecondSpinnerModel = new SpinnerNumberModel(mPerformanceConfig.mUrlRequestsPerSecond, 0.1, 10000000, 0.1);
		mLimitRequestsPerSecondSpinner = new JSpinner(mLimitRequestsPerSecondSpinnerModel);
		// Overridden by updateSpinnerEnabled below, which also requires the limit checkbox to be
		// ticked.
		mLimitRequestsPerSecondSpinner.setEnabled(mFullVersion);
		mLimitRequestsPerSecondSpinner.addChangeListener(this);
		panel.add(new JLabel("Max URI/s  "));
		panel.add(mLimitRequestsPerSecondSpinner);

		updateSpinnerEnabled();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(final ItemEvent e) {
		final ItemSelectable item = e.getItemSelectable();
		if (item == mLimitRequestsPerSecondCheckBox) {
			// Only the flag changes; the stored rate is kept while limiting is off.
			mPerformanceConfig.mLimitPerformance = mLimitRequestsPerSecondCheckBox.isSelected();
		}
		updateSpinnerEnabled();
	}

	/**
	 * Used by the itemStateChanged event to (un)set all the enabled components on the screen.
	 */
	private void updateSpinnerEnabled() {
		// The rate spinner is editable only when licensed and limiting is on. The thread spinner
		// ignores the checkbox.
		final boolean enableRequestsPerSecondSpinner = mLimitRequestsPerSecondCheckBox.isSelected() && mFullVersion;

		mLimitRequestsPerSecondSpinner.setEnabled(enableRequestsPerSecondSpinner);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	public void stateChanged(final ChangeEvent e) {

		final Object source = e.getSource();
		if (source == mLimitSearchTotalSpinner) {
			final SpinnerNumberModel model = (SpinnerNumberModel) mLimitSearchTotalSpinner.getModel();
			// Written on every spinner change, not when the dialog closes.
			mCrawlConfig.mMaxThreads = model.getNumber().intValue();
		}
		else if (source == mLimitRequestsPerSecondSpinner) {
			final SpinnerNumberModel model = (SpinnerNumberModel) mLimitRequestsPerSecondSpinner.getModel();
			mPerformanceConfig.mUrlRequestsPerSecond = model.getNumber().doubleValue();
		}
	}

}
