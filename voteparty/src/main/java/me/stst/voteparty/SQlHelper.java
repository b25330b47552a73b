/*
 * Stores vote-party data in a JDBC database: per-player reward statistics in vp_stats and one
 * global vote counter in vp_votes. Either constructor fills in the connection settings and then
 * calls connect. connect loads the driver, opens one Connection that the object keeps for its
 * lifetime, and creates only the tables whose sync flag is set. Every read and write method reuses
 * that connection and prints SQL errors instead of throwing them. Failure shows up as a false
 * return, a null result or a fallback value, and close releases the connection.
 */
package me.stst.voteparty;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.entity.Player;

public class SQlHelper {
    private String dbPath;
    private String driver;
    private String username;
    private String password;
    private Connection connection;
    /**
     * Sync flags: isStats gates creation of vp_stats and isVotes gates vp_votes; SettingsProvider
     * and VoteListener also test them through isStats() and isVotes() before writing.
     */
    private boolean isStats;
    private boolean isVotes;

    public SQlHelper(String driver, String dbPath, String username, String password, boolean isStats, boolean isVotes){
        this.driver = driver;
        this.dbPath = dbPath;
        this.username = username;
        this.password = password;
        this.isStats = isStats;
        this.isVotes = isVotes;

        connect();
    }

    /**
     * Reads the same settings from the plugin configuration under Settings.sql; a missing key
     * leaves the matching string field null or the flag false.
     */
    public SQlHelper(Main main){
        driver = main.getConfig().getString("Settings.sql.driver");
        dbPath = main.getConfig().getString("Settings.sql.url");
        username = main.getConfig().getString("Settings.sql.username");
        password = main.getConfig().getString("Settings.sql.password");

        isStats = main.getConfig().getBoolean("Settings.sql.enable_stats_sync");
        isVotes = main.getConfig().getBoolean("Settings.sql.enable_votes_sync");

        connect();
    }

    /**
     * Returns true only if the driver loaded, the connection opened and each enabled table exists;
     * the constructors discard this result, so callers check state through isConnected.
     */
    private boolean connect(){
        try {
            // Loading the driver class by name registers it with DriverManager so the URL in
            // dbPath can be resolved.
            Class.forName(this.driver);
            this.connection = DriverManager.getConnection(this.dbPath, this.username, this.password);

            Statement statement = connection.createStatement();

            // IF NOT EXISTS lets this run on every start without failing when the table is already
            // there; UNIQUE (UUID) is what lets REPLACE in putPlayerStat overwrite a player's
            // existing row.
            if(isStats) {
                statement.executeUpdate(
                        "CREATE TABLE IF NOT EXISTS vp_stats (" +
                                "UUID varchar(50) NOT NULL, " +
                                "Name varchar(50) NOT NULL, " +
                                "Votes BIGINT, " +
                                "PartyRewardsGot BIGINT, " +
                                "OnVoteRewardsGot BIGINT, " +
                                "NoLuckRewardsGot BIGINT, " +
                                "RewardsGotTotal BIGINT, " +
                                "UNIQUE (UUID));");
            }

            // UNIQUE (ID) lets setTotalVotes keep a single counter row by always writing ID 0.
            if(isVotes) {
                statement.executeUpdate(
                        "CREATE TABLE IF NOT EXISTS vp_votes (" +
                                "ID BIGINT, " +
                                "Votes BIGINT, " +
                                "UNIQUE (ID));");
            }

            statement.close();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (SQLException e) {
            // A failure here, after the connection has opened, still leaves connection non-null,
            // so isConnected reports true.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Upserts the full stats row for the player: REPLACE removes any row with the same UUID and
     * inserts the new one, so the stored Name follows the player's current name; parameter indices
     * 1 to 7 follow the column list order.
     */
    public boolean putPlayerStat(Player player, PlayerStats stats){
        try {
            PreparedStatement statement = connection.prepareStatement("REPLACE INTO vp_stats (" +
                    "UUID,"+
                    " Name,"+
                    " Votes,"+
                    " PartyRewardsGot,"+
                    " OnVoteRewardsGot,"+
                    " NoLuckRewardsGot,"+
                    " RewardsGotTotal)"+
                    " VALUES ( ?, ?, ?, ?, ?, ?, ?);");
            statement.setString(1, player.getUniqueId().toString());
            statement.setString(2, player.getName());
            statement.setLong(3, stats.getVotes());
            statement.setLong(4, stats.getPartyRewardsGot());
            statement.setLong(5, stats.getOnVoteRewardsGot());
            statement.setLong(6, stats.getNoLuckRewardsGot());
            statement.setLong(7, stats.getRewardsGotTotal());
            statement.executeUpdate();
            statement.close();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns null both when the player has no row and when the query fails; the Name column is
     * not read back.
     */
    public PlayerStats getPlayerStats(Player p){
        PlayerStats stats = null;

        try {
            Statement statement = connection.createStatement();
            ResultSet resultSet = statement.executeQuery("SELECT * FROM vp_stats WHERE UUID = '" + p.getUniqueId().toString() + "';");

            if(resultSet.next()){
                stats = new PlayerStats(
                        resultSet.getLong("Votes"),
                        resultSet.getLong("PartyRewardsGot"),
                        resultSet.getLong("OnVoteRewardsGot"),
                        resultSet.getLong("NoLuckRewardsGot"),
                        resultSet.getLong("RewardsGotTotal"));
            }

            resultSet.close();
            statement.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return stats;
    }

    /**
     * Reads the first row of vp_votes, which setTotalVotes keeps as the ID 0 row; an empty table
     * yields 0, and an SQL error falls back to the in-memory count held by the settings provider.
     */
    public long getTotalVotes(){
        long ret = 0;

        try {
            Statement statement = connection.createStatement();
            ResultSet resultSet = statement.executeQuery("SELECT * FROM vp_votes;");

            if(resultSet.next()){
                ret = resultSet.getInt("Votes");
            }

            resultSet.close();
            statement.close();
        } catch (SQLException e) {
            e.printStackTrace();
            ret = Main.getSettingsProvider().getTotalVotes();
        }

        return ret;
    }

    /**
     * Writes the counter as row ID 0, and REPLACE against UNIQUE (ID) overwrites it, so after
     * setTotalVotes(42) the ID 0 row holds 42.
     */
    public boolean setTotalVotes(long votes){
        try {
            Statement statement = connection.createStatement();
            statement.executeUpdate("REPLACE INTO vp_votes (ID, Votes) VALUES ( 0 ," + votes + ");");
            statement.close();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void close(){
        try {
            connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * True whenever a Connection object was obtained, even if table creation failed afterwards; it
     * does not test whether the connection is still open.
     */
    public boolean isConnected() {
        return connection != null;
    }

    public boolean isStats() {
        return isStats;
    }

    public boolean isVotes() {
        return isVotes;
    }

}
