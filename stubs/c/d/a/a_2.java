// Stand-in for the inBrain SDK: tells the start callback that the WebView's Chrome major version is below 51.
package c.d.a;

public class a_2 extends b_2
{
	public a_2(g sdk, c.d.a.o.b_2 callback)
	{
		super(callback, "Chrome major version below 51");
	}
}
