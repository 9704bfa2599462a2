/*
 * Keeps a duplicate-free list of weekday indexes 0 to 6, with Sunday at 0, and converts it to and
 * from a digit string such as "135" or a name string such as "Mon Wed Fri ".
 */
package alnoro.zsmarthome.linkage;

import java.util.ArrayList;
import java.util.List;

public class WeekHelper {
	/**
	 * Indexed by the values held in listWeek, so only positions 0 to 6 exist.
	 */
	public static String[] ARRAY_WEEKS = {"Sun","Mon","Tues","Wed","Thur","Fri","sat"};
	private List<Integer> listWeek;

	public WeekHelper() {
		
	}

	public List<Integer> getListWeek() {
		if(listWeek == null){
			listWeek = new ArrayList<Integer>();
		}
		return listWeek;
	}

	public void setListWeek(List<Integer> listWeek) {
		this.listWeek = listWeek;
	}
	public String getWeeksNum(){
		StringBuilder sb = new StringBuilder();
		for (int i : getListWeek()) {
			sb.append(i);
		}
		return sb.toString();
	}
	public String getWeeksName(){
		StringBuilder sbBuilder = new StringBuilder();
		// Each name is followed by a space, so the result ends with one; an empty list gives an
		// empty string.
		for (int i : getListWeek()) {
			sbBuilder.append(ARRAY_WEEKS[i]);
			sbBuilder.append(" ");
		}
		return sbBuilder.toString();
	}
	/**
	 * Digits are added to the current list, which is not cleared first; "1357" adds 1, 3 and 5 and
	 * ignores 7, and a non-digit character throws NumberFormatException.
	 */
	public void setWeeks(String weekNums){
		if(weekNums == null || weekNums.isEmpty()){
			return;
		}
		String[] arryWeeks = weekNums.split("");
		for (String week : arryWeeks) {
			if(!week.equals("")){
				addWeek(Integer.parseInt(week));
			}
		}
	}
	/**
	 * Out-of-range values and duplicates are ignored; values keep insertion order, so
	 * setWeeks("31") makes getWeeksNum return "31".
	 */
	public void addWeek(int week){
		if(week < 0 || week >6){
			return;
		}
		if(!getListWeek().contains(week)){
			getListWeek().add(week);
		}
	}
	public void removeWeek(int week){
		// remove by value, not by index
		getListWeek().remove(Integer.valueOf(week));
	}
}
