/*
 * Lazily created shared instance with two code-to-label tables. EQ labels use codes 301–308 and
 * multi-intelligence labels use codes 201–209. Each table is built on first request and the same
 * SparseArray object is then handed out.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.util.SparseArray;

public class AppraisalLabels {
	
	private static AppraisalLabels instance = null;
	
	private SparseArray eqLabels;
	private SparseArray multIntelligenceLabels;
	
	/**
	 * Creates the instance on the first call with no locking. Later calls return the same object.
	 */
	public static AppraisalLabels getInstance(){
		if( instance == null){
			instance = new AppraisalLabels();
		}
		return instance;
	}
	
	public SparseArray getEqLabels(){
		// The table is rebuilt when it is null or has been emptied, so a caller that clears the
		// returned array gets it refilled on the next call.
		if( eqLabels == null || eqLabels.size() < 1 ){
			// Initial capacity 8 matches the eight entries put below.
			eqLabels = new SparseArray(8);
			
			eqLabels.put(301, "自信心");
			eqLabels.put(302, "独立性");
			eqLabels.put(303, "责任感");
			eqLabels.put(304, "问题解决");
			eqLabels.put(305, "情绪管理");
			eqLabels.put(306, "同理心");
			eqLabels.put(307, "人际技巧");
			eqLabels.put(308, "礼仪规范");
		}
		return eqLabels;
	}
	
	public SparseArray getMultIntelligenceLabels(){
		if( multIntelligenceLabels == null || multIntelligenceLabels.size() < 1 ){
			// Capacity 9 matches the nine codes, 201 through 209.
			multIntelligenceLabels = new SparseArray(9);
			
			multIntelligenceLabels.put(201, "言语语言");
			multIntelligenceLabels.put(202, "认知理解");
			multIntelligenceLabels.put(203, "自我内省");
			multIntelligenceLabels.put(204, "人际交往");
			
			multIntelligenceLabels.put(205, "身体运动");
			multIntelligenceLabels.put(206, "节奏音乐");
			multIntelligenceLabels.put(207, "数理逻辑");
			multIntelligenceLabels.put(208, "自然观察");
			
			multIntelligenceLabels.put(209, "视觉空间");
		}
		return multIntelligenceLabels;
	}
}
