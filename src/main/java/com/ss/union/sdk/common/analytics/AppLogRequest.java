/*
 * Upload request used by AppLog. It passes the shared queue, stop flag, state and options to
 * BaseAppLogRequest and supplies the endpoints and parameter keys that the base class uses.
 */
package com.ss.union.sdk.common.analytics;

import android.content.Context;

import com.ss.union.gamecommon.applog.AppLogModels;
import com.ss.union.gamecommon.applog.BaseAppLog;
import com.ss.union.gamecommon.applog.BaseAppLogHolder;
import com.ss.union.gamecommon.applog.BaseAppLogRequest;
import com.ss.union.login.sdk.LoginConstants;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AppLogRequest
		extends BaseAppLogRequest
{

	public AppLogRequest(Context context, JSONObject header, LinkedList<AppLogModels.QueueItem> queue, AtomicBoolean stopFlag, BaseAppLog.SharedState sharedState, AppLogModels.RequestOptions requestOptions)
	{
		super(context, header, queue, stopFlag, sharedState, requestOptions);
	}

	@Override
	protected String getPrimaryUrl() {
		// The primary and secondary endpoints come from LoginConstants.
		return LoginConstants.PRIMARY_URL;
	}

	@Override
	protected String getSecondaryUrl() {
		return LoginConstants.SECONDARY_URL;
	}

	@Override
	protected BaseAppLogHolder getHolder(Context context) {
		return AppLogHolder.getInstance(context);
	}


	@Override
	protected String getTertiaryUrl() {
		// The tertiary endpoint is an empty string.
		return "";
	}

	@Override
	protected String[] getParamKeys() {
		// Returns AppLog's key list, so requests and the logger header use the same keys.
		return AppLog.paramKeys;
	}
}
