// Stand-in of Bukkit's Event.
package org.bukkit.event;

/**
 * Unlike Bukkit, asks no HandlerList of subclasses.
 */
public abstract class Event {
}
