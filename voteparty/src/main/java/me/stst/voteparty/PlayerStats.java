/*
 * Mutable per-player counters of votes and rewards, cached by the settings provider for online
 * players and written to the database by SQLSyncThread.
 */
package me.stst.voteparty;

public class PlayerStats {

    /**
     * All counters are longs that start from the constructor's values, with no lower or upper
     * bound check.
     */
    private long votes;
    private long partyRewardsGot;
    private long onVoteRewardsGot;
    private long rewardsGotTotal;
    private long noLuckRewardsGot;


    /**
     * Parameter order differs from the field order: the no-luck count comes before the total.
     */
    public PlayerStats(long votes, long partyRewardsGot, long onVoteRewardsGot, long noLuckRewardsGot, long rewarsGotTotal){
        this.votes = votes;
        this.partyRewardsGot = partyRewardsGot;
        this.onVoteRewardsGot = onVoteRewardsGot;
        this.rewardsGotTotal = rewarsGotTotal;
        this.noLuckRewardsGot = noLuckRewardsGot;
    }

    public long getVotes() {
        return votes;
    }

    public void setVotes(long votes) {
        this.votes = votes;
    }

    public void increaseVotes(){
        this.votes++;
    }

    public long getPartyRewardsGot() {
        return partyRewardsGot;
    }

    public void setPartyRewardsGot(long partyRewardsGot) {
        this.partyRewardsGot = partyRewardsGot;
    }

    public void increasePartyRewardsGot(){
        this.partyRewardsGot++;
    }

    public long getOnVoteRewardsGot() {
        return onVoteRewardsGot;
    }

    public void setOnVoteRewardsGot(long onVoteRewardsGot) {
        this.onVoteRewardsGot = onVoteRewardsGot;
    }

    public void increaseOnVoteRewardsGot(){
        this.onVoteRewardsGot++;
    }

    public long getRewardsGotTotal() {
        return rewardsGotTotal;
    }

    public void setRewardsGotTotal(long rewardsGotTotal) {
        this.rewardsGotTotal = rewardsGotTotal;
    }

    /**
     * Command.doStats calls this together with exactly one type counter, so each counted reward
     * adds one to its type and one to the total.
     */
    public void increaseRewarsGotTotal(){
        this.rewardsGotTotal++;
    }

    public long getNoLuckRewardsGot() {
        return noLuckRewardsGot;
    }

    public void setNoLuckRewardsGot(long noLuckRewardsGot) {
        this.noLuckRewardsGot = noLuckRewardsGot;
    }

    public void increaseNoLuckRewardsGot() {
        this.noLuckRewardsGot++;
    }
}
