/*
 * Adds mutable app-wide fields and the consent-gated start-up to App. initSdks first builds the
 * database once, points the album saver at its folders and sets the WeChat id. It then starts
 * login, analytics, pay, image effects and the editing engine, in that order.
 */
package common.core.base.app;

import android.os.Environment;
import android.provider.Settings;

import androidx.room.Room;

import app.core.data.database.AppDatabaseHolder;
import app.photo.core.util.AlbumSaver;
import lib.loginpay.common.wechat.WeChatConfig;

import com.alvaza.AlvaZa;
import com.alvaza.exception.InitializeException;
import com.bravotra.aicapture.R;
import com.bravotra.aicapture.domain.DomainConfig;
import com.bravotra.loginandpaylib.LoginEntry;
import com.bravotra.loginandpaylib.PayVipEntry;
import com.bravotra.loginandpaylib.config.LoginLibProperty;
import com.bravotra.loginandpaylib.config.UrlManager;
import com.bravotra.loginandpaylib.sensors.SensorsUtil;
import com.bravotra.repository.database.AppDatabase;
import com.module.imageeffect.ImageEffectModule;
import com.studio.capture.app.App;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * The application's shared state and the SDKs that start only once the user has accepted the
 * agreement (initSdks). SdkInitializer.instance is the running application.
 */
public class SdkInitializer extends App {

    public static SdkInitializer instance;

    // Set by the screens that pay or save; -1 means nothing pending.
    public int payStatus = -1;
    public int lastStatus = -1;
    public int configCode;
    public boolean isFirstLaunch = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after App.onCreate, so once onCreate returns, App.instance and this field name the
        // same object.
        instance = this;
    }

    /**
     * Starts the SDKs that need the user's consent; called after the agreement is accepted, and
     * again when a screen is restored in a new process. The login and pay library reaches its
     * server through the setting app.server.url, and so does the image effect module.
     */
    public void initSdks() {
        // The null check makes a repeated call reuse the database already built instead of
        // building a second one. Room refuses to open an existing database whose version has no
        // registered migration to the current one, and allowMainThreadQueries lets queries run on
        // the UI thread, which Room otherwise rejects.
        if (AppDatabaseHolder.database == null) {
            AppDatabaseHolder.database = Room.databaseBuilder(this, AppDatabase.class, "app_database")
                    .addMigrations(AppDatabaseHolder.migration1To7, AppDatabaseHolder.migration2To7,
                            AppDatabaseHolder.migration3To7, AppDatabaseHolder.migration4To7,
                            AppDatabaseHolder.migration5To7, AppDatabaseHolder.migration6To7)
                    .allowMainThreadQueries()
                    .build();
        }
        // The photos the app works on stay in its own picture folder; the saved ones go to its album
        // folder, where the phone's gallery finds them.
        File pictures = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        AlbumSaver.getInstance().pictureDir = (pictures != null ? pictures : getFilesDir()).getPath();
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), getString(R.string.app_name));
        // The result of mkdirs is not checked; it is false when the folder already exists, and the
        // path is stored either way.
        album.mkdirs();
        AlbumSaver.getInstance().albumDir = album.getPath();
        AlbumSaver.getInstance().context = new WeakReference<>(this);
        // Must run before LoginEntry.init, which takes this id through withWechatAppId.
        WeChatConfig.appId = getString(R.string.wechat_app_id);
        // The boolean passed to getAvailableUrl picks the page: false for the user agreement, true
        // for the privacy page.
        LoginEntry.getInstance().init(this, LoginLibProperty.builder()
                .withAndroidId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))
                .withProductInfo(getPackageName())
                .withWechatAppId(WeChatConfig.appId)
                .withUserAgreementUrl(DomainConfig.INSTANCE.getAvailableUrl(this, false))
                .withPrivacyUrl(DomainConfig.INSTANCE.getAvailableUrl(this, true))
                .build());
        // Analytics, on the login library's settings; its collector is on app.server.url. The app
        // has no OAID certificate key, so the certificate request fails and the OAID lookup starts
        // from its failure path.
        SensorsUtil.initSensors(this, null, new UrlManager());
        PayVipEntry.getInstance().init(this);
        ImageEffectModule.INSTANCE.init(this,
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), getPackageName());
        // The editing engine behind the edit screen's preview, beauty and background colour; its
        // native renderer is loaded from outside the app.
        AlvaZa.setLoadLibraryMode(AlvaZa.LoadLibraryMode.External);
        // A failed engine start is only printed, so the exception does not leave initSdks and the
        // SDKs started above stay started.
        try {
            AlvaZa.initialize(this, getCacheDir().getAbsolutePath(), getPackageName(), null, null, false);
        } catch (InitializeException e) {
            e.printStackTrace();
        }
    }
}
