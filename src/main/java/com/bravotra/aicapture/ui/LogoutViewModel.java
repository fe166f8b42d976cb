package com.bravotra.aicapture.ui;

/**
 * The ViewModel bound to the account cancellation page's layout (LogoutBinding's variable); the
 * page itself is a web page, so the screens' shared loading state is all it holds.
 */
public class LogoutViewModel extends PublicViewModel {
}
