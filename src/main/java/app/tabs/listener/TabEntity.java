/*
 * Supplies a tab's title and its selected and unselected icons.
 */
package app.tabs.listener;

public interface TabEntity {
  String getTabTitle();

  int getTabSelectedIcon();

  int getTabUnselectedIcon();
}
