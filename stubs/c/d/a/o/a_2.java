// Stand-in for the inBrain SDK: the callback that the SDK hands rewards to.
package c.d.a.o;

import c.d.a.x.b_2;

import java.util.List;

public interface a_2
{
	boolean didReceiveInBrainRewards(List<b_2> rewards);

	void surveysClosedFromPage();

	void surveysClosed();
}
