/*
 * Single-method callback that reports whether an operation succeeded.
 */
package idphoto.core.app.feature.edit;

public interface ResultListener {

	void onResult(boolean success);
	
}
