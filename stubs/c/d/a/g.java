// Stand-in for the inBrain surveys SDK's singleton (a plain stand-in, no server): the state the bridge sets and reads.
package c.d.a;

import android.content.SharedPreferences;
import android.os.Handler;

import c.d.a.o.a_2;

import java.util.LinkedHashSet;
import java.util.Set;

public class g
{
	private static final g instance = new g();

	public Handler m;
	/** Client id, client secret, user id, device id and language. */
	public String c, d, g, h, j;
	public boolean e, l;
	public SharedPreferences i;
	/** The registered rewards callbacks. */
	public final Set<a_2> f = new LinkedHashSet<>();

	public static g g()
	{
		return instance;
	}

	/** Whether the SDK has been set up. */
	public boolean e()
	{
		return m != null && c != null;
	}
}
