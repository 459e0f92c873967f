/*
 * Window listener that sends keyboard focus to one component every time its window gains focus;
 * PromptShowingListener attaches it once the prompt is on screen.
 */
package seo.spider.auth;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PromptFocusListener extends WindowAdapter {
	private Component componentToFocus;

	PromptFocusListener(Component componentToFocus) {
		this.componentToFocus = componentToFocus;
	}

	@Override
	public final void windowGainedFocus(WindowEvent event) {
		componentToFocus.requestFocus();
	}
}
