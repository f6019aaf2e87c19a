// Stand-in for the inBrain SDK: tells the start callback that the WebView's Chrome minor version is below 0.
package c.d.a;

public class f extends b_2
{
	public f(g sdk, c.d.a.o.b_2 callback)
	{
		super(callback, "Chrome minor version below 0");
	}
}
