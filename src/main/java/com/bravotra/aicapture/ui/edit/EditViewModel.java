/*
 * Runs the edit screen's photo requests: each request method sends an image or source id through
 * IDPhotoRepository, checks the converted response in a map stage that updates makingProgress,
 * then on the io scheduler downloads the result image with Glide and copies it into the album
 * picture directory. Results reach observers through four MutableLiveData fields, with
 * makingProgress shared by every flow. The result URL, source id, pixel size and stored file path
 * are written into the EditManager singleton, with clothes results going to outputPath and the
 * other flows to sourcePath. cancelAll runs onCleared and then detaches one owner's observers from
 * all four LiveData fields.
 */
package com.bravotra.aicapture.ui.edit;

import idphoto.core.app.feature.edit.EditManager;
import idphoto.core.app.feature.edit.MediaInfo;
import app.photo.core.util.AlbumSaver;
import app.photo.core.util.BitmapHelper;
import app.common.base.core.util.FileUtils;
import app.common.base.core.util.LogHelper;
import app.common.base.core.util.PayUtils;
import app.core.lib.common.rx.ModelConverter;
import app.util.text.TextHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import org.reactivestreams.Publisher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.model.http.bean.ClothesChangeResult;
import com.bravotra.aicapture.model.http.bean.IDPhotoRepository;
import com.bravotra.aicapture.model.http.bean.ResponseBeanNew;

import java.io.File;
import java.util.concurrent.ExecutionException;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * Request methods return one of the field LiveData instances rather than a new one, so repeated
 * calls hand back the same object and a later request overwrites the value an observer last saw.
 */
public class EditViewModel extends BaseViewModel<EditNavigator> {

    /**
     * Created once in the constructor; every network call in this class goes through this
     * instance.
     */
    public IDPhotoRepository idPhotoRepository;

    /**
     * Shared by getMask and getMaskCustomOrMarriageCertificate: true only when the result image
     * was downloaded and copied, false when the copy fails or any stage errors.
     */
    public MutableLiveData<Boolean> httpResult = new MutableLiveData<>();

    /**
     * Filled only by the non-clothes branch of changeSpecification; the posted MediaInfo carries
     * the server message in path and the outcome in success.
     */
    public MutableLiveData<MediaInfo> httpResultChange = new MutableLiveData<>();

    /**
     * Filled by changeClothes, which also covers changeSpecification calls that delegate to it.
     */
    public MutableLiveData<MediaInfo> httpResultClothes = new MutableLiveData<>();

    //-1 compress failed, 0 started, 3 response accepted, 4 image ready
    public MutableLiveData<Integer> makingProgress = new MutableLiveData<>();

    public EditViewModel() {
        idPhotoRepository = new IDPhotoRepository();
    }

    /**
     * Returns the absolute path of the file Glide fetched for url, or null when no file exists or
     * loading fails.
     */
    private String downloadHttpPictureForBitmap(Context context, String url) {
        try {
            // Integer.MIN_VALUE requests the original size
            FutureTarget<File> target = Glide.with(context).asFile().load(url)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
            // This blocks until the file is available, so the method must only run off the main
            // thread; every caller invokes it inside a stage that comes after the switch to the
            // io scheduler.
            File file = target.get();
            if (file != null && file.exists()) {
                return file.getAbsolutePath();
            }
            return null;
        } catch (ExecutionException | InterruptedException | OutOfMemoryError e) {
            // OutOfMemoryError is caught here as well, so an allocation failure while loading
            // yields null instead of ending the stream with an error.
            e.printStackTrace();
            return null;
        }
    }

