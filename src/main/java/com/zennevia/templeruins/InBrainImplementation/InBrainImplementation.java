/*
 * Connects a Cocos2d-x game to the inBrain surveys SDK through static entry points that game code
 * calls. InitInBrain, on the UI thread, fills the fields of the object returned by g.g() (user id,
 * client credentials, a device id kept in shared preferences) and registers one shared reward
 * callback, which Destroy removes again. ShowSurvey launches SurveysActivity, after checking the
 * WebView's Chrome version on Android versions before 7.0, and posts its outcome through the
 * handler field that InitInBrain sets, so Init is expected to run first. Rewards from the callback
 * build up in a static pending value that the game polls with IsRewardAvailable and clears with
 * ResetReward, both under the class lock.
 */
package com.zennevia.templeruins.InBrainImplementation;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import c.d.a.c_2;
import c.d.a.d_2;
import c.d.a.e_2;
import c.d.a.f;
import c.d.a.g;
import c.d.a.i;
import c.d.a.o.a_2;
import c.d.a.x.b_2;

import com.inbrain.sdk.SurveysActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Every member is static, so all callers share one pending reward and one registered callback.
 */
public class InBrainImplementation 
{
	
	/**
	 * -1 means no reward is pending. The callback adds each batch to it, fractions included, and
	 * ResetReward clears it. It is read and written under the class lock.
	 */
	private static float RewardAvailable = -1;
	
	/**
	 * The unused context local is looked up again inside showSurveys, which only queues the work.
	 */
	public static boolean ShowSurvey()
	{
		Context context = Cocos2dxActivity.getContext();
	    
		
		return showSurveys(context);
	}
	/**
	 * Always returns true at once, because the work runs later on the UI thread; the start result
	 * only reaches the log through startCallback. The context must be an Activity, or the cast
	 * throws ClassCastException.
	 */
	public static boolean showSurveys(final Context context)
	{
		((Activity)context).runOnUiThread(new Runnable() {
			
            @Override
            public void run() 
            {
            	g inBrain = g.g();
            	Context activityContext = Cocos2dxActivity.getContext();
            	c.d.a.o.b_2 startCallback = new c.d.a.o.b_2() {
                    @Override
                    public void onFail(String error) {
                        Log.e("AppActivity", "Failed to start inBrain:" + error);
                    }

                    @Override
                    public void onSuccess() 
                    {
                        Log.d("AppActivity", "Successfully started InBrain");
                    }
                };
                int sdkVersion = Build.VERSION.SDK_INT;
                // When inBrain.e() returns false the runnable ends without logging or calling
                // startCallback.
                if (inBrain.e())
                {
                	// Before Android 7.0 the WebView must be a recent enough Chrome
                	if (sdkVersion < Build.VERSION_CODES.N)
                	{
                		try
                		{
                			// Any failure from here on, including a number that fails to parse, is
                			// caught below and reported through c_2 instead of launching.
                			String userAgent = new WebView(activityContext).getSettings().getUserAgentString();
                			Matcher matcher = Pattern.compile("chrome/(\\d+)\\.(\\d+)\\.(\\d+)", Pattern.CASE_INSENSITIVE).matcher(userAgent);
                			List<String> versionParts = new ArrayList<>();
                			// Groups are collected from every match, so a user agent with two
                			// Chrome tokens gives six parts, with the first token's in positions 0
                			// to 2.
                			while (matcher.find())
                			{
                				for (int group = 1; group <= matcher.groupCount(); group++)
                				{
                					versionParts.add(matcher.group(group));
                				}
                			}
                			// The pattern has three groups, so the list holds a multiple of three;
                			// two or fewer means no Chrome token was found.
                			if (versionParts.size() <= 2)
                			{
                				inBrain.m.post(new c.d.a.b_2(inBrain, startCallback));
                				return;
                			}
                			int majorVersion = Integer.parseInt(versionParts.get(0));
                			int minorVersion = Integer.parseInt(versionParts.get(1));
                			int buildVersion = Integer.parseInt(versionParts.get(2));
                			// Example: "Chrome/50.0.2661.86" matches as 50, 0 and 2661, and 50 is
                			// below 51, so a_2 is posted and nothing is launched.
                			if (majorVersion < 51)
                			{
                				inBrain.m.post(new c.d.a.a_2(inBrain, startCallback));
                				return;
                			}
                			if (minorVersion < 0)
                			{
                				inBrain.m.post(new f(inBrain, startCallback));
                				return;
                			}
                			// Each part is compared on its own, in order; for 51.0.2704 none of
                			// the checks return, and the run goes on to the launch.
                			if (buildVersion < 2704)
                			{
                				inBrain.m.post(new i(inBrain, startCallback));
                				return;
                			}
                		}
                		catch (Exception e)
                		{
                			inBrain.m.post(new c_2(inBrain, startCallback));
                			return;
                		}
                	}
                	// The language tag is worked out once and kept in inBrain.j; an en_US locale
                	// gives "en-us" on either branch.
                	if (inBrain.j == null)
                	{
                		Locale locale;
                		if (sdkVersion >= Build.VERSION_CODES.N)
                		{
                			locale = activityContext.getResources().getConfiguration().getLocales().get(0);
                		}
                		else
                		{
                			locale = activityContext.getResources().getConfiguration().locale;
                		}
                		if (locale != null)
                		{
                			inBrain.j = sdkVersion >= Build.VERSION_CODES.LOLLIPOP ? locale.toLanguageTag().toLowerCase()
                					: locale.getLanguage() + "-" + locale.getCountry().toLowerCase();
                		}
                	}
                	// With no user id given, the device id stands in for it.
                	if (TextUtils.isEmpty(inBrain.g))
                	{
                		inBrain.g = inBrain.h;
                	}
                	try
                	{
                		// Success posts d_2 and an exception posts e_2 with that exception, each
                		// given startCallback.
                		SurveysActivity.b(activityContext, false, inBrain.c, inBrain.d, inBrain.e, null, inBrain.g, inBrain.h, null, inBrain.j, null, 0, 0);
                		inBrain.m.post(new d_2(inBrain, startCallback));
                	}
                	catch (Exception e)
                	{
                		inBrain.m.post(new e_2(inBrain, startCallback, e));
                	}
                }
			}
		});
		
		return true;
	}
	

	
	/**
	 * Returns true before the runnable runs; the context must be an Activity for the cast to
	 * succeed.
	 */
	public static boolean InitInBrain(final Context context, final String GUID)
	{
		((Activity)context).runOnUiThread(new Runnable() {
	            @Override
	            public void run() 
	            {
	            	g inBrain = g.g();
	            	Context activityContext = Cocos2dxActivity.getContext();
	            	if (Looper.getMainLooper().getThread() != Thread.currentThread())
	            	{
	            		Log.e("InBrainSDK", "Method must be called from main thread!");
	            	}
	            	else
	            	{
	            		inBrain.m = new Handler(Looper.getMainLooper());
	            		inBrain.g = GUID;
	            		inBrain.c = "YOUR_INBRAIN_CLIENT_ID";
	            		inBrain.d = "YOUR_INBRAIN_CLIENT_SECRET";
	            		inBrain.e = false;
	            		inBrain.l = false;
	            		// Reuse the stored device id, or create and store a new one
	            		inBrain.i = activityContext.getSharedPreferences("SharedPreferences_inBrain25930", Context.MODE_PRIVATE);
	            		// The device id is read back if stored, a random UUID is made when it is
	            		// missing or empty, and it is written every time, so later launches reuse
	            		// the same id.
	            		if (inBrain.i.contains("529826892"))
	            		{
	            			inBrain.h = inBrain.i.getString("529826892", null);
	            		}
	            		if (TextUtils.isEmpty(inBrain.h))
	            		{
	            			inBrain.h = UUID.randomUUID().toString();
	            		}
	            		inBrain.i.edit().putString("529826892", inBrain.h).apply();
	            	}
	            	// This line is outside the else, so the callback is registered even when the
	            	// thread check fails.
	            	g.g().f.add(callback);
	            }
	        });
		
		return true; 
	}
	
