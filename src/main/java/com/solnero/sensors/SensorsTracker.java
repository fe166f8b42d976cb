package com.solnero.sensors;

import android.app.Application;

import com.solnero.sensors.bean.HdCashier;
import com.solnero.sensors.bean.HdClick;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdEventRefund;
import com.solnero.sensors.bean.HdEventRenew;
import com.solnero.sensors.bean.HdEventUnsubs;
import com.solnero.sensors.bean.HdFile;
import com.solnero.sensors.bean.HdLoginResult;
import com.solnero.sensors.bean.HdLoginType;
import com.solnero.sensors.bean.HdNotifyPlatform;
import com.solnero.sensors.bean.HdOrder;
import com.solnero.sensors.bean.HdPayment;
import com.solnero.sensors.bean.HdShare;
import com.solnero.sensors.bean.HdSubsResult;
import com.solnero.sensors.bean.HdTaskResult;
import com.solnero.sensors.bean.HdView;
import com.solnero.sensors.bean.SensorNotification;
import com.solnero.sensors.bean.SensorsUserProfile;
import com.solnero.sensors.inter.OCPCCallBack;

/**
 * 父类追踪接口
 */
public interface SensorsTracker {

    /**
     * getTrackLogger
     *
     * @return
     */
    TrackLogger getTrackLogger();

    /**
     * trackLaunch
     *
     * @param application
     * @param hdContextProperties
     * @throws Exception
     */
    void trackLaunch(Application application, HdContextProperties hdContextProperties) throws Exception;

    /**
     * trackAppOpenNotification
     *
     * @param notification
     * @param hdContextProperties
     * @throws Exception
     */
    void trackAppOpenNotification(SensorNotification notification, HdContextProperties hdContextProperties) throws Exception;

    /**
     * 设置广告追踪
     */
    void isOpenAdsAnalysMode(boolean showAdAnalysis);

    /**
     * 追踪事件
     *
     * @param name
     * @param hdContextProperties
     * @throws Exception
     */
    void trackActivity(String name, HdContextProperties hdContextProperties) throws Exception;

    /**
     * 追踪事件
     *
     * @param name
     * @param ocpcCallBack
     * @param hdContextProperties
     * @throws Exception
     */
    void trackActivity(String name, OCPCCallBack ocpcCallBack, HdContextProperties hdContextProperties) throws Exception;

    /**
     * trackOAID
     *
     * @param oaid
     * @throws Exception
     */
    void trackOAID(String oaid) throws Exception;

    /**
     * trackProductId
     *
     * @param productId
     * @throws Exception
     */
    void trackProductId(String productId) throws Exception;

    /**
     * 追踪事件
     *
     * @param name
     * @param eventType
     * @param hdContextProperties
     * @throws Exception
     */
    void trackActivity(String name, int eventType, HdContextProperties hdContextProperties) throws Exception;

    /**
     * 追踪事件
     *
     * @param name
     * @param eventType
     * @param ocpcCallBack
     * @param hdContextProperties
     * @throws Exception
     */
    void trackActivity(String name, int eventType, OCPCCallBack ocpcCallBack, HdContextProperties hdContextProperties) throws Exception;

    /**
     * trackUpdate
     *
     * @param oldVersionName
     * @param newVersionName
     * @param fileSize
     * @param hdContextProperties
     * @throws Exception
     */
    void trackUpdate(String oldVersionName, String newVersionName, float fileSize, HdContextProperties hdContextProperties) throws Exception;

    /**
     * trackTask
     *
     * @param taskName
     * @param timeSpan
     * @param taskResult
     * @param hdContextProperties
     * @throws Exception
     */
    void trackTask(String taskName, float timeSpan, HdTaskResult taskResult, HdContextProperties hdContextProperties) throws Exception;

    /**
     * trackTask
     *
     * @param taskId
     * @param taskName
     * @param timeSpan
     * @param taskResult
     * @param hdContextProperties
     * @throws Exception
     */
    void trackTask(String taskId, String taskName, float timeSpan, HdTaskResult taskResult, HdContextProperties hdContextProperties) throws Exception;

