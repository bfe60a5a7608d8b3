/*
 * Translates Kuaishou SDK error codes into TradPlusErrorCode values and stamps each returned value
 * with the numeric code as text and a message.
 */
package com.tradplus.ads.kuaishou;

import com.tradplus.ads.mobileads.TradPlusErrorCode;

public class KuaishouErrorUtil {

    /**
     * The result depends only on errorCode. Four known codes map to a configuration or connection
     * error with a fixed message, and any other code falls to UNSPECIFIED with a null message. For
     * example, 40001 yields CONNECTION_ERROR with code "40001".
     */
    public static TradPlusErrorCode getTradPlusErrorCode(TradPlusErrorCode errorMessager, int errorCode) {
        switch (errorCode) {
            case 310001:
                errorMessager = TradPlusErrorCode.CONFIGURATION_ERROR;
                errorMessager.setErrormessage("appid不存在");
                break;
            case 310004:
                errorMessager = TradPlusErrorCode.CONFIGURATION_ERROR;
                errorMessager.setErrormessage("packageName与注册的PackageName不一致");
                break;
            case 320002:
                errorMessager = TradPlusErrorCode.CONFIGURATION_ERROR;
                errorMessager.setErrormessage("appID对应账号无效");
                break;
            case 40001:
                errorMessager = TradPlusErrorCode.CONNECTION_ERROR;
                errorMessager.setErrormessage("没有网络");
                break;
            default:
                errorMessager = TradPlusErrorCode.UNSPECIFIED;
                errorMessager.setErrormessage(null);
                break;
        }
        // Setting the code after the switch means every branch, the default included, carries the
        // original number as text.
        errorMessager.setCode("" + errorCode);

        return errorMessager;
    }

    /**
     * Keeps the caller's error kind as given and only stamps the SDK's code, as text, and its
     * message onto it.
     */
    public static TradPlusErrorCode getTradPlusErrorMessager(TradPlusErrorCode errorMessager, int errorCode, String msg) {
        errorMessager.setCode("" + errorCode);
        errorMessager.setErrormessage(msg);
        return errorMessager;
    }
}
