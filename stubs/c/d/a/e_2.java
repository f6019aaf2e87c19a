// Stand-in for the inBrain SDK: tells the start callback that starting the surveys threw.
package c.d.a;

public class e_2 extends b_2
{
	public e_2(g sdk, c.d.a.o.b_2 callback, Exception e)
	{
		super(callback, e.getMessage());
	}
}
