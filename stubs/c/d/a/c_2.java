// Stand-in for the inBrain SDK: tells the start callback that the WebView's Chrome version could not be read.
package c.d.a;

public class c_2 extends b_2
{
	public c_2(g sdk, c.d.a.o.b_2 callback)
	{
		super(callback, "Could not read the WebView's Chrome version");
	}
}
