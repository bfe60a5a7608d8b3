/*
 * Adapts the DKPlatform single-player SDK to the PlatformAdapter contract for init, channel login,
 * payment and exit. onCreate initializes the SDK, and on success initAds runs a second init whose
 * reply sets mInitSuccess, releases mLatch and registers mloginlistener. showChannelLogin waits on
 * mLatch through waitForInitSuccess, then stores the caller's callback and starts the SDK login,
 * whose reply reaches mloginlistener and is passed on. pay and exitGame turn the SDK's JSON
 * replies into PaymentCallback codes 100 (success), 101 (failure) and 102 (cancel).
 */
package com.obtalor.PaymentSdkV2.model;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.obtalor.PaymentSdkV2.ChannelRealNameResult;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.PaymentSdkV2.channelLogin.ChannelLoginResult;
import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.utils.Sysgetter;
import com.obtalor.sdk.base.utils.ThreadPool;
import com.obtalor.sdk.inf.GAction;

import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度单机sdk
 */
public class PlatformBAIDU extends PlatformAdapter {

	/**
	 * Set by doLogin and read by mloginlistener, so login results go to whoever last called
	 * showChannelLogin.
	 */
	private GAction<ChannelLoginResult> mLogincallback;
	/**
	 * Holds the callback given to onCreate; mloginlistener also reports login failures to it with
	 * code 101.
	 */
	private PaymentCallback mcallback;
	/**
	 * Released once init ends: by onCreate on failure, or by initAds's reply on success;
	 * waitForInitSuccess blocks on it.
	 */
	private CountDownLatch mLatch = new CountDownLatch(1);
	/**
	 * Written on the SDK callback and read on a pool thread after mLatch.await, hence volatile.
	 */
	private volatile boolean mInitSuccess;

	@Override
	public void onCreate(final PaymentCallback callback) {
		this.mcallback = callback;
		GLog.i("baidu oncreate：1");

		// The init call is scheduled through GHandler with a delay argument of 200.
		GHandler.waitForSecondMillis(new Runnable() {

			@Override
			public void run() {
				DKPlatform.getInstance().init(PlatformBAIDU.this.getActivity(), Sysgetter.isLandScape(),
						DKPlatformSettings.SdkMode.SDK_PAY, new IDKSDKCallBack() {

							@Override
							public void onResponse(String paramString) {
								GLog.i("初始化结果：" + paramString);
								try {
									JSONObject result = new JSONObject(paramString);
									int code = result.getInt("function_code");
									// Only function_code 5001 is success, and it returns before
									// the countDown below, leaving the latch to initAds. Any other
									// code or a parse error falls through, releasing the latch
									// with mInitSuccess still false and reporting 101.
									if (code == 5001) {
										PlatformBAIDU.this.initAds();
										callback.onCallback(100, "初始化成功", null);
										return;
									}
								} catch (Exception e) {
									GLog.i("baidu oncreate：3");
									e.printStackTrace();
								}
								PlatformBAIDU.this.mLatch.countDown();
								callback.onCallback(101, "初始化失败", null);
							}
						});
			}

		}, 200);

	}

	@Override
	public boolean hasChannelCertification() {
		return false;
	}
	
	public void CertificationBAIDU() {
	}

	/**
	 * Empty until mloginlistener parses a login reply; optString yields "" when bd_uid is absent.
	 */
	private String bduid = "";

	@Override
	public String getChannelUserName() {
		return bduid;
	};

	private void loginBaidu() {
		// No listener is given here; the result arrives at mloginlistener, which initbaiduLogin
		// registered, so that step must run first.
		DKPlatform.getInstance().invokeBDLogin(getActivity(), null);
	}

	private void initbaiduLogin() {
		DKPlatform.getInstance().invokeBDInit(getActivity(), mloginlistener);
	}

	/**
	 * The reply is not inspected: any response marks init as successful, releases the latch and
	 * registers the login listener.
	 */
	private void initAds() {
		DKPlatform.getInstance().bdgameInit(getActivity(), new IDKSDKCallBack() {

			@Override
			public void onResponse(String paramString) {
				GLog.d("bggameInit success");
				PlatformBAIDU.this.mInitSuccess = true;
				PlatformBAIDU.this.mLatch.countDown();
				 PlatformBAIDU.this.initbaiduLogin();
			}
		});
	}

	@Override
	public String getOrderUrl(PayParam p) {
		return "http://pay.vendor.example/single_baidu/ordernew";
	}

	@Override
	protected void pay(PayParam param, OrderItem orderItem, final PaymentCallback callback) {
		// The order id is sent as cpUserInfo; for game id "307" "|1" is appended, so "A123"
		// becomes "A123|1".
		String cpUserInfo = orderItem.orderId;
		if ("307".equals(PaymentJoy.getgameid())) {
			cpUserInfo = cpUserInfo + "|1";
		}
		GLog.i("cpUserInfo###==" + cpUserInfo);
		if (param.price == 0.01f) {
			callback.onCallback(101, "不支持计费价钱", null);
			return;
		}
		// The price is sent as text by concatenation, so 6.0f becomes "6.0".
		GamePropsInfo info = new GamePropsInfo(param.platId, "" + param.price, param.chargeName, //
				cpUserInfo);
        info.setThirdPay("qpfangshua");
        DKPlatform.getInstance().invokePayCenterActivity(getActivity(), info , null, null, new IDKSDKCallBack() {
                     @Override
                     public void onResponse(String data) {
						 try {
							 GLog.i("支付结果：" + data);
							 // Status 3010 maps to 100, 3012 to 102 and any other to 101; if the
							 // JSON can't be parsed no callback is made.
							 int code = new JSONObject(data).getInt("function_status_code");
							 if (code == 3010) {
								 callback.onCallback(100, "支付成功", data);
							 } else if (code == 3012) {
								 callback.onCallback(102, "支付取消", data);
							 } else {
								 callback.onCallback(101, "支付失败", data);
							 }
						 }catch(Exception e) {
							 e.printStackTrace();
						 }
					 }
                 });

	}

