package app.tabs.listener;

/**
 * Notified when a tab is clicked.
 */
public interface OnTabSelectListener {
  /**
   * position is the clicked tab's index.
   */
  void onTabSelect(int position);

  /**
   * Called when the already current tab is clicked again.
   */
  void onTabReselect(int position);
}
