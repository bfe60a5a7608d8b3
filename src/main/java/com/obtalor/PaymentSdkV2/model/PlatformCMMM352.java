/*
 * Adapts the mobile billing SDK's Purchase API to the PlatformAdapter contract. onCreate sets up
 * handlers and, depending on PaymentJoy.Showcj and whether BwcModule can be loaded, runs initmm at
 * once or waits for a BWC callback. pay runs on the main thread, refuses to bill until the static
 * initsuc flag is set, then builds several digit fields into an order and a reserve string for
 * Purchase.order. Billing results come back through mOnPurchaseListener, which maps result codes
 * onto callback codes 100/101/102 and saves them to SharedPreferences.
 */
package com.obtalor.PaymentSdkV2.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chinaMobile.MobileAgent;
import com.fxlib.util.android.FAToast;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.PaymentBaseApplication;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.PaymentSdkV2.constants.Constants;
import com.secneo.mmb.Helper;
import com.use.bwc.BwcInitCallback;
import com.use.bwc.BwcModule;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class PlatformCMMM352 extends PlatformAdapter {

	private PaymentCallback mInitCallback;
	private PaymentCallback mPayCallback;

	private String mChargeIndex;
	private String mAppId;
	private String mAppKey;

	private Handler mMainHandler;

	private Purchase mPurchase;

	private ExecutorService mThreadPool;

	/**
	 * Ten-digit uid, shared by every instance; it is set in pay and read by getReserve.
	 */
	private static String yunweiUid = "";

	private static long daynum;

	/**
	 * Set by initmm or onInitFinish; pay rejects every request while it is false.
	 */
	public static boolean initsuc = false;

	/**
	 * Opened lazily in pay, so setSharedPreferences depends on pay having run first.
	 */
	public static SharedPreferences pre = null;

	private OnPurchaseListener mOnPurchaseListener = new OnPurchaseListener() {
		public void onAfterApply() {

		}

		public void onAfterDownload() {

		}

		public void onBeforeApply() {

		}

		public void onBeforeDownload() {

		}

		public void onInitFinish(String code) {
			initsuc = true;
			mInitCallback.onCallback(100, "初始化成功结果：" + code, null);
		}

		// Any code other than the three success codes and the cancel code counts as failure (101);
		// the raw code and map are passed through as the third callback argument.
		public void onBillingFinish(String code, HashMap arg1) {
			FALog.e(code + arg1);
			if ("1030000".equalsIgnoreCase(code)
					|| "1020000".equalsIgnoreCase(code)
					|| "1090003".equalsIgnoreCase(code)) {
				mPayCallback.onCallback(100, "支付成功", code + arg1);
				setSharedPreferences("1", "支付成功");
			} else if ("1090005".equalsIgnoreCase(code)) {
				mPayCallback.onCallback(102, "支付取消", code + arg1);
				setSharedPreferences("2", "支付取消" + code + arg1);
			} else {
				setSharedPreferences("2", "支付失败" + code + arg1);
				mPayCallback.onCallback(101, "支付失败", code + arg1);

			}
		}

		public void onQueryFinish(String code, HashMap arg1) {

		}

		public void onUnsubscribeFinish(String code) {

		}

	};
	/**
	 * These four digit fields are filled in by pay just before getReserve reads them.
	 */
	private String telnum="";
	private String mapid="";
	private String disableBwc="";
	private String daytime="";

	/**
	 * If PaymentCUApplication cannot be loaded, the exception branch installs Helper on
	 * PaymentBaseApplication instead.
	 */
	public static void attachBaseContextOfApplication(Context base) {
		FALog.i("attachBaseContextOfApplication");
		try {
			Class.forName("com.obtalor.PaymentSdkV2.model.PaymentCUApplication");
			Helper.install(PaymentCUApplication.getApplication());
		} catch (Exception e) {
			e.printStackTrace();
			Helper.install(PaymentBaseApplication.getApplication());
		}

	}

	public static void onCreateOfApplication(Context base) {
	}

	@Override
	public void onCreate(final PaymentCallback callback) {
		mThreadPool = Executors.newCachedThreadPool();
		mMainHandler = new Handler(Looper.getMainLooper());
		mInitCallback = callback;

		mAppId = getPaymentConfig().optString("cmmmConfig.appId");
		mAppKey = getPaymentConfig().optString("cmmmConfig.appKey");

		FALog.e("AppId:" + mAppId);

		FALog.e("AppKey:" + (mAppKey.length() > 0 ? "***" : ""));
		
		// With Showcj "1", initialisation waits until BWC reports a type other than "0", then runs
		// on the UI thread. With "0", it runs at once. Any other value also runs at once but
		// registers an empty callback. If BwcModule is missing, the catch still calls initmm.
		try {
			Class.forName("com.use.bwc.BwcModule");
			if (PaymentJoy.Showcj.equals("1")) {
				BwcModule.setCallback("MM", new BwcInitCallback() {
					@Override
					public void initOperator(String type) {
						FALog.i("type_MM = " + type);
						if (!"0".equals(type)) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									initmm(callback);
								}
							});
						}
					}

				});
			}else if (PaymentJoy.Showcj.equals("0")) {
				initmm(callback);
			}else {

				initmm(callback);
				BwcModule.setCallback("MM", new BwcInitCallback() {
					@Override
					public void initOperator(String type) {
					}

				});
			}


		} catch (Throwable e) {
			FALog.i("cj初始化失败："+e.getMessage());
			e.printStackTrace();
			initmm(callback);
		}
	}

	/**
	 * Exceptions are only printed, so a failed init leaves initsuc false and never calls the
	 * callback.
	 */
	private void initmm(PaymentCallback callback) {
		try {
			FALog.i("initmm 111 ");
            mPurchase = Purchase.getInstance();
			FALog.i("initmm 222 ");
            mPurchase.setAppInfo(mAppId, mAppKey);
			FALog.i("initmm 333 ");
            mPurchase.init(getActivity(), mOnPurchaseListener);
			FALog.i("initmm 444 ");
            initsuc = true;
			FALog.i("initmm 555 ");
            callback.onCallback(100, "初始化成功", null);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
	}

	public String getReserve(String gameId,String uid)  {
		// gameId is left-padded to five characters, for example "42" becomes "00042".
		int padLength = 5 - (gameId.length());
		for(int a=0;a< padLength;a++){
			gameId ="0" + gameId;
		}
		// The leading "1" keeps a leading "0" from disableBwc from being lost when parseLong reads
		// the digits. For example, "1"+"0"+"7"+"0000012345"+"05" gives 107000001234505.
		String bwcStr ="1"+disableBwc+daytime+yunweiUid+mapid;
		String telnum2 = "";
		// The cid part comes from getcid, which keeps its previous static value when parsing
		// fails.
		telnum2 = this.telnum +getcid(PaymentJoy.getcid());

		String bwcStr62 = Base62._10_to_62(Long.parseLong(bwcStr));
		String telnum62 = Base62._10_to_62(Long.parseLong(telnum2));

		Log.e("Payment", yunweiUid);

		Log.e("Payment", bwcStr);
		Log.e("Payment", telnum2);
		Log.e("Payment", bwcStr62);
		Log.e("Payment", telnum62);
	    return bwcStr62+telnum62;
	}

	@Override
	protected void pay(final PaymentCallback callback) {
		// Posted to the main looper, so mPayCallback and the prefs are set up on the UI thread.
		mMainHandler.post(new Runnable() {
			public void run() {

				mPayCallback = callback;

				if (pre == null) {
					pre = getActivity().getSharedPreferences("pay_ment_file",
							Context.MODE_PRIVATE);
				}
				if (!initsuc) {
					callback.onCallback(101, "未初始化成功，请稍后", null);
					FAToast.show(getActivity(), "未初始化成功，请稍后");
				} else {
					mChargeIndex = (String) getPaymentMap().get("CHARGE_POINT"); // SDK里面的index


					JSONObject mmObj = getPaymentConfig().optJSONObject("charges.chargePoint_" + mChargeIndex);

					String platIndex = mmObj.optString("platIndex");//取第三方的计费点
					final String passPort = (String) getPaymentMap().get("GAME_ID");
					boolean Showaddhint = false;
					// If BwcModule cannot be loaded, Showaddhint stays false, so disableBwc
					// becomes "0".
					try {
						Class.forName("com.use.bwc.BwcModule");
						HashMap<String, String> fcMap = new HashMap<String, String>();
						fcMap.put("sdkChargeId", mAppId + platIndex);
						fcMap.put("sdkId", "2");
						fcMap.put("chargeid", mChargeIndex );
						Showaddhint =BwcModule.logE(getActivity(),fcMap);

					} catch (Throwable e) {
						e.printStackTrace();
					}
					FALog.i("daynum"+PaymentJoy.regtime);
					FALog.i("daynum"+Constants.DATATIME);
					daynum = getDaySub(PaymentJoy.regtime,Constants.DATATIME);
					FALog.i("daynum"+daynum);
					// Day counts are bucketed into one digit. For example, 3 stays "3", 15 becomes
					// "7", 45 becomes "8", and 100 becomes "9".
					if(Integer.parseInt(daynum + "") <=6){
						daytime = daynum + "";
					}else if(Integer.parseInt(daynum + "") >=7 && Integer.parseInt(daynum + "") <=29 ){
						daytime = 7 + "";
					}else if(Integer.parseInt(daynum + "") >=30&&Integer.parseInt(daynum + "") <=60){
						daytime =8 + "";
					}else{
						daytime = "9";
					}
					FALog.i("daynum"+daynum);

					telnum = GetNice.get1(getActivity());

					// A one-character map id is padded to two characters, for example "5" becomes
					// "05".
					if (PaymentJoy.chargeMapid.length()==1){
						mapid = "0" + PaymentJoy.chargeMapid;
					}else{
						mapid = PaymentJoy.chargeMapid;
					}

					PaymentJoy.Showaddhint =Showaddhint;

					if(PaymentJoy.Showaddhint){
						disableBwc ="1";
					}else {
						disableBwc ="0";
					}
					try {
						if (FALog.DEBUG) {
							yunweiUid="1111111111";
						} else {
							Class.forName("com.obtalor.gamecenter.sdk.offline.api.SdkAPI");
							yunweiUid = PaymentJoy.Uid;
							// The uid is left-padded to ten digits, for example "12345" becomes
							// "0000012345"; longer uids are left unchanged.
							int thisnum= 10-(yunweiUid.length());
							for(int i=0;i<thisnum;i++){
								yunweiUid="0"+yunweiUid;
							}
						}
					}catch (Exception e) {
						e.printStackTrace();
						yunweiUid = "1111111111";
					}


					try {
						// The pay code is mAppId followed by platIndex. The order id is the uid
						// plus 54 random characters, which is 64 characters for a ten-digit uid.
						mPurchase.order(getActivity(), mAppId + platIndex,
								yunweiUid+getRandomString(54), 1,
								getReserve(passPort,yunweiUid), true,
								mOnPurchaseListener);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		});
	}

	private String getRandomString(int length) {
		String base = "abcdefghijklmnopqrstuvwxyz0123456789";
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int number = random.nextInt(base.length());
			sb.append(base.charAt(number));
		}
		return sb.toString();
	}

	/**
	 * Each key is committed in its own edit, so the two writes are not atomic.
	 */
	public void setSharedPreferences(String PaycuCode, String PaycuInfo) {
		FALog.i("paymmcode:" + PaycuCode);
		FALog.i("paymmInfo:" + PaycuInfo);
		pre.edit().putString("PaymmCode", PaycuCode).commit();
		pre.edit().putString("PaymmInfo", PaycuInfo).commit();
	}

	public static String cmcid = "1234";

	/**
	 * If the first digit is above zero, it keeps digit 0, digit 3 and everything from index 5 on,
	 * so "31234567" becomes "32567". Otherwise it takes indices 3 to 6, so "01234567" becomes
	 * "3456".
	 */
	public static String getcid(String channnid) {
		try {
			if (Integer.parseInt(channnid.substring(0, 1)) > 0) {
				cmcid = channnid.substring(0, 1) + channnid.substring(3, 4) + channnid.substring(5);
				Log.e("Payment", "channnid" + channnid);
			} else {
				cmcid = channnid.substring(3, 7);
				Log.e("Payment", "channnid" + channnid);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return cmcid;
	}
	/**
	 * The millisecond difference is divided by 86,400,000 and truncated; a parse failure returns
	 * 0.
	 */
	public static long getDaySub(String beginDateStr,String endDateStr){
		long day=0;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date beginDate;
		Date endDate;

		try {
			beginDate = format.parse(beginDateStr);
			endDate= format.parse(endDateStr);

			day=(endDate.getTime()-beginDate.getTime())/(24*60*60*1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return day;
	}

	/**
	 * Lifecycle calls are forwarded to MobileAgent, and any exception is printed and ignored.
	 */
	@Override
	public void onPause() {
		try {
			MobileAgent.onPause(getActivity());
			FALog.e("MobileAgent onPause");
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		try {
			MobileAgent.onResume(getActivity());
			FALog.e("MobileAgent onResume");
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
