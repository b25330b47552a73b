/*
 * Declares an empty class with no fields or methods.
 */
package me.stst.voteparty;

public class MsgDatabase 
{
}