	@Override
	public void exitGame(final PaymentCallback callback) {
		DKPlatform.getInstance().bdgameExit(this.getActivity(), new IDKSDKCallBack() {

			@Override
			public void onResponse(String paramString) {
				callback.onCallback(100, "退出成功", null);
			}
		});

	}

	@Override
	public boolean hasChannelLogin() {
		return true;
	}

	@Override
	public boolean hasChannelPreventAddition() {
		return false;
	}

	@Override
	public String getPlatName() {
		return "baidu";
	}

	private IDKSDKCallBack mloginlistener = new IDKSDKCallBack() {

		@Override
		public void onResponse(String paramString) {
			try {
				ChannelLoginResult cr = new ChannelLoginResult();
				GLog.i("login back info =" + paramString);
				JSONObject jsonObject = new JSONObject(paramString);
				int mFunctionCode = jsonObject.getInt("function_code");
				// bduid is stored before the code is checked, so getChannelUserName returns the
				// latest uid even after a failed login.
				bduid = jsonObject.optString("bd_uid");
				String bdtoken = jsonObject.optString("bd_token");
				String bdoauthid = jsonObject.optString("bd_oauthid");
				// Codes 7000 (login) and 7007 (quick registration) both succeed, with msg a JSON
				// object of bduid, bdtoken and bdoauthid; 7001 and all others report failure to
				// both the login callback and onCreate's callback.
				if (mFunctionCode == 7000) {
					GLog.i("account login success");
					cr.isSuccess = true;
					cr.username = bduid;
					JSONObject jso = new JSONObject();
					jso.put("bduid", bduid);
					jso.put("bdtoken", bdtoken);
					jso.put("bdoauthid", bdoauthid);
					cr.msg = jso.toString();
					mLogincallback.onResult(cr);
				} else if (mFunctionCode == 7001) {
					GLog.i("account login fail");
					cr.isSuccess = false;
					cr.msg = "登录失败";
					mLogincallback.onResult(cr);
					mcallback.onCallback(101, "登录失败", null);

				} else if (mFunctionCode == 7007) {
					GLog.i("account quick reg success");
					JSONObject jso = new JSONObject();
					jso.put("bduid", bduid);
					jso.put("bdtoken", bdtoken);
					jso.put("bdoauthid", bdoauthid);
					cr.isSuccess = true;
					cr.username = bduid;
					cr.msg = jso.toString();
					mLogincallback.onResult(cr);
				} else {
					cr.isSuccess = false;
					cr.msg = "登录失败";
					mLogincallback.onResult(cr);
					mcallback.onCallback(101, "登录失败", null);
					GLog.i("other");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (mLogincallback != null) {
					ChannelLoginResult cr = new ChannelLoginResult();
					cr.isSuccess = false;
					cr.msg = "登录失败";
					mLogincallback.onResult(cr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	@Override
	public void getRealNameResult(String accountName,
			GAction<ChannelRealNameResult> callback) {
	}

	@Override
	public boolean canShowChannelRealName() {
		return false;
	}

	@Override
	public void showChannelRealName(String accountName,
			GAction<ChannelRealNameResult> callback) {
	}

	/**
	 * If the latch is already released it answers at once on the caller's thread; otherwise a pool
	 * thread waits and answers, so the callback may run off the main thread. A failed wait reports
	 * false.
	 */
	private void waitForInitSuccess(final GAction<Boolean> callback) {
		if (mLatch.getCount() <= 0) {
			callback.onResult(mInitSuccess);
		} else {
			ThreadPool.getThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					try {
						mLatch.await();
						callback.onResult(mInitSuccess);
					} catch (Exception e) {
						e.getMessage();
						callback.onResult(false);
					}
				}
			});
		}

	}

	@Override
	public void showChannelLogin(final GAction<ChannelLoginResult> callback) {
		waitForInitSuccess(new GAction<Boolean>() {

			@Override
			public void onResult(Boolean data) {
				// false covers both a failed init and a failed wait.
				if (!data) {
					ChannelLoginResult cr = new ChannelLoginResult();
					cr.isSuccess = false;
					cr.msg = "登录失败";
					callback.onResult(cr);
					return;
				}
				doLogin(callback);
			}
		});
	}

	private void doLogin(final GAction<ChannelLoginResult> callback) {
		// Stored before the login is scheduled so mloginlistener can deliver to it; the login call
		// goes through GHandler with a delay argument of 2000.
		mLogincallback = callback;
		GHandler.waitForSecondMillis(new Runnable() {
			@Override
			public void run() {
				GLog.i("baidu login");
				PlatformBAIDU.this.loginBaidu();
			}
		}, 2000);
	}

	private String goodsName = "";
}
