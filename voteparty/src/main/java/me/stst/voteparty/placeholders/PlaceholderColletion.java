/*
 * Groups placeholders under a category name, giving their names and their replacers.
 */
package me.stst.voteparty.placeholders;

import java.util.List;

public interface PlaceholderColletion {

	String getCategory();

	List<String> getPlaceholders();

	List<PlaceholderIn> getReplacer();

}
