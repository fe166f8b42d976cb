/*
 * Subscriber that filters a list of ID sizes by the keyword held in the subscriber and publishes
 * the matches to the view model's live data, or null when none match. It expects the concrete
 * instance to be a SearchViewModel.SearchObserver and each item to be an IDSize. Network timeouts
 * and unknown hosts are reported as a short toast, using a context held weakly. Other errors are
 * only printed.
 */
package app.core.lib.common.rx;

import android.content.Context;
import android.widget.Toast;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.search.SearchViewModel;

import format.Format;
import format.ToneType;
import pinyin.PinyinTable;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectTimeoutException;

public abstract class SearchResultObserver<T> extends CancellableSubscriber<T> {
    /**
     * Weak, so a pending request does not keep the context alive; once it has been collected,
     * onError shows nothing.
     */
    public WeakReference<Context> contextRef;

    public SearchResultObserver(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void onNext(T result) {
        if (result != null) {
            // Throws ClassCastException unless the subclass is SearchViewModel.SearchObserver.
            SearchViewModel.SearchObserver vm = (SearchViewModel.SearchObserver) this;
            List list = (List) result;
            if (!list.isEmpty()) {
                // -1 marks a keyword that is not a number; the keyword "-1" itself also falls into
                // the name branch.
                int id = -1;
                try {
                    id = Integer.parseInt(vm.keyword);
                } catch (Exception e) {
                    // keyword is not a number
                }
                // \Q...\E makes the keyword match literally, so "." or "(" are not regex syntax,
                // and CASE_INSENSITIVE lets "a" match "A".
                Pattern pattern = Pattern.compile(".*\\Q" + vm.keyword + "\\E.*", Pattern.CASE_INSENSITIVE);
                List<IDSize> sizes = new ArrayList<>();
                // Numeric keywords match against unit plus code; any other keyword matches against
                // id (the size name).
                if (id != -1) {
                    for (int i = 0; i < list.size(); i++) {
                        // Unit and code are joined before matching, so a keyword can span both.
                        if (pattern.matcher(((IDSize) list.get(i)).unit + ((IDSize) list.get(i)).code).find()) {
                            sizes.add((IDSize) list.get(i));
                        }
                    }
                } else {
                    // The name matches by its characters or by their pinyin ("yicun" finds 一寸).
                    Format noTones = new Format();
                    // Without tone marks, typed pinyin such as "yicun" can match.
                    noTones.toneType = ToneType.NONE;
                    for (int i = 0; i < list.size(); i++) {
                        if (pattern.matcher(((IDSize) list.get(i)).id).find()
                                || pattern.matcher(PinyinTable.Holder.INSTANCE.toPinyin(((IDSize) list.get(i)).id, noTones)).find()) {
                            sizes.add((IDSize) list.get(i));
                        }
                    }
                }
                // A match publishes the filtered list; an empty input list or no match falls
                // through and publishes null.
                if (sizes.size() != 0) {
                    vm.viewModel.idSizeLiveData.setValue(sizes);
                    return;
                }
            }
            vm.viewModel.idSizeLiveData.setValue(null);
            return;
        }

        new Throwable("result is empty!");
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable throwable) {
        Context context = contextRef.get();
        if (context == null) return;
        String msg;
        if (throwable instanceof SocketTimeoutException) {
            msg = context.getString(R.string.server_error_network);
        } else if (throwable instanceof ConnectTimeoutException) {
            msg = context.getString(R.string.server_error_bad_network);
        } else if (throwable instanceof UnknownHostException) {
            msg = context.getString(R.string.server_error_server);
        } else {
            // Only the three network errors above produce a toast; any other error is just
            // printed.
            throwable.printStackTrace();
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
