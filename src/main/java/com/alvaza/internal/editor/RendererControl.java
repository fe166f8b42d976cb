package com.alvaza.internal.editor;

import com.alvaza.internal.editor.modal.Media;

/**
 * Renderer control
 */
public interface RendererControl {
	/**
	 * Pausing makes the next frame skip once without drawing.
	 */
	public void setSuspended(boolean suspended);
	public void setExtraDrawListener(EnhanceVideoEditor.ExtraDrawListener listener);
	public boolean drawFrame(Media media);
}
