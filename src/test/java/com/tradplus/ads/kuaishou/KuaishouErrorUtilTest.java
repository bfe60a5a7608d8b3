/*
 * Checks how KuaishouErrorUtil turns a Kuaishou numeric error code into a TradPlusErrorCode:
 * listed codes pick a category constant, an unlisted one falls to UNSPECIFIED, and the messager
 * variant keeps the category it is given.
 */
package com.tradplus.ads.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.tradplus.ads.mobileads.TradPlusErrorCode;

import org.junit.Test;

public class KuaishouErrorUtilTest {

    private static void assertMapped(int kuaishouCode, TradPlusErrorCode expected, String message) {
        // The NETWORK_NO_FILL passed in does not come back here, so for these codes the result is
        // chosen from the number alone.
        TradPlusErrorCode error = KuaishouErrorUtil.getTradPlusErrorCode(TradPlusErrorCode.NETWORK_NO_FILL, kuaishouCode);
        assertSame(expected, error);
        // assertSame shows the shared enum constant itself carries the code, stored as its decimal
        // string: 40001 becomes "40001".
        assertEquals("" + kuaishouCode, error.getCode());
        assertEquals(message, error.getErrormessage());
    }

    @Test
    public void knownCodesMapToTheirCategoryAndOthersToUnspecified() {
        assertMapped(310001, TradPlusErrorCode.CONFIGURATION_ERROR, "appid不存在");
        assertMapped(310004, TradPlusErrorCode.CONFIGURATION_ERROR, "packageName与注册的PackageName不一致");
        assertMapped(320002, TradPlusErrorCode.CONFIGURATION_ERROR, "appID对应账号无效");
        assertMapped(40001, TradPlusErrorCode.CONNECTION_ERROR, "没有网络");
        // An unlisted code yields UNSPECIFIED with a null message.
        assertMapped(12345, TradPlusErrorCode.UNSPECIFIED, null);
    }

    @Test
    public void messagerKeepsTheGivenCategory() {
        // Unlike the mapping call, the given category and message are kept and only the code is
        // attached.
        TradPlusErrorCode error = KuaishouErrorUtil.getTradPlusErrorMessager(TradPlusErrorCode.NETWORK_NO_FILL, 40001, "busy");
        assertSame(TradPlusErrorCode.NETWORK_NO_FILL, error);
        assertEquals("40001", error.getCode());
        assertEquals("busy", error.getErrormessage());
    }
}
