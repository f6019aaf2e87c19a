// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt): it only remembers the running activity.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity
{
	private static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Only the context is kept, unlike Cocos2d-x's activity, whose onCreate also sets up the
		// engine's GL view.
		context = this;
	}

	public static Context getContext()
	{
		return context;
	}
}
