// Stand-in for the inBrain SDK: a reward.
package c.d.a.x;

public class b_2
{
	/** The amount. */
	public float b;

	@Override
	public String toString()
	{
		return "Reward{amount=" + b + "}";
	}
}
