// Stand-in for the inBrain SDK: the callback told how starting the surveys ended.
package c.d.a.o;

public interface b_2
{
	void onFail(String error);

	void onSuccess();
}
