/*
 * Maps numeric family-role codes to constants; fromCode yields OTHER for every code but 0 and 1,
 * including -1 and 2.
 */
package com.cyviren.android.armisifamily.busi;

public enum FamilyRole {
	UnKnown(-1), MOTHER(0), FATHER(1), OTHER(2);
	
	private int code;
	private FamilyRole(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
	
	public static final FamilyRole fromCode(int code) {
		switch (code) {
		case 0:
			return MOTHER;
		case 1:
			return FATHER;
		}
		
		return OTHER;
	}
}
