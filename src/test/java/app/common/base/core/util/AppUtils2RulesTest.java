/*
 * Pins the behaviour of AppUtils2 helpers on plain values: the shared click-interval gate,
 * rounding of amounts and prices, and pulling integers out of spec text.
 */
package app.common.base.core.util;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the shared helpers the screens rely on.
 */
public class AppUtils2RulesTest {

    @Test
    public void aSecondTapWithinTheIntervalIsIgnored() {
        // lastClickTime is static and shared by the click checks, so it is reset first, letting
        // the first tap pass no matter what earlier tests did.
        AppUtils2.lastClickTime = 0;
        assertTrue(AppUtils2.isNotFastClick());
        assertFalse(AppUtils2.isNotFastClick());
        assertFalse(AppUtils2.isFastClick());
        // Backdating by exactly CLICK_INTERVAL shows that the boundary counts as allowed.
        AppUtils2.lastClickTime = System.currentTimeMillis() - AppUtils2.CLICK_INTERVAL;
        assertTrue(AppUtils2.canClick());
    }

    @Test
    public void amountsShowAtMostTwoDecimalsWithoutTrailingZeros() {
        assertEquals("19.9", AppUtils2.formatAmount(19.90));
        assertEquals("20", AppUtils2.formatAmount(20.0));
        // 0.049999 becoming 0.05 shows rounding at two decimals, not truncation, which would give
        // 0.04.
        assertEquals("0.05", AppUtils2.formatAmount(0.049999));
        // formatPrice returns a float, so it is compared with a tolerance.
        assertEquals(12.35f, AppUtils2.formatPrice(12.349f), 0.0001f);
    }

    @Test
    public void specTextGivesItsNumbersInOrder() {
        assertArrayEquals(new int[]{2, 35, 45}, AppUtils2.parseNumbers("2张 35x45mm"));
        // Text without digits gives an empty array, not null.
        assertArrayEquals(new int[0], AppUtils2.parseNumbers("无"));
    }
}
