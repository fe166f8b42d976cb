/*
 * Shared base of the screen view models: it adds the loading flag and a two-step store of size
 * pages. saveSizeToDatabase subscribes to the delete query for the page id, and SizeInsertTask
 * inserts each size once the deleted count arrives. Every subscription joins the composite
 * disposable, so clearing the view model drops work that has not finished. Failures are only
 * printed.
 */
package com.bravotra.aicapture.ui;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.capture.core.ui.SizeInsertConsumer;
import app.main.core.data.size.SizeRepository;

import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.model.http.bean.Size;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * The ViewModel the app's screens share: mIsLoading tells the screen to show its loading view
 * (and block input) while a request runs.
 */
public class PublicViewModel extends BaseViewModel<Object> {

    /**
     * Nothing here sets it, so the value stays null until a subclass posts one.
     */
    public MutableLiveData<Boolean> mIsLoading = new MutableLiveData<>();

    /**
     * Replaces the stored sizes of one size page: the page's rows are deleted first, then each
     * size is inserted.
     */
    public final void saveSizeToDatabase(int sizeId, List<Size> sizes) {
        // The inserts wait for the delete to finish, so the page's own delete cannot remove its
        // new rows; a failed delete prints the error and inserts nothing.
        addToCompositeDisposable(SizeRepository.getInstance().getSizeById(sizeId)
                .subscribe(new SizeInsertTask(this, sizes), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Inserts the sizes once the page's old rows are deleted; each insert is its own
     * subscription, so one failed row does not stop the others.
     */
    public static final class SizeInsertTask implements Consumer<Integer> {
        public final PublicViewModel viewModel;
        public final List<Size> sizes;

        public SizeInsertTask(PublicViewModel viewModel, List<Size> sizes) {
            this.viewModel = viewModel;
            this.sizes = sizes;
        }

        @Override
        public void accept(Integer deleted) throws Exception {
            // The deleted count is only logged; the inserts run even when it is 0, as for a page
            // stored for the first time.
            Log.d("yl", "Size删除行数：" + deleted);
            for (Size size : sizes) {
                // Each insert is answered through a SizeInsertConsumer built on this task and
                // lives as long as the view model's other subscriptions.
                viewModel.addToCompositeDisposable(SizeRepository.getInstance().insertSize(size)
                        .subscribe(new SizeInsertConsumer(this), new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        }));
            }
        }
    }

    /**
     * A size page load (SizeRespMapper): the view model that stores the page and the page id.
     */
    public static final class SizeLoader {
        public final PublicViewModel viewModel;
        public final int sizeId;

        public SizeLoader(PublicViewModel viewModel, int sizeId) {
            this.viewModel = viewModel;
            this.sizeId = sizeId;
        }
    }
}
