// Stand-in for the inBrain SDK: tells the start callback that the WebView's user agent has no Chrome version.
// The other failures of the start extend it with their own message.
package c.d.a;

public class b_2 implements Runnable
{
	private final c.d.a.o.b_2 callback;
	private final String error;

	public b_2(g sdk, c.d.a.o.b_2 callback)
	{
		this(callback, "The WebView's user agent has no chrome/x.y.z version");
	}

	b_2(c.d.a.o.b_2 callback, String error)
	{
		this.callback = callback;
		this.error = error;
	}

	@Override
	public void run()
	{
		callback.onFail(error);
	}
}