    //证件照
    public MutableLiveData<Boolean> getMask(Context context, String path,String specName) {
        LogHelper.debug("path = " + path + ",spec = " + specName);
        // With an empty path or a missing file nothing is subscribed, and the returned httpResult
        // keeps whatever value it already held.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                // makingProgress and httpResult are written with setValue from every stage before
                // the observeOn(io) switch, so the source and these stages have to stay on the main
                // thread; moving the compression earlier would break those writes.
                makingProgress.setValue(0);
                addToCompositeDisposable(((Flowable<Boolean>) TextHelper.withNewCallback(Flowable.fromCallable(PayUtils.compressImage(context, file))
                        .flatMap(compressed -> {
                            File compressedFile = new File(compressed);
                            // A zero-length output counts as a failed compression, just like a
                            // missing file; the error then reaches the throwable branch, which
                            // posts false to httpResult.
                            if (!compressedFile.exists() || compressedFile.length() == 0) {
                                makingProgress.setValue(-1);
                                return Flowable.<ResponseBeanNew>error(new Throwable("compress failed"));
                            }
                            return idPhotoRepository.getIDPhotoNew(new File(compressed),specName);
                        })
                        .compose(new ModelConverter<>())
                        .map(this::handleMaskResponse)
                        .observeOn(Schedulers.io())
                        .flatMap(responseBeanNew -> this.downloadMaskResult(context, responseBeanNew)))).subscribe(
                        aBoolean -> {
                            // A false from downloadMaskResult means the copy failed, so progress
                            // lands on 3 (response accepted) rather than 4, and httpResult
                            // receives false.
                            makingProgress.setValue(aBoolean ? 4 : 3);
                            httpResult.setValue(aBoolean);
                        }, throwable -> {
                            Log.e("throwable", "message:" + throwable.getMessage());
                            httpResult.setValue(false);
                        }));
            }
        }
        return httpResult;
    }

    /**
     * Follows the same steps as getMask but also sends bgColor and mode, checks the response
     * inline and downloads through downloadCustomResult; its error branch posts false without
     * logging.
     */
    public MutableLiveData<Boolean> getMaskCustomOrMarriageCertificate(Context context, String path,String specName,String bgColor,String mode) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                makingProgress.setValue(0);
                addToCompositeDisposable(((Flowable<Boolean>) TextHelper.withNewCallback(Flowable.fromCallable(PayUtils.compressImage(context, file))
                        .flatMap(compressed -> {
                            File compressedFile = new File(compressed);
                            if (!compressedFile.exists() || compressedFile.length() == 0) {
                                makingProgress.setValue(-1);
                                return Flowable.<ResponseBeanNew>error(new Throwable("compress failed"));
                            }
                            return idPhotoRepository.getIDPhotoCustomOrMarriageCertificate(new File(compressed),specName,bgColor,mode);
                        })
                        .compose(new ModelConverter<>())
                        .map(integerResponseBeanNew -> {
                            // Same test as handleMaskResponse: only code 10000 with exactly two
                            // photo_size entries moves progress to 3; any other response resets it
                            // to 0.
                            if (integerResponseBeanNew.getPhoto_size() != null && integerResponseBeanNew.getPhoto_size().size() == 2 && integerResponseBeanNew.getCode() == 10000) {
                                makingProgress.setValue(3);
                            } else {
                                makingProgress.setValue(0);
                            }
                            return integerResponseBeanNew;
                        })
                        .observeOn(Schedulers.io())
                        .flatMap(responseBeanNew -> this.downloadCustomResult(context,responseBeanNew))))
                        .subscribe(
                                aBoolean -> {
                                    makingProgress.setValue(aBoolean ? 4 : 3);
                                    httpResult.setValue(aBoolean);
                                }, throwable -> {
                                    httpResult.setValue(false);
                                }));
            }
        }
        return httpResult;
    }

    /**
     * backgroundColor is stored synchronously before the thread starts. The decoding runs on a
     * plain Thread that is never added to the composite disposable, so cancelAll has no way to
     * stop it.
     */
    public void createBitmapWithBackground(String colorHex) {

        EditManager.getInstance().backgroundColor = colorHex;
        new Thread() {
            @Override
            public void run() {
                super.run();
                Bitmap bitmap = null;
                // A bitmap is decoded only once a result URL is in resultImageUrl, which the
                // download stages set before sourcePath. A null bitmap, for example when no file
                // is at sourcePath, skips the overlay.
                if (EditManager.getInstance().resultImageUrl != null) {
                    bitmap = BitmapFactory.decodeFile(EditManager.getInstance().sourcePath);
                }
                if (bitmap != null) {
                    BitmapHelper.applyGradientOverlay(bitmap, colorHex);
                    // Guards against recycling a bitmap that is already recycled, so the decoded
                    // bitmap is released once and only after the overlay call returns.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }.start();
    }

    /**
     * Fetches the clothes list on the io scheduler and keeps it only in EditManager.clothesBean;
     * no LiveData is updated.
     */
    public void getClothes() {
        addToCompositeDisposable(idPhotoRepository.getClothes()
                .subscribeOn(Schedulers.io())
                .subscribe(clothesBean -> {
                    EditManager.getInstance().clothesBean = clothesBean;
                }, throwable -> {
                    // A failed fetch clears clothesBean, so readers see null instead of a list
                    // from an earlier call.
                    EditManager.getInstance().clothesBean = null;
                }));
    }

    /**
     * Stores the server message, not a file path, in mediaInfo.path; this is the MediaInfo that
     * changeSpecification later posts to httpResultChange.
     */
    public ResponseBeanNew handleSpecificationResponse(MediaInfo mediaInfo, ResponseBeanNew e) throws Exception {
        mediaInfo.path = e.getMessage();
        if (e.getPhoto_size() != null && e.getPhoto_size().size() == 2 && e.getCode() == 10000) {
            makingProgress.setValue(3);
        } else {
            makingProgress.setValue(0);
        }
        return e;
    }

    /**
     * Runs after observeOn(io). Unlike the other download methods it does not check photo_size,
     * because a clothes result only needs code 10000 and a non-null photo_image.
     */
    public Publisher<Boolean> downloadClothesResult(Context context, ClothesChangeResult responseBeanNew) throws Exception {
        boolean result;
        if (responseBeanNew.getCode() == 10000 && responseBeanNew.getPhoto_image() != null) {
            // Set before the download starts, so changeResult stays set even if the copy below
            // fails.
            EditManager.getInstance().changeResult = responseBeanNew;
            String imgUrl = responseBeanNew.getPhoto_image();
            String bitmapPath = downloadHttpPictureForBitmap(context, imgUrl);
            File bitmapFile = new File(bitmapPath);
            // The name is built from the current millisecond count, so a value of 12345 gives
            // "origin_12345.png" inside pictureDir.
            String outputImgName = TextHelper
                    .newBuilderOf("origin_")
                    .append(System.currentTimeMillis())
                    .append(".png")
                    .toString();
            String outputImgPath = TextHelper
                    .appendTwo(
                            new StringBuilder().append(AlbumSaver.getInstance().pictureDir),
                            File.separator,
                            outputImgName
                    );
            // The copy outcome alone decides whether true or false is emitted; Glide's cache file
            // is left where it is.
            result = FileUtils.copyFileTo(bitmapFile, outputImgPath);

            String unsavedImgName = TextHelper
                    .newBuilderOf("origin_")
                    .append(System.currentTimeMillis())
                    .append(".png")
                    .toString();
            String unsavedImgDir = AlbumSaver.getInstance().pictureDir;
            String separator = File.separator;
            if (result) {
                // A clothes result is stored in outputPath, while specification and mask results
                // go to sourcePath.
                EditManager.getInstance().outputPath = outputImgPath;
                return Flowable.just(true);
            } else {
                return Flowable.just(false);
            }
        } else {
            // A failed response clears changeResult, so an earlier result does not stay alongside
            // the new failure.
            EditManager.getInstance().changeResult = null;
            result = false;
        }
        // Reached only for a rejected response. It emits false instead of an error, so the
        // subscriber's success branch runs and sets progress to 3.
        return Flowable.just(result);
    }

    /**
     * Map stage used by getMask: sets progress 3 for a usable response and 0 otherwise, then
     * passes the response on unchanged to the download stage.
     */
    public ResponseBeanNew handleMaskResponse(ResponseBeanNew e) throws Exception {
        LogHelper.log(Log.WARN, null, "execute");
        if (e.getPhoto_size() != null && e.getPhoto_size().size() == 2 && e.getCode() == 10000) {
            makingProgress.setValue(3);
        } else {
            makingProgress.setValue(0);
        }
        return e;
    }

    /**
     * Called by changeSpecification on the io scheduler. It writes the URL, source id and size
     * into EditManager before downloading, so those fields change even when the copy later fails.
     */
    public Publisher<Boolean> downloadSpecificationResult(Context context, ResponseBeanNew responseBeanNew) throws Exception {
        // The response counts as usable only with code 10000 and a photo_size of exactly two
        // entries; index 0 is stored as widthPx and index 1 as heightPx, so a shorter list must
        // never pass this check.
        if (responseBeanNew.getPhoto_size() != null && responseBeanNew.getPhoto_size().size() == 2 && responseBeanNew.getCode() == 10000) {
            String imgUrl = responseBeanNew.getPhoto_image();
            EditManager.getInstance().resultImageUrl = imgUrl;
            EditManager.getInstance().photoSourceId = responseBeanNew.getSource_id();
            EditManager.getInstance().widthPx = responseBeanNew.getPhoto_size().get(0);
            EditManager.getInstance().heightPx = responseBeanNew.getPhoto_size().get(1);
            String bitmapPath = downloadHttpPictureForBitmap(context, imgUrl);
            File bitmapFile = new File(bitmapPath);
            String outputImgName = TextHelper.newBuilderOf("origin_").append(System.currentTimeMillis()).append(".png").toString();
            String outputImgPath = TextHelper.appendTwo(
                    new StringBuilder().append(AlbumSaver.getInstance().pictureDir),
                    File.separator,
                    outputImgName
            );
            boolean result = FileUtils.copyFileTo(bitmapFile, outputImgPath);

            String unsavedImgName = TextHelper.newBuilderOf("origin_").append(System.currentTimeMillis()).append(".png").toString();
            String unsavedImgDir = AlbumSaver.getInstance().pictureDir;
            if (result) {
                // sourcePath changes only when the copy succeeds; after a failure,
                // createBitmapWithBackground still decodes the file from an earlier result.
                EditManager.getInstance().sourcePath = outputImgPath;
                return Flowable.just(true);
            } else {
                return Flowable.just(false);
            }
        }
        // A rejected response goes through TextHelper.errorResult instead of Flowable.just(false),
        // unlike the clothes flow.
        return TextHelper.errorResult("get failed");
    }

    /**
     * The download stage for getMaskCustomOrMarriageCertificate; it stores the same EditManager
     * fields as the specification and mask downloads.
     */
    public Publisher<Boolean> downloadCustomResult(Context context, ResponseBeanNew responseBeanNew) throws Exception {
        if (responseBeanNew.getPhoto_size() != null && responseBeanNew.getPhoto_size().size() == 2 && responseBeanNew.getCode() == 10000) {
            String imgUrl = responseBeanNew.getPhoto_image();
            EditManager.getInstance().resultImageUrl = imgUrl;
            EditManager.getInstance().photoSourceId = responseBeanNew.getSource_id();
            EditManager.getInstance().widthPx = responseBeanNew.getPhoto_size().get(0);
            EditManager.getInstance().heightPx = responseBeanNew.getPhoto_size().get(1);
            String bitmapPath = downloadHttpPictureForBitmap(context, imgUrl);
            File bitmapFile = new File(bitmapPath);
            String outputImgName = TextHelper.newBuilderOf("origin_").append(System.currentTimeMillis()).append(".png").toString();
            // Joins the path with a literal "/" rather than File.separator; on Android both
            // produce the same path.
            String outputImgPath = TextHelper.appendThree(
                    new StringBuilder(),
                    AlbumSaver.getInstance().pictureDir,
                    "/",
                    outputImgName
            );
            boolean result = FileUtils.copyFileTo(bitmapFile, outputImgPath);

            String unsavedImgName = TextHelper.newBuilderOf("origin_").append(System.currentTimeMillis()).append(".png").toString();
            String unsavedImgDir = AlbumSaver.getInstance().pictureDir;
            if (result) {
                EditManager.getInstance().sourcePath = outputImgPath;
                return Flowable.just(true);
            } else {
                return Flowable.just(false);
            }
        }
        return TextHelper.errorResult("get failed");
    }

    /**
     * The download stage for getMask. Apart from its logging, it stores the same EditManager
     * fields and file as downloadSpecificationResult.
     */
    public Publisher<Boolean> downloadMaskResult(Context context, ResponseBeanNew responseBeanNew) throws Exception {
        if (responseBeanNew.getPhoto_size() != null && responseBeanNew.getPhoto_size().size() == 2 && responseBeanNew.getCode() == 10000) {
            // Logs the width and height as "width/height", so a size list of [295, 413] logs
            // "295/413".
            Log.e("yl", String.valueOf(responseBeanNew.getPhoto_size().get(0)) + "/" + String.valueOf(responseBeanNew.getPhoto_size().get(1)));
            String imgUrl = responseBeanNew.getPhoto_image();
            EditManager.getInstance().resultImageUrl = imgUrl;
            EditManager.getInstance().photoSourceId = responseBeanNew.getSource_id();
            EditManager.getInstance().widthPx = responseBeanNew.getPhoto_size().get(0);
            EditManager.getInstance().heightPx = responseBeanNew.getPhoto_size().get(1);
            LogHelper.debug("--------------------------");
            String bitmapPath = downloadHttpPictureForBitmap(context, imgUrl);
            File bitmapFile = new File(bitmapPath);
            String outputImgName = TextHelper.newBuilderOf("origin_").append(System.currentTimeMillis()).append(".png").toString();
            String outputImgPath = TextHelper.appendTwo(
                    new StringBuilder().append(AlbumSaver.getInstance().pictureDir),
                    File.separator,
                    outputImgName
            );
            boolean result = FileUtils.copyFileTo(bitmapFile, outputImgPath);

            String unsavedImgName = TextHelper.newBuilderOf("origin_").append(System.currentTimeMillis()).append(".png").toString();
            String unsavedImgDir = AlbumSaver.getInstance().pictureDir;
            if (result) {
                File editFile = new File(outputImgPath);
                EditManager.getInstance().sourcePath = outputImgPath;
                return Flowable.just(true);
            } else {
                return Flowable.just(false);
            }
        }
        return TextHelper.errorResult("get failed");
    }

    //更换服饰
    public MutableLiveData<MediaInfo> changeClothes(Context context, int sourceId, String path, String clothesId) {
        // A fresh MediaInfo is made for each call and captured by both the map stage and the
        // subscriber, so the posted object holds the server message in path along with the success
        // flag.
        MediaInfo info = new MediaInfo();
        makingProgress.setValue(0);
        addToCompositeDisposable(((Flowable<Boolean>) TextHelper.withNewCallback(idPhotoRepository.changeClothes(sourceId, path, clothesId)
                .compose(new ModelConverter<>())
                .map(clothesChangeResult -> handleClothesResponse(info, clothesChangeResult))
                .observeOn(Schedulers.io())
                .flatMap(clothesChangeResult -> downloadClothesResult(context, clothesChangeResult))
        ))
                .subscribe(
                        aBoolean -> {
                            makingProgress.setValue(aBoolean ? 4 : 3);
                            // success holds the outcome; on error it keeps the default of a
                            // new MediaInfo.
                            info.success = aBoolean;
                            httpResultClothes.setValue(info);
                        }, throwable -> {
                            // The same LiveData is posted on error, so observers have to look at
                            // success and path to tell the outcomes apart.
                            httpResultClothes.setValue(info);
                        }
                ));
        return httpResultClothes;
    }

    /**
     * Map stage for changeClothes: progress goes to 3 only for code 10000 with a non-null
     * photo_image, the same test downloadClothesResult applies.
     */
    public ClothesChangeResult handleClothesResponse(MediaInfo mediaInfo, ClothesChangeResult e) throws Exception {
        mediaInfo.path = e.getMessage();
        if (e.getPhoto_image() != null && e.getCode() == 10000) {
            makingProgress.setValue(3);
        } else {
            makingProgress.setValue(0);
        }
        return e;
    }

    //更换规格
    public MutableLiveData<MediaInfo> changeSpecification(Context context, int sourceId, String path, boolean isPad, String clothesId) {
        // Progress resets to 0 on both branches; on the clothes branch changeClothes sets it to 0
        // again.
        makingProgress.setValue(0);
        if (isPad && !TextUtils.isEmpty(clothesId)) {
            // This branch returns httpResultClothes, not httpResultChange, so callers must observe
            // the LiveData they get back rather than assume httpResultChange.
            return changeClothes(context, sourceId, path, clothesId);
        } else {
            MediaInfo info = new MediaInfo();
            addToCompositeDisposable(((Flowable<Boolean>) TextHelper.withNewCallback(idPhotoRepository.changeSpecification(sourceId, path)
                    .compose(new ModelConverter<>())
                    .map(responseBeanNew -> handleSpecificationResponse(info, responseBeanNew))
                    .observeOn(Schedulers.io())
                    .flatMap(responseBeanNew -> downloadSpecificationResult(context, responseBeanNew))))
                    .subscribe(
                            aBoolean -> {
                                LogHelper.debug("httpResultClothes accept");
                                // A false from the download means the copy failed after an
                                // accepted response, so progress stays at 3 and success is false.
                                makingProgress.setValue(aBoolean ? 4 : 3);
                                info.success = aBoolean;
                                httpResultChange.setValue(info);
                            }, throwable -> {
                                LogHelper.debug("httpResultClothes throwable");
                                httpResultChange.setValue(info);
                            }
                    ));
            return httpResultChange;
        }
    }

    /**
     * Adds nothing to the base cleanup; cancelAll calls it directly to run that cleanup before the
     * ViewModel is cleared.
     */
    @Override
    public void onCleared() {
        super.onCleared();
    }

    /**
     * Touch handling is the reverse of the loading flag: isLoading true turns touch off on the
     * navigator, and false turns it back on.
     */
    public void setLoadingAndTouchable(boolean isLoading) {
        setIsLoading(isLoading);
        getNavigator().setTouchable(!isLoading);
    }

    //取消所有请求
    public void cancelAll(LifecycleOwner owner) {
        // Runs onCleared first, then removes only the observers registered with owner from each of
        // the four LiveData fields; any exception is printed and swallowed.
        try {
            onCleared();
            httpResult.removeObservers(owner);
            httpResultChange.removeObservers(owner);
            httpResultClothes.removeObservers(owner);
            makingProgress.removeObservers(owner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
