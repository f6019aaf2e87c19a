// Stand-in for the inBrain SDK: tells the start callback that the WebView's Chrome build is below 2704.
package c.d.a;

public class i extends b_2
{
	public i(g sdk, c.d.a.o.b_2 callback)
	{
		super(callback, "Chrome build below 2704");
	}
}
