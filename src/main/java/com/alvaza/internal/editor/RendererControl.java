package com.alvaza.internal.editor;

import com.alvaza.internal.editor.modal.M;

/**
 * Renderer control
 */
public interface RendererControl {
	/**
	 * Turns the extra draw pass (the ExtraDrawListener) on or off.
	 */
	public void setExtraDrawEnabled(boolean enabled);
	public void setExtraDrawListener(EnhanceVideoEditor.ExtraDrawListener listener);
	public boolean addDataSource(M media);
}
