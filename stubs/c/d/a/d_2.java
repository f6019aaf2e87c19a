// Stand-in for the inBrain SDK: tells the start callback that the surveys started.
package c.d.a;

public class d_2 implements Runnable
{
	private final c.d.a.o.b_2 callback;

	public d_2(g sdk, c.d.a.o.b_2 callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		callback.onSuccess();
	}
}
