/*
 * Holds static helpers for firing reward commands, launching fireworks, translating color codes
 * and substituting placeholders. ecmd rolls a chance for each command, runs the winners from the
 * console after filling in placeholders, and can launch an onreward firework built through
 * getTypeconfig and launchFirework. placeholderRefresh copies VoteParty's static counters and
 * description lists into VoteParty.replacements, which placeholderReplace then reads for every
 * token it does not handle itself. random serves both the {random#min|max} token and the random
 * description lookups.
 */
package me.stst.voteparty;

import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;

public class Util 
{   

	/**
	 * Spawns a firework entity at l and gives it a single effect with the detonation color, the
	 * fade color and the shape t.
	 */
	public static void launchFirework(Location l, Color fade,Color detonated,FireworkEffect.Type t, VoteParty pl)
	{
	   Firework f = (Firework) l.getWorld().spawnEntity(l, EntityType.FIREWORK);
	   FireworkMeta fm = f.getFireworkMeta();
	   fm.addEffect(FireworkEffect.builder().withColor(detonated).withFade(fade).with(t).build()); 
	   f.setFireworkMeta(fm);
	}
	/**
	 * Compares the configured Firework.<o>.type with five shape names, ignoring case, so "burst"
	 * maps to BURST; any other name returns null.
	 */
	public static FireworkEffect.Type getTypeconfig(String o,VoteParty pl)
	{
		FireworkEffect.Type t = null;
		if(pl.getConfig().getString("Firework." + o + ".type").equalsIgnoreCase("BALL"))
		{
			t =FireworkEffect.Type.BALL;
		}
		if(pl.getConfig().getString("Firework." + o + ".type").equalsIgnoreCase("BALL_LARGE"))
		{
			t =FireworkEffect.Type.BALL_LARGE;
		}
		if(pl.getConfig().getString("Firework." + o + ".type").equalsIgnoreCase("BURST"))
		{
			t =FireworkEffect.Type.BURST;
		}
		if(pl.getConfig().getString("Firework." + o + ".type").equalsIgnoreCase("CREEPER"))
		{
			t = FireworkEffect.Type.CREEPER;
		}
		if(pl.getConfig().getString("Firework." + o + ".type").equalsIgnoreCase("STAR"))
		{
			t = FireworkEffect.Type.STAR;
		}		
		return t;
	}
	/**
	 * cmd and ch are parallel lists: ch[j] gives command j a 1-in-ch[j] chance, and entries of 0
	 * or below never fire. With ch {5, 2}, the first command runs one time in five and the second
	 * one time in two. Several can fire in one call, and rewardIndex ends on the last one that
	 * did. Nothing runs if player names no online player, and the result is then (false, -1).
	 */
	public static  Ecmdresponse ecmd(List<String> cmd, Integer[] ch, String player,VoteParty pl)
	{
		Random r = new Random();
		Ecmdresponse ret = null;
		for(int j = 0; j < ch.length;j++)
		{
			if(Bukkit.getPlayer(player) != null )
			{
				if( ch[j] > 0 && r.nextInt(ch[j]) == 0)
				{
					// The command runs from the console with {player} and the other tokens filled
					// in; no reward_got text is passed.
					pl.getServer().dispatchCommand(pl.getServer().getConsoleSender(), placeholderReplace(cmd.get(j),Bukkit.getPlayer(player),null));
					//firework
					if(pl.getConfig().getBoolean("Firework.onreward.enabled"))
					{
						String o = "onreward";
						Color detonate =  pl.getConfig().getColor("Firework." + o + ".detonate_color");
						Color fade = pl.getConfig().getColor("Firework." + o + ".fade_color");
						FireworkEffect.Type t = getTypeconfig(o,pl);
						Util.launchFirework(Bukkit.getPlayer(player).getLocation(), fade, detonate, t, pl);
					}
					ret = new Ecmdresponse(true,j);
				}
			}
		}
		if(ret == null)
		{
			ret = new Ecmdresponse(false, -1);
		}
		return ret;
	}
	public static String tcc(String s)
	{
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	@Deprecated
	public static String oldplaceholderReplace(String orginal,String placeholder , String replacement)
	{
		String ret = "";
		CharSequence cs = "{";
		CharSequence cs1 = "}";
		if(orginal != null)
		{
			if(orginal.contains(cs) && orginal.contains(cs1))
			{	
				if(orginal.contains(placeholder))
				{				
					//location of {
					int startindex;
					//location of }
					int endindex ;				
					for(int i = 0; i < orginal.length();i++)
					{
						startindex = orginal.indexOf('{');
						endindex = orginal.indexOf('}');
						// Both indexes are recomputed from the start of orginal on each pass, so
						// once i jumps to endindex no later span matches.
						if(i >= startindex && i <= endindex)
						{
							for(int j = 0; j < replacement.length();j++)
							{
								ret += replacement.charAt(j);
							}
							i = endindex;
						}
						else
						{
							ret += orginal.charAt(i);
						}
					}
				}
				else
				{
					ret = null;
				}
			}
		}
		return ret;
	}
	  /*
	    * Replaces all {placeholders} in a text at once.
	    * Handles {player}, {random#min|max}, command descriptions and {reward_got};
	    * everything else is looked up in VoteParty.replacements.
	    * Unknown placeholders are left unchanged.
	    */
	public static String placeholderReplace(String text, Player p, String rewardGot) {
		
	    // The non-greedy group stops at the first '}', so "{a}{b}" yields two tokens, a and b.
	    final Pattern pattern = Pattern.compile("\\{(.+?)\\}");
	    final Matcher matcher = pattern.matcher(text);
	    final StringBuilder builder = new StringBuilder();
	    int i = 0;
	    while (matcher.find()) {    	
	        String replacement ="";
	        if(matcher.group(1).equals("player"))
	        {
	            replacement = p == null ? null : p.getName();
	        }
	        else if(matcher.group(1).contains("random#") && (matcher.group(1).contains("|") && matcher.group(1).indexOf("|") < matcher.group(1).length() ) )
	        {
	        	String s = matcher.group(1);
	        	// {random#2|5} parses min 2 and max 5 and yields 2, 3 or 4, since random excludes
	        	// max.
	        	int min = Integer.parseInt(matcher.group(1).substring(s.indexOf('#')+1, s.indexOf('|')));
	        	int max = Integer.parseInt(matcher.group(1).substring(s.indexOf('|')+1, s.length()));
	        	replacement = Integer.toString(random(min, max));
	        }
	        else if(matcher.group(1).contains("partycmd_description#"))
	        {
	        	if(matcher.group(1).substring(matcher.group(1).indexOf('#')+1, matcher.group(1).length()).contains("random"))
	        	{
	        		// A suffix containing random picks an index from 0 up to size minus one, then
	        		// looks up that numbered key.
	        		replacement = VoteParty.replacements.get(matcher.group(1).substring(0, matcher.group(1).indexOf('#')+1) + Integer.toString(random(0, VoteParty.vp.getCommandsDescription().size())));
	        	}
	        	else
	        	{
	        		replacement = VoteParty.replacements.get(matcher.group(1));
	        	}
	        }
	        else if(matcher.group(1).contains("onvotecmd_description#"))
	        {
	        	if(matcher.group(1).substring(matcher.group(1).indexOf('#')+1, matcher.group(1).length()).contains("random"))
	        	{
	        		replacement = VoteParty.replacements.get(matcher.group(1).substring(0, matcher.group(1).indexOf('#')+1) + Integer.toString(random(0, VoteParty.onvotecmddescription.size())));
	        	}
	        	else
	        	{
	        		replacement = VoteParty.replacements.get(matcher.group(1));
	        	}
	        }
	        else if(rewardGot != null && matcher.group(1).equals("reward_got"))
	        {
	        	replacement = rewardGot;
	        }
	        else
	        {
	        	replacement = VoteParty.replacements.get(matcher.group(1));
	        }	        
	        // Copies the literal text between the previous match and this one; i tracks the end of
	        // the last match.
	        builder.append(text.substring(i, matcher.start()));
	        if (replacement == null) 
	        {
	            // An unresolved token, such as {player} with a null player, is kept as written.
	            builder.append(matcher.group(0));
	        } 
	        else
	        {
	            builder.append(replacement);
	        }
	        i = matcher.end();
	    }
	    builder.append(text.substring(i, text.length()));
	    return builder.toString();
	}
	
	/**
	 * The map entries must be written before the msg loop, because placeholderReplace reads them.
	 * Each msg entry is replaced in place, with color codes translated and tokens substituted
	 * without a player, so a token resolved here is no longer present on later refreshes.
	 */
	public static void placeholderRefresh()
	{
		VoteParty.replacements.put("votes_until_party", Integer.toString( VoteParty.votes_until_party));
		VoteParty.replacements.put("current_votes",Integer.toString( VoteParty.current_votes));
		VoteParty.replacements.put("votes_needed", Integer.toString(VoteParty.votes_needed));					
		//refreshes relative_votes
		VoteParty.replacements.put("relative_votes", Integer.toString(VoteParty.current_votes % VoteParty.votes_needed));
		for(int i = 0; i < VoteParty.vp.getCommandsDescription().size();i++)
		{
			VoteParty.replacements.put("partycmd_description#" + Integer.toString(i), VoteParty.vp.getCommandDescription(i));
			
		}
		for(int i = 0; i < VoteParty.onvotecmddescription.size();i++)
		{
			VoteParty.replacements.put("onvotecmd_description#" + Integer.toString(i), VoteParty.onvotecmddescription.get(i));
		}	
		for(int i = 0; i < VoteParty.msg.size();i++)
		{
			VoteParty.msg.set(i, Util.placeholderReplace(Util.tcc(VoteParty.msg.get(i)),null,null));
		}
	}
	/**
	 * Returns an int from min up to max minus one, truncating toward zero, so random(0, 3) gives
	 * 0, 1 or 2. When max equals min it returns min.
	 */
	public static int random(int min, int max)
	{
		return (int) ((Math.random() * (max-min)) + min);
	}
}
