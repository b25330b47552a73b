/*
 * Supplies the VoteParty placeholders. The constructor builds twelve anonymous PlaceholderIn
 * objects in a fixed order, and each pairs a name with a lookup into Main.getSettingsProvider().
 * Nothing is cached: every getReplacement call reads the current settings, party and stats, so
 * values follow votes and parties as they change. PlaceholderReplacer walks getReplacer() to match
 * token names, and getPlaceholders() gives only the names, in the same order.
 */
package me.stst.voteparty.placeholders;

import java.util.ArrayList;
import java.util.List;

import me.stst.voteparty.Main;

import org.bukkit.entity.Player;

public class PVotePartyf implements PlaceholderColletion {

	/**
	 * Filled once by the constructor. getReplacer hands out this same list, so anything a caller
	 * adds or removes changes this collection.
	 */
	private List<PlaceholderIn> replacer = new ArrayList<>();

	public PVotePartyf() {
		PlaceholderIn voteparty_free_countdown = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Read from the party object on each call, not when this object was built.
				return Main.getSettingsProvider().getParty().getActCountdown();
			}

			@Override
			public String getPlaceholder() {
				return "voteparty_free_countdown";
			}

		};
		replacer.add(voteparty_free_countdown);

		PlaceholderIn voteparty_free_rewards_given = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return Main.getSettingsProvider().getParty().getRewardPosition();
			}

			@Override
			public String getPlaceholder() {
				return "voteparty_free_rewards_given";
			}

		};
		replacer.add(voteparty_free_rewards_given);

		PlaceholderIn voteparty_free_max_rewards = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return Main.getSettingsProvider().getMaxRewardCount();
			}

			@Override
			public String getPlaceholder() {
				return "voteparty_free_max_rewards";
			}

		};
		replacer.add(voteparty_free_max_rewards);

		PlaceholderIn voteparty_free_votes_until_party = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Votes still missing for the next party: votes_needed minus the votes already
				// counted toward it. With 20 needed and 2 total, 2 % 20 = 2 and 20 - 2 = 18. With
				// 40 total, 40 % 20 = 0 gives 20, so a finished round shows a full round again and
				// never 0.
				return Main.getSettingsProvider().getVotesNeeded()
						- (Main.getSettingsProvider().getTotalVotes() % Main.getSettingsProvider().getVotesNeeded());
			}

			@Override
			public String getPlaceholder() {
				return "voteparty_free_votes_until_party";
			}

		};
		replacer.add(voteparty_free_votes_until_party);

		PlaceholderIn voteparty_free_total_votes = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return Main.getSettingsProvider().getTotalVotes();
			}

			@Override
			public String getPlaceholder() {
				return "voteparty_free_total_votes";
			}

		};
		replacer.add(voteparty_free_total_votes);

		PlaceholderIn voteparty_free_votes_needed = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return Main.getSettingsProvider().getVotesNeeded();
			}

			@Override
			public String getPlaceholder() {
				return "voteparty_free_votes_needed";
			}

		};
		replacer.add(voteparty_free_votes_needed);

		PlaceholderIn voteparty_free_relative_votes = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Progress within the current round, the remainder of total over needed: 25 total
				// with 20 needed gives 5, and 2 total gives 2.
				return Main.getSettingsProvider().getTotalVotes() % Main.getSettingsProvider().getVotesNeeded();
			}

			@Override
			public String getPlaceholder() {
				return "voteparty_free_relative_votes";
			}

		};
		replacer.add(voteparty_free_relative_votes);

		PlaceholderIn voteparty_free_stat_votes = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// The stat placeholders look up the given player's entry in getStats(). If that
				// lookup gives null, the chained getter throws a NullPointerException, which
				// PlaceholderReplacer.getValue catches, leaving the token as written.
				return Main.getSettingsProvider().getStats().get(player).getVotes();
			}

			@Override
			public String getPlaceholder() {
				return "voteparty_free_stat_votes";
			}

		};
		replacer.add(voteparty_free_stat_votes);

		PlaceholderIn voteparty_free_stat_party_reward = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return Main.getSettingsProvider().getStats().get(player).getPartyRewardsGot();
			}

			@Override
			public String getPlaceholder() {
				return "voteparty_free_stat_party_reward";
			}

		};
		replacer.add(voteparty_free_stat_party_reward);

		PlaceholderIn voteparty_free_stat_onvote_reward = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return Main.getSettingsProvider().getStats().get(player).getOnVoteRewardsGot();
			}

			@Override
			public String getPlaceholder() {
				return "voteparty_free_stat_onvote_reward";
			}

		};
		replacer.add(voteparty_free_stat_onvote_reward);

		PlaceholderIn voteparty_free_stat_no_luck_reward = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return Main.getSettingsProvider().getStats().get(player).getNoLuckRewardsGot();
			}

			@Override
			public String getPlaceholder() {
				return "voteparty_free_stat_no_luck_reward";
			}

		};
		replacer.add(voteparty_free_stat_no_luck_reward);

		PlaceholderIn voteparty_free_stat_total_reward = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Uses the stats object's own total as is; it is not added up here from the three
				// reward counts above.
				return Main.getSettingsProvider().getStats().get(player).getRewardsGotTotal();
			}

			@Override
			public String getPlaceholder() {
				return "voteparty_free_stat_total_reward";
			}

		};
		replacer.add(voteparty_free_stat_total_reward);
	}

	@Override
	public String getCategory() {
		return "VoteParty";
	}

	@Override
	public List<String> getPlaceholders() {
		// Builds a new list on every call, with names in the order the constructor added them, so
		// changing the result does not touch replacer.
		List<String> pl = new ArrayList<>();
		for (PlaceholderIn re : replacer) {
			pl.add(re.getPlaceholder());
		}
		return pl;
	}

	@Override
	public List<PlaceholderIn> getReplacer() {
		return replacer;
	}

}
