package photo.app.common.tracking.cashier;

import com.solnero.sensors.bean.HdCashier;

public class PaymentState {

    public static volatile PaymentState instance;

    public static String title;
    public static String name;
    public static String subItem;

    /** The same instance, under the name some screens use. */
    public static volatile PaymentState INSTANCE;

    // What the screens that open the cashier say about it: the feature the payment is for, where
    // it was opened from, the price tip shown, and the sub title.
    public static String functionName;
    public static String paySource;
    public static String priceTip;
    public static String subtitle;

    /** The cashier page the payment events are reported for. */
    public String pageName;

    /**
     * Only the title is assigned here; name and subItem keep whatever static values were set
     * before.
     */
    public PaymentState setTitle() {
        title = "页面收银台";
        return instance;
    }

    public static PaymentState getInstance() {
        if (instance == null) {
            synchronized (PaymentState.class) {
                if (instance == null) {
                    instance = new PaymentState();
                    INSTANCE = instance;
                }
            }
        }
        // The instance is created by double-checked locking on the volatile field, so concurrent
        // callers all receive the same object.
        return instance;
    }

    /**
     * Every cashier built copies the current static fields, so values shared by all callers end up
     * in each event.
     */
    public HdCashier buildCashier() {
        HdCashier hdCashier = new HdCashier();
        hdCashier.setHd_title(title);
        hdCashier.setHd_name(name);
        hdCashier.setHd_subitem(subItem);
        return hdCashier;
    }

    public static PaymentState getDefault() {
        return getInstance();
    }

    public PaymentState getState() {
        return this;
    }

    public PaymentState getCurrent() {
        return this;
    }
}