    /**
     * trackTask
     *
     * @param taskId
     * @param taskName
     * @param timeSpan
     * @param taskResult
     * @param errorMsg
     * @param hdContextProperties
     * @throws Exception
     */
    void trackTask(String taskId, String taskName, float timeSpan, HdTaskResult taskResult, String errorMsg, HdContextProperties hdContextProperties) throws Exception;

    /**
     * trackOrder
     *
     * @param hdOrder
     * @param totalYuan
     * @param hdContextProperties
     * @throws Exception
     */
    void trackOrder(HdOrder hdOrder, int totalYuan, HdContextProperties hdContextProperties) throws Exception;

    /**
     * trackOrder
     *
     * @param hdOrder
     * @param hdContextProperties
     * @throws Exception
     */
    void trackOrder(HdOrder hdOrder, HdContextProperties hdContextProperties) throws Exception;

    /**
     * trackPayment
     *
     * @param payment
     * @param totalYuan
     * @param hdContextProperties
     * @throws Exception
     */
    void trackPayment(HdPayment payment, int totalYuan, HdContextProperties hdContextProperties) throws Exception;

    /**
     * trackPayment
     *
     * @param payment
     * @param hdContextProperties
     * @throws Exception
     */
    void trackPayment(HdPayment payment, HdContextProperties hdContextProperties) throws Exception;

    /**
     * trackLogin
     *
     * @param sensorsUserProfile
     * @param loginType
     * @param pluginProject
     * @param subPluginProject
     * @param loginResult
     * @param hdContextProperties
     * @throws Exception
     */
    void trackLogin(SensorsUserProfile sensorsUserProfile, HdLoginType loginType, String pluginProject,
                    String subPluginProject, HdLoginResult loginResult, HdContextProperties hdContextProperties) throws Exception;

    /**
     * trackHdEventCashier
     *
     * @param hdCashier
     * @param hdContextProperties
     * @throws Exception
     */
    void trackHdEventCashier(HdCashier hdCashier, HdContextProperties hdContextProperties) throws Exception;

    /**
     * trackHdEventClick
     *
     * @param hdClick
     * @param hdContextProperties
     * @throws Exception
     */
    void trackHdEventClick(HdClick hdClick, HdContextProperties hdContextProperties) throws Exception;

    /**
     * trackHdEventFile
     *
     * @param hdFile
     * @param hdContextProperties
     * @throws Exception
     */
    void trackHdEventFile(HdFile hdFile, HdContextProperties hdContextProperties) throws Exception;

    /**
     * trackHdEventView
     *
     * @param hdView
     * @param hdContextProperties
     * @throws Exception
     */
    void trackHdEventView(HdView hdView, HdContextProperties hdContextProperties) throws Exception;

    /**
     * trackHdEventRefund
     *
     * @param hdEventRefund
     * @param hdContextProperties
     * @throws Exception
     */
    void trackHdEventRefund(HdEventRefund hdEventRefund, HdContextProperties hdContextProperties) throws Exception;

    /**
     * trackHdEventRenew
     *
     * @param hdEventRenew
     * @param hdContextProperties
     * @throws Exception
     */
    void trackHdEventRenew(HdEventRenew hdEventRenew, HdContextProperties hdContextProperties) throws Exception;

    /**
     * trackHdEventSubs
     *
     * @param notifyPlatform
     * @param mobileno
     * @param username
     * @param openId
     * @param remark
     * @param subsResult
     * @param totalAmount
     * @param hdContextProperties
     * @throws Exception
     */
    @Deprecated
    void trackHdEventSubs(HdNotifyPlatform notifyPlatform, String mobileno, String username, String openId, String remark,
                          HdSubsResult subsResult, Long totalAmount, HdContextProperties hdContextProperties) throws Exception;

    /**
     * trackHdEventUnsubs
     *
     * @param hdEventUnsubs
     * @param hdContextProperties
     * @throws Exception
     */
    void trackHdEventUnsubs(HdEventUnsubs hdEventUnsubs, HdContextProperties hdContextProperties) throws Exception;

    /**
     * trackHdEventShare
     *
     * @param hdShare
     * @param hdContextProperties
     * @throws Exception
     */
    void trackHdEventShare(HdShare hdShare, HdContextProperties hdContextProperties) throws Exception;
}
