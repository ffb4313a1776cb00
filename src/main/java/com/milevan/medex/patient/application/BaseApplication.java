/*
 * Process-wide holder created before any activity. onCreate stores itself in a static field, opens
 * the private "user" preferences and builds one Volley queue plus an ImageLoader over it, which
 * screens reach through getInstance. Session state lives only in the preferences: login writes the
 * id, token, name and identity number, isLogin checks the token alone, and each setter overwrites
 * a single key.
 */
package com.milevan.medex.patient.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.milevan.medex.patient.model.Patient;

/**
 * 应用入口：持有 Volley 请求队列和图片加载器，并把登录状态保存在 SharedPreferences 中（重启后仍在）。
 * 注销只清掉本次登录的数据，保留用户 id，以便登录界面预填。
 */
public class BaseApplication extends Application {

	private static final String KEY_USERID = "userid";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_PATIENT_NAME = "patient_name";
	private static final String KEY_IDENTITY_ID = "identity_id";
	private static final String KEY_ZB_ACCOUNT = "zb_account";
	private static final String KEY_ZB_PASSWORD = "zb_password";

	/**
	 * Set in onCreate, so getInstance returns null only before the application has been created.
	 */
	private static BaseApplication instance;

	private SharedPreferences prefs;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		prefs = getSharedPreferences("user", MODE_PRIVATE);
		requestQueue = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
			// android.util.LruCache counts each entry as 1 by default, so this keeps at most 20
			// bitmaps and evicts the least recently used one.
			private final LruCache<String, Bitmap> cache = new LruCache<>(20);

			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	/** 保存登录信息 */
	public void login(Patient user, String token) {
		// apply writes to disk in the background but updates the in-memory values at once, so
		// isLogin and the getters see the new token right after this call. A null value removes
		// its key, and the getter then falls back to "".
		prefs.edit().putString(KEY_USERID, user.getAccountId())
				.putString(KEY_TOKEN, token)
				.putString(KEY_PATIENT_NAME, user.getName())
				.putString(KEY_IDENTITY_ID, user.getIdentityId())
				.apply();
	}

	/**
	 * 清掉 token、姓名和身份证号；用户 id 和挂号网账号保留。
	 */
	public void logout() {
		prefs.edit().remove(KEY_TOKEN).remove(KEY_PATIENT_NAME).remove(KEY_IDENTITY_ID).apply();
	}

	public boolean isLogin() {
		// Only the token counts: after logout, getUserid still returns the last id while this
		// returns false.
		return !TextUtils.isEmpty(getToken());
	}

	/** 未保存时返回 ""（请求参数里不能有 null） */
	public String getUserid() {
		return prefs.getString(KEY_USERID, "");
	}

	public String getToken() {
		return prefs.getString(KEY_TOKEN, "");
	}

	public String getPatientName() {
		return prefs.getString(KEY_PATIENT_NAME, "");
	}

	public void setPatientName(String name) {
		prefs.edit().putString(KEY_PATIENT_NAME, name).apply();
	}

	public String getIdentityId() {
		return prefs.getString(KEY_IDENTITY_ID, "");
	}

	public void setIdentityId(String identityId) {
		prefs.edit().putString(KEY_IDENTITY_ID, identityId).apply();
	}

	/** 绑定的挂号网账号 */
	public String getZbAccount() {
		return prefs.getString(KEY_ZB_ACCOUNT, "");
	}

	public void setZbAccount(String account) {
		prefs.edit().putString(KEY_ZB_ACCOUNT, account).apply();
	}

	/** 该账号密码的 MD5 */
	public String getZbPassword() {
		return prefs.getString(KEY_ZB_PASSWORD, "");
	}

	public void setZbPassword(String md5Password) {
		prefs.edit().putString(KEY_ZB_PASSWORD, md5Password).apply();
	}

	/** 价格换算成金币的除数 */
	public int getRate() {
		// Always 1, so a price of 30 is 30 coins.
		return 1;
	}
}
