/*
 * Wraps a single list of tutor skill entries. It starts empty, and the getter returns that same
 * list, not a copy.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class OndemandTutorSkillsListInfo {
	
	private ArrayList<OndemandTutorSkillsInfo> skillsItem = new ArrayList<OndemandTutorSkillsInfo>();

	public ArrayList<OndemandTutorSkillsInfo> getSkillsItem() {
		return skillsItem;
	}

	public void setSkillsItem(ArrayList<OndemandTutorSkillsInfo> skillsItem) {
		this.skillsItem = skillsItem;
	}

}