	public static boolean Init( final String GUID)
	{
		Context context = Cocos2dxActivity.getContext();
		InitInBrain(context, GUID);
		return true;
	}
	
	/**
	 * The context argument is not used; only the shared callback is removed.
	 */
	public static boolean DestroyCallbacks(final Context context)
	{
		g.g().f.remove(callback);
		
		return true;
	}
	
	public static boolean Destroy()
	{
		Context context = Cocos2dxActivity.getContext();
		DestroyCallbacks(context);
		return true;
	}
	
	/**
	 * The cast drops the fraction toward zero, so 2.9 pending gives 2 and 0.5 gives 0, while -1
	 * means nothing is pending.
	 */
	public static synchronized int GetAvailableReward(final Context context)
	{
		return (int)RewardAvailable;
	}
	
	public static int IsRewardAvailable()
	{
		Context context = Cocos2dxActivity.getContext();
	    
		return GetAvailableReward(context);
	}
	
	
	/**
	 * Any fraction is lost too: after 1.7 is read as 1 and then reset, the 0.7 is gone.
	 */
	public static synchronized boolean ResetAvailableReward(final Context context)
	{
		RewardAvailable = -1;
	    return true;
		
	}
	
	public static boolean ResetReward()
	{
		Context context = Cocos2dxActivity.getContext();
	    
		ResetAvailableReward(context);
				
		return true;
	}
	
	/**
	 * Shared by InitInBrain and DestroyCallbacks, so both register and remove this same instance.
	 */
	private static a_2 callback = new a_2()
	{
	    public boolean didReceiveInBrainRewards(List<b_2> rewards)
	    {
	        float totalAmount = 0;
	        for (b_2 reward : rewards) 
	        {
	            // The b field of each entry is added up; an empty list gives 0 and changes
	            // nothing.
	            totalAmount += reward.b;
	        }
	        if (totalAmount > 0) 
	        {
	        	// A positive total is added to a pending one, and the game reads the whole units of
	        	// the sum, so 0.6 and 0.7 give 1. A total of zero or less leaves the value in place.
	        	synchronized (InBrainImplementation.class)
	        	{
	        		RewardAvailable = Math.max(RewardAvailable, 0) + totalAmount;
	        	}
	        }
	        // The whole batch is logged even when its total did not change the pending value.
	        Log.d("MainActivity", "Received rewards in new rewards callback:" + Arrays.toString(rewards.toArray()));
	        return true;
	    }
	    // Neither close event changes the pending reward.
	    @Override
		public void surveysClosedFromPage() 
		{
		}
	    
		@Override
		public void surveysClosed() 
		{
		}
	    
	};

	
	
	
}
