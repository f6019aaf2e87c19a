/*
 * Runs the bridge once in the order a game would call it, and prints each result instead of
 * asserting it. Each call that may post work is followed by idling the main looper, so that work
 * has run before the next value is read. Rewards are handed straight to whatever callbacks the g
 * singleton holds in f. Reset and destroy then show how IsRewardAvailable answers.
 */
package com.zennevia.templeruins.InBrainImplementation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import c.d.a.g;
import c.d.a.o.a_2;
import c.d.a.x.b_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's part: calls InBrainImplementation as the game's C++ code would, and prints each result.
 * Run with: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample
{
	@Test
	public void play()
	{
		Cocos2dxActivity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
		// Sends android.util.Log output to the console, so log lines written during the calls
		// below appear among the printed results.
		ShadowLog.stream = System.out;

		System.out.println("Init: " + InBrainImplementation.Init("player-42"));
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Device id stored: " + g.g().h);

		System.out.println("ShowSurvey: " + InBrainImplementation.ShowSurvey());
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric records activities started from this activity instead of launching them. If
		// ShowSurvey started nothing this is null, and the next line throws.
		Intent started = shadowOf(activity).getNextStartedActivity();
		System.out.println("Started " + started.getComponent().getClassName() + " for user "
				+ started.getStringExtra("userId") + ", device " + started.getStringExtra("deviceId")
				+ ", language " + started.getStringExtra("language"));

		// The two rewards total 0.6 + 0.7 = 1.3, which the unit tests expect IsRewardAvailable to
		// report as 1.
		handRewards();
		System.out.println("IsRewardAvailable: " + InBrainImplementation.IsRewardAvailable());
		System.out.println("ResetReward: " + InBrainImplementation.ResetReward());
		System.out.println("IsRewardAvailable: " + InBrainImplementation.IsRewardAvailable());
		System.out.println("Destroy: " + InBrainImplementation.Destroy());
		// This batch comes after Destroy, so the tests expect IsRewardAvailable to stay at -1.
		handRewards();
		System.out.println("IsRewardAvailable: " + InBrainImplementation.IsRewardAvailable());
	}

	/** In the SDK's place: a finished survey hands two rewards to each registered callback. */
	private static void handRewards()
	{
		b_2 first = new b_2();
		first.b = 0.6f;
		b_2 second = new b_2();
		second.b = 0.7f;
		List<b_2> rewards = Arrays.asList(first, second);
		// Iterating over a copy means a callback that changes the set while handling rewards
		// cannot break this loop.
		for (a_2 callback : new ArrayList<>(g.g().f))
		{
			callback.didReceiveInBrainRewards(rewards);
		}
	}
}
