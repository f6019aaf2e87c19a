/*
 * Checks the bridge against the g singleton and the surveys screen. Init must persist a device id
 * and reuse it. ShowSurvey must start the surveys screen with user, device and language extras and
 * log the outcome. Rewards must add up to a pending reward that ResetReward and Destroy clear.
 * Every test starts from reset state, and idles the main looper after each bridge call before
 * reading state, started intents or the AppActivity log.
 */
package com.zennevia.templeruins.InBrainImplementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import c.d.a.g;
import c.d.a.o.a_2;
import c.d.a.x.b_2;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InBrainImplementationTest
{
	/**
	 * Rebuilt for every test; intents started by ShowSurvey are read from this activity's shadow.
	 */
	private Cocos2dxActivity activity;

	@Before
	public void setUp()
	{
		// The SDK singleton and the pending reward outlive each test
		g sdk = g.g();
		// With m and c null, e() returns false, so the SDK counts as not set up until Init runs
		// again.
		sdk.m = null;
		sdk.c = sdk.g = sdk.h = sdk.j = null;
		// Otherwise callbacks registered by an earlier test's Init would also receive this test's
		// rewards.
		sdk.f.clear();
		InBrainImplementation.ResetReward();
		// Built after the reset, so Cocos2dxActivity.getContext() returns this test's activity.
		activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
	}

	private static void init(String guid)
	{
		InBrainImplementation.Init(guid);
		// Runs whatever Init posted to the main looper, so its effects are visible as soon as this
		// helper returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent showSurvey()
	{
		InBrainImplementation.ShowSurvey();
		shadowOf(Looper.getMainLooper()).idle();
		// Gives null when nothing was started, which the first check of the show-survey test
		// relies on.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void handRewards(float... amounts)
	{
		List<b_2> rewards = new ArrayList<>();
		for (float amount : amounts)
		{
			b_2 reward = new b_2();
			reward.b = amount;
			rewards.add(reward);
		}
		for (a_2 callback : new ArrayList<>(g.g().f))
		{
			callback.didReceiveInBrainRewards(rewards);
		}
	}

	private static boolean logged(String message)
	{
		// Only lines under the AppActivity tag count, matched by prefix, so a message followed by
		// an error text still matches.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppActivity"))
		{
			if (item.msg.startsWith(message))
			{
				return true;
			}
		}
		return false;
	}

	@Test
	public void initStoresTheDeviceIdAndALaterInitReusesIt()
	{
		init("player");
		// Reads the same preferences file and key that Init is expected to write, which proves the
		// id was persisted and not only held in memory.
		String deviceId = activity.getSharedPreferences("SharedPreferences_inBrain25930", Context.MODE_PRIVATE).getString("529826892", null);
		assertNotNull(deviceId);
		assertEquals(deviceId, g.g().h);

		// A later launch starts with no device id in memory
		g.g().h = null;
		init("player");
		// Passes only if Init takes the id back from preferences instead of making a new one.
		assertEquals(deviceId, g.g().h);
	}

	@Test
	public void showSurveyStartsTheSurveysWithTheUserDeviceAndLanguage()
	{
		// Before Init, nothing may start and no success may be logged.
		assertNull(showSurvey());
		assertFalse(logged("Successfully started InBrain"));

		init("player");
		Intent started = showSurvey();
		assertEquals("com.inbrain.sdk.SurveysActivity", started.getComponent().getClassName());
		assertEquals("player", started.getStringExtra("userId"));
		assertEquals(g.g().h, started.getStringExtra("deviceId"));
		assertEquals("en-us", started.getStringExtra("language"));
		assertTrue(logged("Successfully started InBrain"));
	}

	@Test
	public void anEmptyPlayerIdGivesWayToTheDeviceId()
	{
		// An empty guid counts as no player id, so the device id is sent as userId instead.
		init("");
		assertEquals(g.g().h, showSurvey().getStringExtra("userId"));
	}

	@Test
	public void belowAndroid7AUserAgentWithoutChromeEndsTheStart()
	{
		init("player");
		int sdkInt = Build.VERSION.SDK_INT;
		// M is API 23, below Android 7's 24, which sends the start down the path the test name
		// describes.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
		try
		{
			assertNull(showSurvey());
		}
		finally
		{
			// Restored in finally, so the real level comes back even when the assertion fails.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdkInt);
		}
		assertTrue(logged("Failed to start inBrain:"));
	}

	@Test
	public void rewardsAddUpToThePendingReward()
	{
		// -1 means no reward is pending.
		assertEquals(-1, InBrainImplementation.IsRewardAvailable());
		init("player");
		handRewards(0.6f, 0.7f);
		assertEquals(1, InBrainImplementation.IsRewardAvailable());
		// A zero reward leaves the 1.3 total, and its report of 1, unchanged.
		handRewards(0f);
		assertEquals(1, InBrainImplementation.IsRewardAvailable());
		// A later batch adds to the pending reward, fractions included
		handRewards(3f, 2.5f);
		// 1.3 + 5.5 = 6.8 is reported as 6, so the report drops the fraction while the total keeps
		// it; adding 0.2 next gives 7.0, reported as 7.
		assertEquals(6, InBrainImplementation.IsRewardAvailable());
		handRewards(0.2f);
		assertEquals(7, InBrainImplementation.IsRewardAvailable());
	}

	@Test
	public void resetClearsTheRewardAndDestroyStopsRewards()
	{
		init("player");
		handRewards(2f);
		InBrainImplementation.ResetReward();
		// Back to -1, even though 2 was pending.
		assertEquals(-1, InBrainImplementation.IsRewardAvailable());

		InBrainImplementation.Destroy();
		handRewards(2f);
		// Whether Destroy removed the callback or only silenced it, this batch must leave the
		// reward unset.
		assertEquals(-1, InBrainImplementation.IsRewardAvailable());
	}
}
