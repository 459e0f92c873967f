/*
 * Waits until the prompt panel becomes visible, then registers a PromptFocusListener on the
 * panel's enclosing window. From then on the panel gets focus whenever that window is focused.
 */
package seo.spider.auth;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.SwingUtilities;

final class PromptShowingListener implements HierarchyListener {

	@Override
	public final void hierarchyChanged(HierarchyEvent event) {
		final Component component;
		// Both checks are needed: the event must report a showing change, and the component must
		// now be showing rather than hidden.
		if ((component = event.getComponent()).isShowing()
				&& (event.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
			Window toplevel;
			toplevel = SwingUtilities.getWindowAncestor(component);
			toplevel.addWindowFocusListener(new PromptFocusListener(component));
		}
	}
}
