// Stand-in for the inBrain SDK's surveys screen (no server): it is started with what was passed, and shows nothing.
package com.inbrain.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class SurveysActivity extends Activity
{
	public static void b(Context context, boolean unused1, String clientId, String clientSecret, boolean flag,
			String unused2, String userId, String deviceId, String unused3, String language, String unused4,
			int unused5, int unused6)
	{
		context.startActivity(new Intent(context, SurveysActivity.class)
				.putExtra("clientId", clientId)
				.putExtra("clientSecret", clientSecret)
				.putExtra("flag", flag)
				.putExtra("userId", userId)
				.putExtra("deviceId", deviceId)
				.putExtra("language", language));
	}
}
