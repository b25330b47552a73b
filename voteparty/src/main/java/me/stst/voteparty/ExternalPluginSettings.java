/*
 * Holds the settings for one external display plugin: an on/off flag and a text for each of three
 * moments, the countdown, the party start and a vote. Party takes one instance per integration
 * from the settings provider and passes it to that integration's calls.
 */
package me.stst.voteparty;

public class ExternalPluginSettings {

    private boolean isOnCountdown;
    private String onCountdown;
    private boolean isOnPartyStart;
    private String onPartyStart;
    private boolean isOnVote;
    private String onVote;


    public ExternalPluginSettings(boolean isOnCountdown, String onCountdown,
                                  boolean isOnPartyStart, String onPartyStart,
                                  boolean isOnVote, String onVote) {
        this.isOnCountdown = isOnCountdown;
        this.onCountdown = onCountdown;
        this.isOnPartyStart = isOnPartyStart;
        this.onPartyStart = onPartyStart;
        this.isOnVote = isOnVote;
        this.onVote = onVote;
    }

    public boolean isOnCountdown() {
        return this.isOnCountdown;
    }

    /**
     * Setters are overloaded by parameter type: the boolean form sets the flag and the String form
     * with the same name sets the text, so passing the wrong type still compiles but changes the
     * other field.
     */
    public void setOnCountdown(boolean onCountdown) {
        this.isOnCountdown = onCountdown;
    }

    public String getOnCountdown() {
        return this.onCountdown;
    }

    public void setOnCountdown(String onCountdown) {
        this.onCountdown = onCountdown;
    }

    public boolean isOnPartyStart() {
        return this.isOnPartyStart;
    }

    public void setOnPartyStart(boolean onPartyStart) {
        this.isOnPartyStart = onPartyStart;
    }

    public String getOnPartyStart() {
        return this.onPartyStart;
    }

    public void setOnPartyStart(String onPartyStart) {
        this.onPartyStart = onPartyStart;
    }

    public boolean isOnVote() {
        return this.isOnVote;
    }

    public void setOnVote(boolean onVote) {
        this.isOnVote = onVote;
    }

    public String getOnVote() {
        return this.onVote;
    }

    public void setOnVote(String onVote) {
        this.onVote = onVote;
    }

    public interface PluginHook{

    }

}
