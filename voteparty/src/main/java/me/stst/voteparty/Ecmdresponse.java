/*
 * Carries the outcome of Util.ecmd: whether any reward command ran, and the list index of the last
 * one that did, or -1 when none ran.
 */
package me.stst.voteparty;

public class Ecmdresponse 
{
	private boolean executed;
	private int rewardIndex;
	public boolean isExecuted() {
		return executed;
	}
	public void setExecuted(boolean executed) {
		this.executed = executed;
	}
	public int getRewardIndex() {
		return rewardIndex;
	}
	public void setRewardIndex(int rewardIndex) {
		this.rewardIndex = rewardIndex;
	}
	public Ecmdresponse(boolean executed, int rewardIndex)
	{
		this.executed = executed;
		this.rewardIndex = rewardIndex;
	}
}
